/*
 * Handles Fubei trade notifications. The form parameters are copied into a sorted map and checked
 * by FubeiPayClient.checkNotify. The JSON in the data parameter becomes a FubeiTradeNotify, to
 * which the top-level result_code, result_message and success fields are added. A CreateOrderRes
 * is built from order_status and passed with the notification to FubeiNotifyService. The reply is
 * lowercase success only when the service returns true; a failed check or an exception before the
 * service returns leaves it at fail.
 */
package com.dorvilin.controller;

import com.dorvilin.FubeiNotifyService;
import com.ysscale.framework.utils.JSONUtils;
import com.dorvilin.fubei.client.FubeiPayClient;
import com.dorvilin.fubei.model.FubeiTradeNotify;
import com.dorvilin.pay.res.CreateOrderRes;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/fubei")
@Api(description = "付呗回调")
public class FubeiNotifyController {

    private static final Logger log = LoggerFactory.getLogger(FubeiNotifyController.class);

    @Autowired
    private FubeiNotifyService fubeiNotifyService;

    @Autowired
    private FubeiPayClient fubeiPayClient;

    @ApiOperation("付呗交易通知")
    @RequestMapping(value = "trade-notify", method = {RequestMethod.POST, RequestMethod.GET}, produces = "application/x-www-form-urlencoded;charset=UTF-8")
    public String payNotify(HttpServletRequest request) {
        // The TreeMap keeps the keys in sorted order when checkNotify reads them.
        TreeMap<String, String> params = this.getParams(request);
        log.debug("付呗接受到通知信息: {}", JSONUtils.objectToJSON(params));
        // 处理返回结果
        boolean result = false;
        try {
            // 检验签名
            if (this.fubeiPayClient.checkNotify(params)) {
                // The data parameter is parsed only after the signature check passes.
                FubeiTradeNotify fubeiTradeNotify = JSONUtils.objectToObject(params.get("data"), FubeiTradeNotify.class);
                // 获取请求返回详细，并修改实体信息
                try {
                    // If result_code is missing or not numeric, parseInt throws. That exception is
                    // logged without stopping the handling, but result_message and success are
                    // then left unset.
                    fubeiTradeNotify.setResult_code(Integer.parseInt(params.get("result_code")));
                    fubeiTradeNotify.setResult_message(params.get("result_message"));
                    fubeiTradeNotify.setSuccess(Boolean.parseBoolean(params.get("success")));
                } catch (Exception e) {
                    log.error("付呗回调信息 [{}] 异常：{}", JSONUtils.objectToJSON(params), e.getMessage(), e);
                }
                // 订单支付结果
                CreateOrderRes createOrderRes = new CreateOrderRes("FB:");
                // Only an order_status of SUCCESS counts as paid. The client maps the Fubei
                // pay_type to the system's pay code type.
                if ("SUCCESS".equals(fubeiTradeNotify.getOrder_status())) {
                    createOrderRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
                    createOrderRes.setTradeNo(fubeiTradeNotify.getOrder_sn());
                    createOrderRes.setPayCodeType(fubeiPayClient.getPayCodeType(fubeiTradeNotify.getPay_type()));
                } else {
                    createOrderRes.setHandleState(DeviceHandleStateEnum.FAIL);
                    // The error code and message come from the top-level result_code and
                    // result_message copied in above, not from the data JSON.
                    createOrderRes.setErrCode(fubeiTradeNotify.getResult_code().toString());
                    createOrderRes.setErrMsg(fubeiTradeNotify.getResult_message());
                }
                log.debug("支付响应信息：{}", JSONUtils.objectToJSON(createOrderRes));
                // 执行订单逻辑
                result = this.fubeiNotifyService.tradeNotify(fubeiTradeNotify, createOrderRes);
            }
            log.debug("付呗接受到通知处理结果: {}", result);
            return (result ? "SUCCESS" : "FAIL").toLowerCase();
        } catch (Exception e) {
            log.error("付呗交易通知信息：{} 处理异常：{}", JSONUtils.objectToJSON(params), e.getMessage(), e);
        } finally {
            // This return in finally runs on every path and overrides the try's return and any
            // exception caught above. The reply is therefore always lowercase success or fail.
            return (result ? "SUCCESS" : "FAIL").toLowerCase();
        }
    }

    /**
     * Only the first value of each request parameter is kept, so a repeated parameter drops its
     * later values.
     */
    private TreeMap<String, String> getParams(HttpServletRequest request) {
        TreeMap<String, String> map = new TreeMap<>();
        Map reqMap = request.getParameterMap();
        for (Object key : reqMap.keySet()) {
            // getParameterMap gives each parameter as a String array, hence the cast and index 0.
            String value = ((String[]) reqMap.get(key))[0];
            log.debug("key:{} --> val:{}", key, value);
            map.put(key.toString(), value);
        }
        return map;
    }
}
