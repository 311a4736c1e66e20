/*
 * Receives Alipay callbacks. The authorization callback passes app_id and app_auth_code to the
 * notify service and returns its reply unchanged. The two payment endpoints put the request
 * parameters into a map and verify the signature with the configured Alipay public key and sign
 * type. They then hand the notification to AliNotifyService and answer with the plain string
 * SUCCESS or FAIL. The endpoints differ only in who reads the trade status: /pay-notify leaves it
 * to the service, while /pay-notify-entity builds a CreateOrderRes in the controller and passes it
 * along.
 */
package com.dorvilin.controller;

import com.alibaba.fastjson.JSON;
import com.alipay.api.internal.util.AlipaySignature;
import com.dorvilin.AliNotifyService;
import com.dorvilin.alipay.config.AliPayConfig;
import com.ysscale.framework.utils.JSONUtils;
import com.dorvilin.entity.AliPayNotify;
import com.dorvilin.pay.res.CreateOrderRes;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.orderem.OrderPayTypeEnum;
import com.ysscale.framework.utils.HttpKit;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/ali")
@Api(description = "支付宝回调")
public class AliNotifyController {

    private static final Logger log = LoggerFactory.getLogger(AliNotifyController.class);

    @Autowired
    private AliNotifyService notifyService;

    @Autowired
    private AliPayConfig aliPayConfig;
    
    @ApiOperation("支付宝支付授权")
    @RequestMapping("ali-authorized")
    public String aliAuthorized(@RequestParam("app_id") String appId , @RequestParam("app_auth_code") String app_auth_code){
        log.debug("支付宝支付授权 app_id:{}  app_auth_code：{}",appId,app_auth_code);
        // The service's string is sent back unchanged as the response body.
        return notifyService.aliAuthorized(appId,app_auth_code);
    }

    @ApiOperation("支付宝支付回调通知")
    @RequestMapping(value = "/pay-notify", method = {RequestMethod.POST, RequestMethod.GET}, produces = "application/xml;charset=UTF-8")
    public String payNotify(HttpServletRequest request) {
        // 读取参数
        Map<String, String> params = HttpKit.convertRequestParamsToMap(request);
        log.debug("支付宝支付回调通知 ==> {}", JSONUtils.objectToJSON(params));
        try {
            // rsaCheckV1 checks the sign parameter against the other parameters, using the
            // configured public key and sign type with UTF-8. A false result returns FAIL before
            // any business handling runs.
            boolean signVerified = AlipaySignature.rsaCheckV1(params, this.aliPayConfig.getAliPayPublicKey(), "UTF-8", this.aliPayConfig.getSignType());
            if (!signVerified) {
                return "FAIL";
            }
            log.debug("支付宝回调签名认证成功");
            // 业务处理
            return this.notifyService.payNotify(new AliPayNotify(params)) ? "SUCCESS" : "FAIL";
        } catch (Exception e) {
            // Failures in verification, in AliPayNotify construction or in the service all end
            // here. They are logged with the full parameter map and answered with FAIL, so no
            // exception leaves the endpoint.
            log.error("支付宝支付回调验签失败：{} - {}", JSON.toJSONString(params), e.getMessage(), e);
            return "FAIL";
        }
    }

    @ApiOperation("支付宝支付回调通知")
    @RequestMapping(value = "/pay-notify-entity", method = {RequestMethod.POST, RequestMethod.GET}, produces = "application/xml;charset=UTF-8")
    public String payNotifyToEntity(HttpServletRequest request) {
        // 读取参数
        Map<String, String> params = HttpKit.convertRequestParamsToMap(request);
        log.debug("支付宝支付回调通知 ==> {}", JSONUtils.objectToJSON(params));
        try {
            boolean signVerified = AlipaySignature.rsaCheckV1(params, this.aliPayConfig.getAliPayPublicKey(), "UTF-8", this.aliPayConfig.getSignType());
            if (!signVerified) {
                return "FAIL";
            }
            log.debug("支付宝回调签名认证成功");
            // 业务处理
            AliPayNotify aliPayNotify = new AliPayNotify(params);
            // Each notify controller builds its CreateOrderRes with its own prefix string (ALI:,
            // FB:, WX:).
            CreateOrderRes createOrderRes = new CreateOrderRes("ALI:");
            // 解析响应信息
            if ("TRADE_SUCCESS".equals(aliPayNotify.getTrade_status())) {
                // Only TRADE_SUCCESS takes the paid branch. Any other status goes to the failure
                // branch, with the status text itself as the error code.
                createOrderRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
                createOrderRes.setTradeNo(aliPayNotify.getTrade_no());
                // The cash fee comes from total_amount and the actual fee from receipt_amount, so
                // the two can differ.
                createOrderRes.setCashFee(aliPayNotify.getTotal_amount());
                createOrderRes.setActualFee(aliPayNotify.getReceipt_amount());
                createOrderRes.setPayCodeType(OrderPayTypeEnum.ALI_PAY);
            } else {
                createOrderRes.setHandleState(DeviceHandleStateEnum.FAIL);
                createOrderRes.setErrCode(aliPayNotify.getTrade_status());
                createOrderRes.setErrMsg(aliPayNotify.result_msg());
            }
            // The service gets both the raw notification and the result built above, and its
            // boolean decides SUCCESS or FAIL.
            return this.notifyService.payNotify(aliPayNotify, createOrderRes) ? "SUCCESS" : "FAIL";
        } catch (Exception e) {
            log.error("支付宝支付回调验签失败：{} - {}", JSON.toJSONString(params), e.getMessage(), e);
            return "FAIL";
        }
    }
}
