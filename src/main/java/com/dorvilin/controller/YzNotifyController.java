/*
 * Receives trade callbacks as form parameters and answers with the plain text success or fail.
 * getParams flattens the request parameters into a sorted map, which feeds
 * YzpayClient.checkNotify, the bean mapping and the logs. When the check passes, the notify is
 * turned into a CreateOrderRes, and both objects are handed to YzNotifyService.tradeNotify, whose
 * boolean decides the reply.
 */
package com.dorvilin.controller;

import com.dorvilin.YzNotifyService;
import com.dorvilin.pay.res.CreateOrderRes;
import com.dorvilin.yzpay.client.YzpayClient;
import com.dorvilin.yzpay.res.notify.YztradeNotify;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.utils.JSONUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/yz")
@Api(description = "邮政回调")
public class YzNotifyController {

    @Autowired
    private YzNotifyService yzNotifyService;

    @Autowired
    private YzpayClient yzpayClient;

    @ApiOperation("邮政交易通知")
    @RequestMapping(value = "trade-notify", produces = "application/x-www-form-urlencoded;charset=UTF-8", method = {RequestMethod.POST, RequestMethod.GET})
    public String payNotify(HttpServletRequest request) {
        TreeMap<String, String> params = getParams(request);
        log.debug("邮政接受到通知信息: {}", JSONUtils.objectToJson(params));
        boolean result = false;
        try {
            // If the check returns false, the service is never called and result stays false, so
            // the reply is fail.
            if(yzpayClient.checkNotify(params)) {
                YztradeNotify yztradeNotify = JSONUtils.beanToBean(params, YztradeNotify.class);
                CreateOrderRes createOrderRes = new CreateOrderRes("YZ:");
                // Only status 0000 counts as success and fills in the trade number and pay code
                // type. Any other status is copied into errCode, and getErrMsg looks it up with a
                // fixed unknown-error text as the fallback.
                if("0000".equals(yztradeNotify.getTrxstatus())) {
                    createOrderRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
                    createOrderRes.setTradeNo(yztradeNotify.getTermauthno());
                    createOrderRes.setPayCodeType(yzpayClient.getPayCodeType(yztradeNotify.getTrxcode()));
                }else {
                    createOrderRes.setHandleState(DeviceHandleStateEnum.FAIL);
                    createOrderRes.setErrCode(yztradeNotify.getTrxstatus());
                    createOrderRes.setErrMsg(yzpayClient.getErrMsg(yztradeNotify.getTrxstatus(), "未知错误回调信息"));
                }
                log.debug("支付响应信息：{}", JSONUtils.objectToJson(createOrderRes));
                result = yzNotifyService.tradeNotify(yztradeNotify, createOrderRes);
            }
            log.debug("邮政接受到通知处理结果: {}", result);
            // Lowercasing makes the replies the words success and fail.
            return result ? "SUCCESS".toLowerCase() : "FAIL".toLowerCase();
        } catch (Exception e) {
            log.error("邮政交易通知信息：{} 处理异常：{}", JSONUtils.objectToJson(params), e.getMessage(), e);
        }
        return result ? "SUCCESS".toLowerCase() : "FAIL".toLowerCase();
    }

    /**
     * Only the first value of each parameter is kept. The TreeMap orders keys by natural string
     * order, so everything downstream sees parameters sorted by name, for example trxcode before
     * trxstatus.
     */
    private TreeMap<String, String> getParams(HttpServletRequest request) {
        TreeMap<String, String> map = new TreeMap<>();
        Map reqMap = request.getParameterMap();
        Iterator it = reqMap.keySet().iterator();
        while(it.hasNext()) {
            Object key = it.next();
            String[] vals = (String[]) reqMap.get(key);
            String val = vals[0];
            log.debug("key:{} --> val:{}", key, val);
            map.put(key.toString(), val);
        }
        return map;
    }
}
