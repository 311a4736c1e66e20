/*
 * Tests the acquirer service registered as "72" in InitPayFactory inside a full Spring Boot
 * context, plus the "/yz/trade-notify" endpoint reached through MockMvc. Two RSA key pairs are
 * made once per class. The merchant pair signs outgoing requests: its private key travels in the
 * JSON token and its public key goes to AllinpayHandler. The other pair signs notices, and the
 * application reads its public key from a dynamic property. Orders live in the gateway started
 * before all tests and turn paid through Orders.markPaid. YzNotifyService is mocked, so notice
 * tests check only what the controller hands over and what it answers.
 */
package com.dorvilin.pay.service.impl;

import com.dorvilin.YzNotifyService;
import com.dorvilin.init.InitPayFactory;
import com.dorvilin.pay.req.CreateOrderReq;
import com.dorvilin.pay.res.CreateOrderRes;
import com.dorvilin.pay.res.QueryOrderRes;
import com.dorvilin.pay.res.RefundOrderRes;
import com.dorvilin.pay.service.OrderPayService;
import com.dorvilin.yzpay.res.notify.YztradeNotify;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.orderem.OrderPayTypeEnum;
import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import stubs.gateway.AllinpayHandler;
import stubs.gateway.Gateway;
import stubs.gateway.Orders;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

@SpringBootTest
@AutoConfigureMockMvc
class YZPayServiceTest {

    private static final KeyPair MERCHANT = rsa();
    private static final KeyPair ALLINPAY = rsa();
    /**
     * Customer id, app id and the merchant private key as Base64 of its PKCS#8 encoding, which is
     * what getEncoded returns for an RSA private key.
     */
    private static final String TOKEN = "{\"cusid\":\"990581000001\",\"appid\":\"00000051\",\"rsaPrivateKey\":\""
            + Base64.getEncoder().encodeToString(MERCHANT.getPrivate().getEncoded()) + "\"}";

    @Autowired
    private InitPayFactory factory;
    @Autowired
    private MockMvc mvc;
    @MockBean
    private YzNotifyService notifyService;

    /**
     * Shared between the property registry and md5Notice, so a notice digested with it matches the
     * key the application verifies against.
     */
    private static final String MD5_APPKEY = "a019549ed0053346135674b436cd7511";

    @DynamicPropertySource
    static void keys(DynamicPropertyRegistry registry) {
        // Registered before the context starts, so the application has the MD5 app key and the
        // notice public key at startup.
        registry.add("com.dorvilin.yz-pay.md5-appkey", () -> MD5_APPKEY);
        registry.add("com.dorvilin.yz-pay.rsatl-pubkey", () -> Base64.getEncoder().encodeToString(ALLINPAY.getPublic().getEncoded()));
    }

    @BeforeAll
    static void gateway() throws Exception {
        Gateway.start();
        // The merchant public key lets the gateway check requests signed with the private key
        // carried in TOKEN.
        AllinpayHandler.setMerchantPublicKey(Base64.getEncoder().encodeToString(MERCHANT.getPublic().getEncoded()));
    }

    private static KeyPair rsa() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // 2048-bit keys. Any checked failure becomes an IllegalStateException, so the static
            // field initialisers can call this.
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private OrderPayService service() {
        return factory.getOrderPayServiceMap().get("72");
    }

    /**
     * Creates a 6.60 order with a fresh "AL" order number and asserts the state createOrder
     * returns. It then hands back the order number for later queries or refunds.
     */
    private String pay(DeviceHandleStateEnum expected) {
        CreateOrderReq req = AcquirerTestSupport.createOrder(TOKEN, AcquirerTestSupport.orderNo("AL"), "6.60", "134567890123456789");
        req.setBody("pears");
        req.setStoreId(7);
        req.setDeviceId(9);
        req.setCreateTime(new Date());
        assertEquals(expected, service().createOrder(req).getHandleState());
        return req.getOrderNo();
    }

    private QueryOrderRes query(String orderNo) {
        return service().queryOrder(AcquirerTestSupport.queryOrder(TOKEN, orderNo));
    }

    private RefundOrderRes refund(String orderNo) {
        return service().refundOrder(AcquirerTestSupport.refundOrder(TOKEN, orderNo, "1.10"));
    }

    @Test
    void createOrderWaitsWhileTheBuyerPays() {
        pay(DeviceHandleStateEnum.WAIT);
    }

    @Test
    void queryOrderWaitsUntilPaidThenSucceedsWithAmountAndWallet() {
        String orderNo = pay(DeviceHandleStateEnum.WAIT);
        // Passes the query method, the expected trade number ("AL" plus the order number), the
        // amount and the wallet to the shared helper. An order number the gateway never saw then
        // fails.
        AcquirerTestSupport.assertWaitsUntilPaid(this::query, orderNo, "AL" + orderNo, "6.60", OrderPayTypeEnum.WECHAT_PAY);
        assertEquals(DeviceHandleStateEnum.FAIL, query("NO" + orderNo).getHandleState());
    }

    @Test
    void refundOrderIsRefusedUnpaidAndBookedWhenPaid() {
        String orderNo = pay(DeviceHandleStateEnum.WAIT);
        RefundOrderRes refused = refund(orderNo);
        // Unpaid, the refund comes back FAIL with gateway code 3088. After markPaid the 1.10
        // refund is booked with refund trade number "ALR" plus the order number.
        assertEquals(DeviceHandleStateEnum.FAIL, refused.getHandleState());
        assertEquals("3088", refused.getErrCode());
        Orders.markPaid(orderNo);
        RefundOrderRes res = refund(orderNo);
        assertEquals(DeviceHandleStateEnum.SUCCESS, res.getHandleState());
        assertEquals("ALR" + orderNo, res.getRefundTradeNo());
        assertEquals(new BigDecimal("1.10"), res.getRefundFee());
    }

    private static Map<String, String> params(String signtype) {
        // TreeMap keeps keys sorted, so joined yields the fields in alphabetical order, the order
        // the signature is computed over.
        Map<String, String> params = new TreeMap<>();
        params.put("appid", "00000051");
        params.put("cusid", "990581000001");
        params.put("cusorderid", "AL0001");
        params.put("trxid", "AL-T-1");
        params.put("termauthno", "4200001");
        params.put("trxcode", "VSP511");
        params.put("trxamt", "660");
        params.put("trxstatus", "0000");
        params.put("signtype", signtype);
        return params;
    }

    private static String joined(Map<String, String> params) {
        // Plain key=value pairs joined by "&", with no escaping.
        return params.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
    }

    private static MockHttpServletRequestBuilder notifyPost(Map<String, String> params, String sign) {
        // sign is posted as one more form parameter next to the fields; the fields map itself is
        // not changed.
        MockHttpServletRequestBuilder post = post("/yz/trade-notify").param("sign", sign);
        params.forEach((k, v) -> post.param(k, v));
        return post;
    }

    private MockHttpServletRequestBuilder notice(boolean goodSignature) throws Exception {
        Map<String, String> params = params("RSA");
        Signature signer = Signature.getInstance("SHA1WithRSA");
        signer.initSign(ALLINPAY.getPrivate());
        signer.update(joined(params).getBytes(StandardCharsets.UTF_8));
        String sign = Base64.getEncoder().encodeToString(signer.sign());
        // The bad signature replaces every occurrence of the character at index 5 with 'A', or
        // with 'B' when that character is already 'A'. The Base64 text changes while the posted
        // fields stay the same.
        return notifyPost(params, goodSignature ? sign : sign.replace(sign.charAt(5), sign.charAt(5) == 'A' ? 'B' : 'A'));
    }

    /** An MD5 notice: the key, when given, joins the sorted fields as "key" before the digest. */
    private MockHttpServletRequestBuilder md5Notice(String key) {
        Map<String, String> params = params("MD5");
        // The key goes into a copy only, so it enters the digest but is never posted. Sorted,
        // "key" falls between "cusorderid" and "signtype".
        Map<String, String> signed = new TreeMap<>(params);
        if (key != null) {
            signed.put("key", key);
        }
        // Upper-case hex of the MD5 over the joined string.
        return notifyPost(params, DigestUtils.md5Hex(joined(signed).getBytes(StandardCharsets.UTF_8)).toUpperCase());
    }

    @Test
    void tradeNotifyHandsOnASignedNoticeAndRefusesABadSignatureOrAnMd5OneWithoutTheAppKey() throws Exception {
        // The mock answers true, so a verified notice can reach "success".
        when(notifyService.tradeNotify(any(), any())).thenReturn(true);
        mvc.perform(notice(false)).andExpect(content().string("fail"));
        mvc.perform(md5Notice(null)).andExpect(content().string("fail"));
        // Both refused notices answer "fail" and the mock is never called, so the signature is
        // checked before the hand-off.
        verify(notifyService, never()).tradeNotify(any(), any());

        mvc.perform(notice(true)).andExpect(content().string("success"));
        ArgumentCaptor<YztradeNotify> notify = ArgumentCaptor.forClass(YztradeNotify.class);
        ArgumentCaptor<CreateOrderRes> result = ArgumentCaptor.forClass(CreateOrderRes.class);
        // Captors take the parsed notice and the built result. trxamt 660 arrives as a Long and
        // termauthno 4200001 becomes the trade number. The test expects trxcode VSP511 to yield
        // ALI_PAY.
        verify(notifyService).tradeNotify(notify.capture(), result.capture());
        assertEquals("AL0001", notify.getValue().getCusorderid());
        assertEquals(Long.valueOf(660), notify.getValue().getTrxamt());
        assertEquals(DeviceHandleStateEnum.SUCCESS, result.getValue().getHandleState());
        assertEquals("4200001", result.getValue().getTradeNo());
        assertEquals(OrderPayTypeEnum.ALI_PAY, result.getValue().getPayCodeType());
        // With the app key in the digest, the MD5 notice is accepted.
        mvc.perform(md5Notice(MD5_APPKEY)).andExpect(content().string("success"));
    }
}
