/*
 * Two RSA key pairs are generated before the Spring context starts. The app private key and the
 * Alipay public key go into the program's properties, and the opposite halves go to AlipayHandler,
 * so each side can verify what the other signs. The gateway is started before each test class, and
 * the notify service is a Mockito mock. The helpers return the channel-1 service, unique order
 * numbers, and orders either ready to send or already paid.
 */
package com.dorvilin;

import com.dorvilin.init.InitPayFactory;
import com.dorvilin.pay.req.CreateOrderReq;
import com.dorvilin.pay.res.CreateOrderRes;
import com.dorvilin.pay.service.OrderPayService;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import org.junit.jupiter.api.BeforeAll;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import stubs.gateway.AlipayHandler;
import stubs.gateway.Gateway;
import stubs.gateway.Orders;

import java.math.BigDecimal;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The Alipay tests' start: the program with the test's app key pair and Alipay key pair (made at run
 * time) in com.dorvilin.ali-pay.*, and the gateway stand-in holding the matching halves.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class AliPayTestBase {

    /**
     * Created once when the class loads and shared by every subclass, so the property source and
     * the gateway always hold halves of the same pairs.
     */
    static final KeyPair APP = rsa(), ALIPAY = rsa();

    @DynamicPropertySource
    static void aliPay(DynamicPropertyRegistry registry) throws Exception {
        registry.add("com.dorvilin.ali-pay.app-id", () -> "2021000000000001");
        registry.add("com.dorvilin.ali-pay.app-private-key", () -> b64(APP.getPrivate().getEncoded()));
        registry.add("com.dorvilin.ali-pay.ali-pay-public-key", () -> b64(ALIPAY.getPublic().getEncoded()));
        AlipayHandler.keys(b64(APP.getPublic().getEncoded()), b64(ALIPAY.getPrivate().getEncoded()));
    }

    /**
     * Runs once per test class, before any test method.
     */
    @BeforeAll
    static void gateway() throws Exception {
        Gateway.start();
    }

    @Autowired
    protected InitPayFactory factory;
    @Autowired
    protected MockMvc mvc;
    @MockBean
    protected AliNotifyService notifyService;

    protected OrderPayService pay() {
        // The map is filled at startup under channel keys, as PayApplicationTest checks; "1" is
        // the one these tests use.
        return factory.getOrderPayServiceMap().get("1");
    }

    protected static String newOrderNo() {
        // nanoTime keeps numbers distinct within one run; the three-character ALI prefix is what
        // notice() strips with substring(3).
        return "ALI" + System.nanoTime();
    }

    protected static CreateOrderReq order(String orderNo, String yuan) {
        CreateOrderReq req = new CreateOrderReq();
        req.setOrderNo(orderNo);
        req.setTotalFee(new BigDecimal(yuan));
        req.setBody("test goods");
        // OrderNOUtils identifies this pay code as Alipay, as OrderNOUtilsTest shows.
        req.setPayCode("281234567890123456");
        req.setToken("merchant-app-auth-token");
        return req;
    }

    /** An order placed with bar code pay and then paid at the stand-in. */
    protected CreateOrderRes paidOrder(String orderNo, String yuan) {
        // Marking the order paid before the first createOrder makes bar code pay succeed at once;
        // the assertion stops a dependent test early if it does not.
        Orders.markPaid(orderNo);
        CreateOrderRes res = pay().createOrder(order(orderNo, yuan));
        assertEquals(DeviceHandleStateEnum.SUCCESS, res.getHandleState());
        return res;
    }

    static KeyPair rsa() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            return g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String b64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
