/*
 * Spring bean registered under PayConstant.WX_PAY that plugs the espayClient bean, the
 * WxESPayConfig settings and the "WX:" sign into the inherited WxABPayServiceImpl logic through
 * three overrides. It holds no other state, and each getter returns only the injected or constant
 * value.
 */
package com.dorvilin.pay.service.impl;

import com.dorvilin.PayConstant;
import com.dorvilin.pay.service.WxPayService;
import com.dorvilin.wxpay.client.WxpayClient;
import com.dorvilin.wxpay.config.WxESPayConfig;
import com.dorvilin.wxpay.config.WxpayConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service(PayConstant.WX_PAY)
public class WxPayServiceImpl extends WxABPayServiceImpl implements WxPayService {
    private static final Logger log = LoggerFactory.getLogger(WxPayServiceImpl.class);
    private static final String PAY_SIGN = "WX:";
    /**
     * The qualifier picks one bean out of several WxpayClient beans; the TK variant takes
     * tkpayClient instead.
     */
    @Autowired
    @Qualifier("espayClient")
    private WxpayClient client;
    @Autowired
    private WxESPayConfig esPayConfig;

    @Override
    public WxpayConfig getPayConfig() {
        return esPayConfig;
    }

    @Override
    public String getPaySign() {
        return PAY_SIGN;
    }

    @Override
    public WxpayClient getClient() {
        return client;
    }

}
