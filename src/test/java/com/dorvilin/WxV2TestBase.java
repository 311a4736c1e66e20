/*
 * Starts the Spring Boot context for the WeChat Pay v2 channels with three merchants written into
 * the properties before the context starts. The random keys are made once when the class loads.
 * After Gateway.start() the same keys are registered with WxV2Handler, so the program and the
 * gateway sign and check with the same key for each merchant id. Subclasses get the pay service
 * map, MockMvc and two mocked notify services, which they stub and verify. The helpers build order
 * and query requests whose fixed token and store fields stay the same in every call.
 */
package com.dorvilin;

import com.dorvilin.init.InitPayFactory;
import com.dorvilin.pay.req.CreateOrderReq;
import com.dorvilin.pay.req.QueryOrderReq;
import com.dorvilin.pay.service.WxPayService;
import org.apache.commons.lang3.RandomStringUtils;
import org.junit.jupiter.api.BeforeAll;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import stubs.gateway.Gateway;
import stubs.gateway.WxV2Handler;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The WeChat Pay v2 tests' start: the program with the test's merchants and keys (made at run time)
 * in com.dorvilin.wx-es-pay.*, wx-tk-pay.* and wx-simple-pay.*, and the gateway stand-in holding
 * the same keys.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class WxV2TestBase {

    /**
     * These merchant ids are used in both places, the property groups and the WxV2Handler keys, so
     * each merchant's id and key stay paired.
     */
    protected static final String ES_MCH = "1900000101", TK_MCH = "1900000102", SIMPLE_MCH = "1900000103";
    /**
     * Each key is 32 alphanumeric characters, made once per run when the class loads. V3_KEY is
     * shared by all three merchant groups.
     */
    protected static final String ES_KEY = RandomStringUtils.randomAlphanumeric(32), TK_KEY = RandomStringUtils.randomAlphanumeric(32),
            SIMPLE_KEY = RandomStringUtils.randomAlphanumeric(32), V3_KEY = RandomStringUtils.randomAlphanumeric(32);

    /**
     * The DynamicPropertySource runs before the context is built, so the beans read these values
     * when they are created.
     */
    @DynamicPropertySource
    static void wxpay(DynamicPropertyRegistry registry) {
        // Each row holds the property group, merchant id, signing key and app id. The loop uses
        // index 0 for the prefix and indexes 1 to 3 for the values.
        String[][] merchants = {{"wx-es-pay", ES_MCH, ES_KEY, "wx00000000000es1"}, {"wx-tk-pay", TK_MCH, TK_KEY, "wx00000000000tk1"},
                {"wx-simple-pay", SIMPLE_MCH, SIMPLE_KEY, "wx0000000simple1"}};
        for (String[] m : merchants) {
            // For example, the row "wx-tk-pay" gives com.dorvilin.wx-tk-pay.mch-id = 1900000102
            // and com.dorvilin.wx-tk-pay.key = TK_KEY.
            String prefix = "com.dorvilin." + m[0] + ".";
            // Each pass of the loop has its own m, so each supplier returns its own row's value
            // and not the last row's.
            registry.add(prefix + "mch-id", () -> m[1]);
            registry.add(prefix + "key", () -> m[2]);
            registry.add(prefix + "appid", () -> m[3]);
            registry.add(prefix + "mch-name", () -> "test merchant " + m[1]);
            // The last three settings are the same for every group: the shared v3 key, the
            // mini-program app id and the notify URL.
            registry.add(prefix + "v3-key", () -> V3_KEY);
            registry.add(prefix + "mini-wxpay-appid", () -> "wx00000000000mini");
            registry.add(prefix + "notify-url", () -> "https://shop.example.com/wx/pay-notify");
        }
    }

    /**
     * This runs once per test class, before its tests run.
     */
    @BeforeAll
    static void gateway() throws Exception {
        Gateway.start();
        // Each merchant id gets the key that its property group carries. If a merchant is left out
        // here, the gateway holds no key for its signed calls.
        WxV2Handler.key(ES_MCH, ES_KEY);
        WxV2Handler.key(TK_MCH, TK_KEY);
        WxV2Handler.key(SIMPLE_MCH, SIMPLE_KEY);
    }

    @Autowired
    protected InitPayFactory factory;
    @Autowired
    protected MockMvc mvc;
    @MockBean
    protected WxNotifyService notifyService;
    @MockBean
    protected WxSimpleNotifyService simpleNotifyService;

    /**
     * Looks a channel up by bean name in the factory's map and casts it. A bean that is not a
     * WxPayService makes the cast fail.
     */
    protected WxPayService wx(String name) {
        return (WxPayService) factory.getOrderPayServiceMap().get(name);
    }

    /**
     * The prefix is "WX" and the rest is System.nanoTime(), for example "WX" followed by a run of
     * digits.
     */
    protected static String newOrderNo() {
        return "WX" + System.nanoTime();
    }

    /**
     * The fee in yuan is parsed as given, so "0.01" stays exactly one cent. All other fields are
     * fixed, so every order comes from the same token and store.
     */
    protected static CreateOrderReq order(String orderNo, String yuan) {
        CreateOrderReq req = new CreateOrderReq();
        req.setOrderNo(orderNo);
        req.setTotalFee(new BigDecimal(yuan));
        req.setBody("test goods");
        req.setPayCode("134567890123456789");
        req.setToken("1600000001");
        req.setStoreId(7);
        req.setStoreName("store 7");
        req.setMac("00-11-22-33-44-55");
        req.setCreateTime(new Date());
        return req;
    }

    /**
     * The token is the same as in order(), so the query goes to the merchant that placed the
     * order.
     */
    protected static QueryOrderReq query(String orderNo) {
        QueryOrderReq req = new QueryOrderReq();
        req.setOrderNo(orderNo);
        req.setToken("1600000001");
        return req;
    }
}
