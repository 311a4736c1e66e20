/*
 * Twin of the WX_PAY service, registered under PayConstant.WX_PAY_TK, that feeds the tkpayClient
 * bean, the WxTKPayConfig settings and the "WXTK:" sign to the inherited WxABPayServiceImpl logic.
 * Apart from the logger, these three values are all that differ between the two beans.
 */
package com.dorvilin.pay.service.impl;

import com.dorvilin.PayConstant;
import com.dorvilin.pay.service.WxPayService;
import com.dorvilin.wxpay.client.WxpayClient;
import com.dorvilin.wxpay.config.WxTKPayConfig;
import com.dorvilin.wxpay.config.WxpayConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service(PayConstant.WX_PAY_TK)
public class WxTKPayServiceImpl extends WxABPayServiceImpl implements WxPayService {
    private static final Logger log = LoggerFactory.getLogger(WxTKPayServiceImpl.class);
    /**
     * Kept distinct from the "WX:" sign of the other service.
     */
    private static final String PAY_SIGN = "WXTK:";
    @Autowired
    @Qualifier("tkpayClient")
    private WxpayClient client;
    @Autowired
    private WxTKPayConfig tkPayConfig;

    @Override
    public WxpayConfig getPayConfig() {
        return tkPayConfig;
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
