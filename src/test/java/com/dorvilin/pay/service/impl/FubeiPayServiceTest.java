/*
 * Runs the order service that the pay factory holds under key 76 against the stubs gateway, and
 * posts signed trade notices to /fubei/trade-notify through MockMvc. The BeforeAll hook starts the
 * gateway once for the whole class and gives it the key that TOKEN carries. Tests change order
 * state directly with Orders.markPaid. The mocked FubeiNotifyService lets the notice test see what
 * the endpoint hands on.
 */
package com.dorvilin.pay.service.impl;

import com.dorvilin.FubeiNotifyService;
import com.dorvilin.fubei.model.FubeiTradeNotify;
import com.dorvilin.init.InitPayFactory;
import com.dorvilin.pay.req.CreateOrderReq;
import com.dorvilin.pay.res.CreateOrderRes;
import com.dorvilin.pay.res.QueryOrderRes;
import com.dorvilin.pay.res.RefundOrderRes;
import com.dorvilin.pay.service.OrderPayService;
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
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import stubs.gateway.FubeiHandler;
import stubs.gateway.Gateway;
import stubs.gateway.Orders;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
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

/**
 * Notices signed with this notify key are accepted; the notice test expects fail for any other
 * key.
 */
@SpringBootTest(properties = "com.dorvilin.fubei-pay.notify-key=fubei-notify-key")
@AutoConfigureMockMvc
class FubeiPayServiceTest {

    /**
     * The key field must equal the key passed to FubeiHandler.setKey; the create test swaps it out
     * to force a signature failure.
     */
    private static final String TOKEN = "{\"appId\":\"fb-app\",\"key\":\"fubei-test-key\",\"mchId\":\"110110\",\"storeId\":\"2201\"}";

    @Autowired
    private InitPayFactory factory;
    @Autowired
    private MockMvc mvc;
    @MockBean
    private FubeiNotifyService notifyService;

    @BeforeAll
    static void gateway() throws Exception {
        // This is static because JUnit runs a BeforeAll method once per class, so every test
        // shares this gateway and its key.
        Gateway.start();
        FubeiHandler.setKey("fubei-test-key");
    }

    private OrderPayService service() {
        return factory.getOrderPayServiceMap().get("76");
    }

    private CreateOrderRes pay(String token, String orderNo) {
        CreateOrderReq req = AcquirerTestSupport.createOrder(token, orderNo, "9.90", "284567890123456789");
        req.setBody("plums #1");
        return service().createOrder(req);
    }

    private static String orderNo() {
        return AcquirerTestSupport.orderNo("FB");
    }

    private QueryOrderRes query(String orderNo) {
        return service().queryOrder(AcquirerTestSupport.queryOrder(TOKEN, orderNo));
    }

    private RefundOrderRes refund(String orderNo) {
        // This refunds 4.95, half of the 9.90 payment, which the refund test expects back as the
        // refund fee.
        return service().refundOrder(AcquirerTestSupport.refundOrder(TOKEN, orderNo, "4.95"));
    }

    @Test
    void createOrderWaitsWhileTheUserPaysAndFailsOnABadSignature() {
        assertEquals(DeviceHandleStateEnum.WAIT, pay(TOKEN, orderNo()).getHandleState());
        // Only the key inside the token changes, and the service is expected to answer FAIL with
        // code 40002.
        CreateOrderRes bad = pay(TOKEN.replace("fubei-test-key", "wrong"), orderNo());
        assertEquals(DeviceHandleStateEnum.FAIL, bad.getHandleState());
        assertEquals("40002", bad.getErrCode());
    }

    @Test
    void queryOrderWaitsUntilPaidThenSucceedsWithAmountAndWallet() {
        String orderNo = orderNo();
        pay(TOKEN, orderNo);
        AcquirerTestSupport.assertWaitsUntilPaid(this::query, orderNo, "FB" + orderNo, "9.90", OrderPayTypeEnum.ALI_PAY);
    }

    @Test
    void refundOrderIsRefusedUnpaidAndBookedWhenPaid() {
        String orderNo = orderNo();
        pay(TOKEN, orderNo);
        // The first refund runs before markPaid, so the gateway refuses it; after markPaid the
        // same request is booked.
        assertEquals(DeviceHandleStateEnum.FAIL, refund(orderNo).getHandleState());
        Orders.markPaid(orderNo);
        RefundOrderRes res = refund(orderNo);
        assertEquals(DeviceHandleStateEnum.SUCCESS, res.getHandleState());
        // The assertion expects the prefix FBR followed by the refund number, which it takes to be
        // R plus the order number.
        assertEquals("FBR" + "R" + orderNo, res.getRefundTradeNo());
        assertEquals(new BigDecimal("4.95"), res.getRefundFee());
    }

    /** A notice as Fubei posts it, signed MD5 over the sorted k=v pairs followed by the given key. */
    private static MockHttpServletRequestBuilder notice(boolean goodSignature, String key) {
        // TreeMap sorts the keys, so the signed text is
        // data=...&result_code=200&result_message=...&success=true, with the key joined straight
        // after it and no separator.
        Map<String, String> params = new TreeMap<>();
        params.put("result_code", "200");
        params.put("result_message", "成功");
        params.put("success", "true");
        params.put("data", "{\"merchant_order_sn\":\"FB0001\",\"order_sn\":\"FB-T-1\",\"order_status\":\"SUCCESS\","
                + "\"pay_type\":\"wxpay\",\"total_amount\":9.90}");
        String sign = DigestUtils.md5Hex(params.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue())
                .collect(Collectors.joining("&", "", key)).getBytes(StandardCharsets.UTF_8)).toUpperCase();
        // The bad case replaces the first hex digit with 0. The sign parameter is sent with the
        // request but is not part of the signed text.
        MockHttpServletRequestBuilder post = post("/fubei/trade-notify").param("sign", goodSignature ? sign : "0" + sign.substring(1));
        params.forEach((k, v) -> post.param(k, v));
        return post;
    }

    @Test
    void tradeNotifyHandsOnASignedNoticeAndRefusesABadSignature() throws Exception {
        when(notifyService.tradeNotify(any(), any())).thenReturn(true);
        // Neither refusal may reach the notify service, and the never check after them covers
        // both.
        mvc.perform(notice(false, "fubei-notify-key")).andExpect(content().string("fail"));
        mvc.perform(notice(true, "")).andExpect(content().string("fail"));
        verify(notifyService, never()).tradeNotify(any(), any());

        mvc.perform(notice(true, "fubei-notify-key")).andExpect(content().string("success"));
        ArgumentCaptor<FubeiTradeNotify> notify = ArgumentCaptor.forClass(FubeiTradeNotify.class);
        ArgumentCaptor<CreateOrderRes> result = ArgumentCaptor.forClass(CreateOrderRes.class);
        verify(notifyService).tradeNotify(notify.capture(), result.capture());
        assertEquals("FB0001", notify.getValue().getMerchant_order_sn());
        // BigDecimal.equals compares scale, so total_amount must come out as 9.90 and not 9.9.
        assertEquals(new BigDecimal("9.90"), notify.getValue().getTotal_amount());
        assertEquals(DeviceHandleStateEnum.SUCCESS, result.getValue().getHandleState());
        assertEquals("FB-T-1", result.getValue().getTradeNo());
        // The pay_type wxpay in the notice is expected to map to WECHAT_PAY, and order_sn to the
        // trade number.
        assertEquals(OrderPayTypeEnum.WECHAT_PAY, result.getValue().getPayCodeType());
    }
}
