/*
 * Handles simple-merchant pay and refund callbacks, which arrive as XML and are answered as XML
 * from XMLUtils.beanToXml of a WxpayRes. For a pay callback, the body is bound to PaySimpleNotify,
 * the raw text and its sign go to checkWxMessage, and then WxSimpleNotifyService.payNotify runs.
 * For a refund callback, when return_code is SUCCESS, req_info is decrypted by AesDecryptUtil with
 * payConfig.getKey(), bound to RefundInfo and attached before the service is called. Both
 * endpoints accept GET as well as POST.
 */
package com.dorvilin.controller;

import com.dorvilin.WxSimpleNotifyService;
import com.dorvilin.wxpay.client.WxpayClient;
import com.dorvilin.wxpay.config.WxSimplePayConfig;
import com.dorvilin.wxpay.model.RefundInfo;
import com.dorvilin.wxpay.model.WxpayRes;
import com.dorvilin.wxpay.res.notify.PaySimpleNotify;
import com.dorvilin.wxpay.res.notify.RefundSimpleNotify;
import com.dorvilin.wxpay.utils.AesDecryptUtil;
import com.ysscale.framework.exception.BusinessException;
import com.ysscale.framework.utils.HttpKit;
import com.ysscale.framework.utils.XMLUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/wx-simple")
@Api(description = "微信普通商户通知")
public class WxSimpleNotifyController {

    @Autowired
    private WxSimpleNotifyService notifyService;

    @Autowired
    @Qualifier("simplepayClient")
    private WxpayClient wxpayClient;

    @Autowired
    private WxSimplePayConfig payConfig;

    @ApiOperation("微信普通商户支付回调通知")
    @RequestMapping(value = "/pay-notify", produces = "application/xml;charset=UTF-8", method = {RequestMethod.POST, RequestMethod.GET})
    public String payNotify(HttpServletRequest request) {
        String data = HttpKit.readData(request);
        log.debug("微信支付回调通知 ==> {}", data);
        // Binding happens before the try, so XML that fails to bind throws out of the method
        // instead of producing a fail reply.
        PaySimpleNotify paySimpleNotify = XMLUtils.xmlToPojo(data, PaySimpleNotify.class);
        WxpayRes payRes = null;
        try {
            // The check receives the whole raw XML plus the sign field taken from it. The service
            // runs only if the check returns without throwing.
            wxpayClient.checkWxMessage(data, paySimpleNotify.getSign());
            payRes = notifyService.payNotify(paySimpleNotify);
        } catch (BusinessException e) {
            log.error("微信普通商户支付回调通知业务异常：{}", e.getMessage(), e);
            payRes = WxpayRes.fail("WSP签名失败");
        } catch (Exception e) {
            log.error("微信普通商户支付回调通知异常：{}", e.getMessage(), e);
            payRes = WxpayRes.fail("WSP支付回调失败");
        }
        return XMLUtils.beanToXml(payRes);
    }

    @ApiOperation("微信普通商户退款回调通知")
    @RequestMapping(value = "/refund-notify", produces = "application/xml;charset=UTF-8", method = {RequestMethod.POST, RequestMethod.GET})
    public String refundNotify(HttpServletRequest request) {
        String data = HttpKit.readData(request);
        log.debug("微信退款回调通知 ==> {}", data);
        // When return_code is anything but SUCCESS, the service is not called and this default
        // WxpayRes is what gets serialized.
        WxpayRes payRes = new WxpayRes();
        try {
            RefundSimpleNotify refundSimpleNotify = XMLUtils.xmlToPojo(data, RefundSimpleNotify.class);
            if ("SUCCESS".equals(refundSimpleNotify.getReturn_code())) {
                // req_info is encrypted with the merchant key
                refundSimpleNotify.setRefundInfo(XMLUtils.xmlToPojo(AesDecryptUtil.decryptData(payConfig.getKey(), refundSimpleNotify.getReq_info()), RefundInfo.class));
                payRes = notifyService.refundNotify(refundSimpleNotify);
            }
        } catch (Exception e) {
            log.error("微信普通商户退款回调通知异常：{}", e.getMessage(), e);
            payRes = WxpayRes.fail("WSP退款回调失败");
        }
        return XMLUtils.beanToXml(payRes);
    }

}
