package com.dorvilin;

import com.dorvilin.init.InitPayFactory;
import com.dorvilin.pay.service.OrderPayService;
import com.dorvilin.wxpay.WxOAV3TestKeys;
import org.junit.jupiter.api.BeforeAll;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import stubs.gateway.Gateway;

/**
 * The WeChat Pay v3 ("收付通") tests' start: the program with the settings of WxOAV3TestKeys in
 * com.dorvilin.wx-oa-pay.*, and the gateway stand-in holding the same keys.
 */
@SpringBootTest
public abstract class WxOAV3TestBase {

    /**
     * Runs before the Spring context starts, so the com.dorvilin.wx-oa-pay.* beans are built with
     * the same keys the gateway is given.
     */
    @DynamicPropertySource
    static void settings(DynamicPropertyRegistry registry) {
        WxOAV3TestKeys.properties(registry);
    }

    @BeforeAll
    static void gateway() throws Exception {
        // Started once for the class before any test, so every call the beans make has a gateway
        // to reach.
        Gateway.start();
    }

    @Autowired
    protected InitPayFactory factory;

    /** Bean "6", the "收付通" combine order channel. */
    protected OrderPayService six() {
        // Null when no bean is registered under "6"; the tests then fail at their first call on
        // it.
        return factory.getOrderPayServiceMap().get("6");
    }
}
