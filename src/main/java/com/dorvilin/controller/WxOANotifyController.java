/*
 * Receives payment-platform callbacks for pay, refund and sharing events and answers each one with
 * a WxpayRes serialized to JSON. The three header-checked endpoints share one path: read the four
 * Wechatpay-* headers and the raw body, pass them to the injected client's checkWxMessage, bind
 * the body to a notify type, call its parse with the V3 key from the config, and then delegate to
 * the matching WxOANotifyService method. The three NC endpoints receive an already-bound body and
 * start at parse. Exceptions raised inside each try block are turned into a WxpayRes.fail reply
 * instead of propagating.
 */
package com.dorvilin.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvilin.WxOANotifyService;
import com.dorvilin.wxpay.client.WxpayClient;
import com.dorvilin.wxpay.config.WxOAPayConfig;
import com.dorvilin.wxpay.model.WxpayRes;
import com.dorvilin.wxpay.res.notify.PayV3Notify;
import com.dorvilin.wxpay.res.notify.RefundV3Notify;
import com.dorvilin.wxpay.res.notify.SharingV3Notify;
import com.ysscale.framework.exception.BusinessException;
import com.ysscale.framework.utils.HttpKit;
import com.ysscale.framework.utils.JSONUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/wx-oa")
@Api(description = "微信收付通回调通知")
public class WxOANotifyController {

    @Autowired
    private WxOANotifyService notifyService;

    /**
     * The qualifier is needed because at least two WxpayClient beans exist: this controller uses
     * oapayClient and the simple-merchant controller uses simplepayClient.
     */
    @Autowired
    @Qualifier("oapayClient")
    private WxpayClient wxpayClient;

    /**
     * Its getV3Key value is passed to parse on every notify, in both the checked and the NC
     * endpoints.
     */
    @Autowired
    private WxOAPayConfig payConfig;

    @ApiOperation("微信收付通支付回调通知")
    @PostMapping("pay-notify")
    public String payNotify(HttpServletRequest request) {
        WxpayRes payRes = new WxpayRes();
        String serial = request.getHeader("Wechatpay-Serial");
        String signature = request.getHeader("Wechatpay-Signature");
        String timestamp = request.getHeader("Wechatpay-Timestamp");
        String nonce = request.getHeader("Wechatpay-Nonce");
        // The raw text is kept as a string so the same text reaches checkWxMessage and then
        // jsonToPojo. It is read before the try, so a read failure propagates out of the method
        // instead of producing a fail reply.
        String json = HttpKit.readData(request);
        log.debug("微信收付通支付回调通知:\nWechatpay-Serial: {},\nWechatpay-Signature: {},\nWechatpay-Timestamp : {},\nWechatpay-Nonce : {},\nBody : {}", serial, signature, timestamp, nonce, json);
        try {
            // The check runs before any binding or service call. Only an exception from it keeps
            // the notify away from the service, and that exception lands in one of the catches
            // below.
            wxpayClient.checkWxMessage(serial, signature, timestamp, nonce, json);
            PayV3Notify payNotify = JSONUtils.jsonToPojo(json, PayV3Notify.class);
            // The service call below sees the notify only after parse returns without throwing.
            payNotify.parse(payConfig.getV3Key());
            payRes = notifyService.payNotify(payNotify);
        } catch (BusinessException e) {
            log.error("微信收付通支付回调通知业务异常：{}", e.getMessage(), e);
            payRes = WxpayRes.fail(e.getMessage());
        } catch (Exception e) {
            log.error("微信收付通支付回调通知：{}", e.getMessage(), e);
            payRes = WxpayRes.fail("OA支付回调失败");
        }
        return JSON.toJSONString(payRes);
    }

    @ApiOperation("微信收付通退款回调通知")
    @PostMapping("refund-notify")
    public String refundNotify(HttpServletRequest request) {
        WxpayRes payRes = new WxpayRes();
        String serial = request.getHeader("Wechatpay-Serial");
        String signature = request.getHeader("Wechatpay-Signature");
        String timestamp = request.getHeader("Wechatpay-Timestamp");
        String nonce = request.getHeader("Wechatpay-Nonce");
        String json = HttpKit.readData(request);
        log.debug("微信收付通退款回调通知:\nWechatpay-Serial: {},\nWechatpay-Signature: {},\nWechatpay-Timestamp : {},\nWechatpay-Nonce : {},\nBody : {}", serial, signature, timestamp, nonce, json);
        try {
            wxpayClient.checkWxMessage(serial, signature, timestamp, nonce, json);
            RefundV3Notify refundNotify = JSONUtils.jsonToPojo(json, RefundV3Notify.class);
            refundNotify.parse(payConfig.getV3Key());
            payRes = notifyService.refundNotify(refundNotify);
        } catch (BusinessException e) {
            log.error("微信收付通退款回调通知业务异常：{}", e.getMessage(), e);
            payRes = WxpayRes.fail(e.getMessage());
        } catch (Exception e) {
            log.error("微信收付通退款回调通知异常：{}", e.getMessage(), e);
            payRes = WxpayRes.fail("OA退款回调失败");
        }
        return JSON.toJSONString(payRes);
    }

    @ApiOperation("微信收付通分账动账回调通知")
    @PostMapping("sharing-notify")
    public String sharingNotify(HttpServletRequest request) {
        WxpayRes payRes = new WxpayRes();
        String serial = request.getHeader("Wechatpay-Serial");
        String signature = request.getHeader("Wechatpay-Signature");
        String timestamp = request.getHeader("Wechatpay-Timestamp");
        String nonce = request.getHeader("Wechatpay-Nonce");
        String json = HttpKit.readData(request);
        log.debug("微信收付通分账动账回调通知:\nWechatpay-Serial: {},\nWechatpay-Signature: {},\nWechatpay-Timestamp : {},\nWechatpay-Nonce : {},\nBody : {}", serial, signature, timestamp, nonce, json);
        try {
            wxpayClient.checkWxMessage(serial, signature, timestamp, nonce, json);
            SharingV3Notify sharingNotify = JSONUtils.jsonToPojo(json, SharingV3Notify.class);
            sharingNotify.parse(payConfig.getV3Key());
            payRes = notifyService.sharingNotify(sharingNotify);
        } catch (BusinessException e) {
            log.error("微信收付通分账动账回调通知业务异常：{}", e.getMessage(), e);
            payRes = WxpayRes.fail(e.getMessage());
        } catch (Exception e) {
            log.error("微信收付通分账动账回调通知异常：{}", e.getMessage(), e);
            payRes = WxpayRes.fail("OA分账动账回调失败");
        }
        return JSON.toJSONString(payRes);
    }

    @ApiOperation("微信支付回调通知[不校验签名]")
    @PostMapping("pay-NC-notify")
    public String payNCNotify(@RequestBody PayV3Notify payNotify) {
        log.debug("微信支付回调通知 ==> {}", JSONObject.toJSON(payNotify));
        WxpayRes payRes = new WxpayRes();
        try {
            payNotify.parse(payConfig.getV3Key());
            payRes = notifyService.payNotify(payNotify);
        } catch (Exception e) {
            log.error("微信支付回调通知[不校验签名]异常：{}", e.getMessage(), e);
            payRes = WxpayRes.fail("OA支付回调失败");
        }
        return JSON.toJSONString(payRes);
    }

    @ApiOperation("微信收付通退款回调通知[不校验签名]")
    @PostMapping("refund-NC-notify")
    public String refundNCNotify(@RequestBody RefundV3Notify refundNotify) {
        log.debug("微信收付通退款回调通知 ==> {}", JSONObject.toJSON(refundNotify));
        WxpayRes payRes = new WxpayRes();
        try {
            refundNotify.parse(payConfig.getV3Key());
            payRes = notifyService.refundNotify(refundNotify);
        } catch (Exception e) {
            log.error("微信收付通退款回调通知[不校验签名]异常：{}", e.getMessage(), e);
            payRes = WxpayRes.fail("OA退款回调失败");
        }
        return JSON.toJSONString(payRes);
    }

    @ApiOperation("微信收付通分账动账通知[不校验签名]")
    @PostMapping("sharing-NC-notify")
    public String sharingNCNotify(@RequestBody SharingV3Notify sharingNotify) {
        log.debug("微信收付通分账动账回调通知 ==> {}", JSONObject.toJSON(sharingNotify));
        WxpayRes payRes = new WxpayRes();
        try {
            sharingNotify.parse(payConfig.getV3Key());
            payRes = notifyService.sharingNotify(sharingNotify);
        } catch (Exception e) {
            log.error("微信收付通分账动账通知[不校验签名]异常：{}", e.getMessage(), e);
            payRes = WxpayRes.fail("OA分账动账回调失败");
        }
        return JSON.toJSONString(payRes);
    }

}
