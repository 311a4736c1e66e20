/*
 * Receives WeChat Pay callbacks for payments, refunds and profit-sharing account changes, using
 * the espayClient-qualified WxpayClient and WxESPayConfig. Payment notifications arrive as XML:
 * the raw body is parsed into PayNotify and checked by checkWxMessage against its sign before the
 * notify service runs. Refund notifications carry an encrypted req_info, which is decrypted with
 * the configured key into RefundInfo. Sharing notifications are JSON and are parsed with the v3
 * key. One sharing endpoint verifies the Wechatpay headers first; the other binds the body
 * directly. XML endpoints reply with WxpayRes as XML, sharing endpoints with JSON, and failures
 * become WxpayRes.fail with a short reason.
 */
package com.dorvilin.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvilin.WxNotifyService;
import com.dorvilin.pay.res.CreateOrderRes;
import com.dorvilin.wxpay.client.WxpayClient;
import com.dorvilin.wxpay.config.WxESPayConfig;
import com.dorvilin.wxpay.model.RefundInfo;
import com.dorvilin.wxpay.model.WxpayRes;
import com.dorvilin.wxpay.res.notify.PayNotify;
import com.dorvilin.wxpay.res.notify.RefundNotify;
import com.dorvilin.wxpay.res.notify.SharingV3Notify;
import com.dorvilin.wxpay.utils.AesDecryptUtil;
import com.ysscale.framework.exception.BusinessException;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.orderem.OrderPayTypeEnum;
import com.ysscale.framework.utils.BigDecimalUtils;
import com.ysscale.framework.utils.HttpKit;
import com.ysscale.framework.utils.JSONUtils;
import com.ysscale.framework.utils.XMLUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.math.BigDecimal;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/wx")
@Api(description = "微信回调通知")
public class WxNotifyController {

    private static final Logger log = LoggerFactory.getLogger(WxNotifyController.class);

    @Autowired
    private WxNotifyService notifyService;

    /**
     * The qualifier selects the espayClient bean, whose checkWxMessage overloads serve both the
     * XML and the header-based checks below.
     */
    @Autowired
    @Qualifier("espayClient")
    private WxpayClient wxpayClient;

    @Autowired
    private WxESPayConfig payConfig;

    @ApiOperation("微信支付回调通知")
    @RequestMapping(value = "/pay-notify", method = {RequestMethod.POST, RequestMethod.GET}, produces = "application/xml;charset=UTF-8")
    public String payNotify(HttpServletRequest request) {
        // 读取参数
        String data = HttpKit.readData(request);
        log.debug("微信支付回调通知 ==> {}", data);
        // Parsing happens before the try block, so PayNotify is already filled when checkWxMessage
        // reads its sign.
        PayNotify payNotify = XMLUtils.xmlToPojo(data, PayNotify.class);
        WxpayRes payRes = null;
        try {
            // Verification receives both the raw XML and the sign field taken from it. The
            // BusinessException catch below answers ES签名失败 for any BusinessException, including
            // one thrown by the service.
            this.wxpayClient.checkWxMessage(data, payNotify.getSign());
            payRes = this.notifyService.payNotify(payNotify);
        } catch (BusinessException e) {
            log.error("微信支付回调通知业务异常：{}", e.getMessage(), e);
            payRes = WxpayRes.fail("ES签名失败");
        } catch (Exception e) {
            log.error("微信支付回调通知异常：{}", e.getMessage(), e);
            payRes = WxpayRes.fail("ES支付回调失败");
        }
        return XMLUtils.beanToXml(payRes);
    }

    @ApiOperation("微信支付回调通知")
    @RequestMapping(value = "/pay-notify-entity", method = {RequestMethod.POST, RequestMethod.GET}, produces = "application/xml;charset=UTF-8")
    public String payNotifyEntity(HttpServletRequest request) {
        // 读取参数
        String data = HttpKit.readData(request);
        log.debug("微信支付回调通知 ==> {}", data);
        PayNotify payNotify = XMLUtils.xmlToPojo(data, PayNotify.class);
        WxpayRes payRes = null;
        try {
            this.wxpayClient.checkWxMessage(data, payNotify.getSign());
            CreateOrderRes createOrderRes = new CreateOrderRes("WX:");
            // Both return_code and result_code must be SUCCESS for the paid branch. A successful
            // return_code alone still counts as a failure.
            if ("SUCCESS".equals(payNotify.getReturn_code()) && "SUCCESS".equals(payNotify.getResult_code())) {
                createOrderRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
                createOrderRes.setTradeNo(payNotify.getTransaction_id());
                // Cash fee and actual fee are both derived from cash_fee, an integer amount that
                // getYuanMoney converts before it is stored.
                createOrderRes.setCashFee(BigDecimalUtils.getYuanMoney(new BigDecimal(payNotify.getCash_fee().intValue())));
                createOrderRes.setActualFee(BigDecimalUtils.getYuanMoney(new BigDecimal(payNotify.getCash_fee().intValue())));
                createOrderRes.setPayCodeType(OrderPayTypeEnum.WECHAT_PAY);
            } else {
                createOrderRes.setHandleState(DeviceHandleStateEnum.FAIL);
                // The code prefers err_code and err_code_des, which are set when the business
                // result failed. When they are blank it falls back to return_code and return_msg.
                createOrderRes.setErrCode(StringUtils.isNotBlank(payNotify.getErr_code()) ? payNotify.getErr_code() : payNotify.getReturn_code());
                createOrderRes.setErrMsg(StringUtils.isNotBlank(payNotify.getErr_code_des()) ? payNotify.getErr_code_des() : payNotify.getReturn_msg());
            }

            // The service returns the WxpayRes that is sent back as XML.
            payRes = this.notifyService.payNotify(payNotify, createOrderRes);
        } catch (BusinessException e) {
            log.error("微信支付回调通知业务异常：{}", e.getMessage(), e);
            payRes = WxpayRes.fail("ES签名失败");
        } catch (Exception e) {
            log.error("微信支付回调通知异常：{}", e.getMessage(), e);
            payRes = WxpayRes.fail("ES支付回调失败");
        }
        return XMLUtils.beanToXml(payRes);
    }

    @ApiOperation("微信退款回调通知")
    @RequestMapping(value = "/refund-notify", method = {RequestMethod.POST, RequestMethod.GET}, produces = "application/xml;charset=UTF-8")
    public String refundNotify(HttpServletRequest request) {
        // 读取参数
        String data = HttpKit.readData(request);
        log.debug("微信退款回调通知 ==> {}", data);
        // This default WxpayRes is returned unchanged when return_code is not SUCCESS.
        WxpayRes payRes = new WxpayRes();
        try {
            RefundNotify refundNotify = XMLUtils.xmlToPojo(data, RefundNotify.class);
            // req_info is decrypted only on a SUCCESS return_code. AesDecryptUtil uses the
            // merchant key from WxESPayConfig, and the decrypted XML is parsed into RefundInfo and
            // attached before the service runs.
            if ("SUCCESS".equals(refundNotify.getReturn_code())) {
                // 解析信息明文信息
                refundNotify.setRefundInfo(XMLUtils.xmlToPojo(AesDecryptUtil.decryptData(this.payConfig.getKey(), refundNotify.getReq_info()), RefundInfo.class));
                payRes = this.notifyService.refundNotify(refundNotify);
            }
        } catch (Exception e) {
            log.error("微信退款回调通知异常：{}", e.getMessage(), e);
            // Failures in parsing, decryption or the service all give the same ES退款回调失败 reply.
            payRes = WxpayRes.fail("ES退款回调失败");
        }
        return XMLUtils.beanToXml(payRes);
    }

    @ApiOperation("微信分账动账回调通知[不校验签名]")
    @PostMapping("/sharing-NC-notify")
    public String sharingNCNotify(@RequestBody SharingV3Notify sharingNotify){
        log.debug("分账动账回调通知 ==> {}", JSONObject.toJSON(sharingNotify));
        WxpayRes payRes = new WxpayRes();
        try {
            // parse gets the v3 key and must run before sharingNotify, which works on the parsed
            // object.
            sharingNotify.parse(payConfig.getV3Key());
            payRes = this.notifyService.sharingNotify(sharingNotify);
        } catch (Exception e) {
            log.error("微信分账动账回调通知[不校验签名]异常：{}", e.getMessage(), e);
            payRes = WxpayRes.fail("ES分账动账回调失败");
        }
        // The sharing endpoints answer in JSON, not XML like the payment and refund endpoints.
        return JSON.toJSONString(payRes);
    }

    @ApiOperation("分账动账回调通知")
    @PostMapping("/sharing-notify")
    public String sharingNotify(HttpServletRequest request){
        WxpayRes payRes = new WxpayRes();
        // The serial, signature, timestamp and nonce headers are read for the check below.
        String serial = request.getHeader("Wechatpay-Serial");
        String signature = request.getHeader("Wechatpay-Signature");
        String timestamp = request.getHeader("Wechatpay-Timestamp");
        String nonce = request.getHeader("Wechatpay-Nonce");
        // 读取内容
        String json = HttpKit.readData(request);
        log.debug("微信分账动账回调通知:\nWechatpay-Serial: {},\nWechatpay-Signature: {},\nWechatpay-Timestamp : {},\nWechatpay-Nonce : {},\nBody : {}", serial, signature, timestamp, nonce, json);
        try {
            // Verification runs first, so an unverified body is never parsed or passed to the
            // service.
            this.wxpayClient.checkWxMessage(serial, signature, timestamp, nonce, json);
            SharingV3Notify sharingNotify = JSONUtils.jsonToPojo(json, SharingV3Notify.class);
            sharingNotify.parse(payConfig.getV3Key());
            payRes = this.notifyService.sharingNotify(sharingNotify);
        } catch (BusinessException e) {
            log.error("微信分账动账回调通知业务异常：{}", e.getMessage(), e);
            // Unlike the other endpoints, this one returns the BusinessException's own message as
            // the failure reason.
            payRes = WxpayRes.fail(e.getMessage());
        } catch (Exception e) {
            log.error("微信分账动账回调通知异常：{}", e.getMessage(), e);
            payRes = WxpayRes.fail("ES分账动账回调失败");
        }
        return JSON.toJSONString(payRes);
    }
}
