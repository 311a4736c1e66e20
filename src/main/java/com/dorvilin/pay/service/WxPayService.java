package com.dorvilin.pay.service;

import com.dorvilin.wxpay.client.WxpayClient;
import com.dorvilin.wxpay.config.WxpayConfig;

/**
 * 微信支付服务：同一套流程按所用的配置、客户端和渠道标识区分
 */
public interface WxPayService extends OrderPayService {

    /**
     * 微信支付配置
     */
    WxpayConfig getPayConfig();

    /**
     * 渠道标识，如 "WX:"
     */
    String getPaySign();

    /**
     * 微信支付客户端
     */
    WxpayClient getClient();
}
