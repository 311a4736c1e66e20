/*
 * Runs the pay service registered under key "78" in InitPayFactory's map against the Gateway
 * started once for the class, with SaobeiHandler given the same access token that TOKEN carries.
 * The helpers build create, query and refund requests that share one CREATED time. Each test gets
 * a fresh order through order(), which also asserts that the create call answers WAIT. Tests call
 * Orders.markPaid between steps and expect the service's answers for query, refund, close and
 * cancel to move from WAIT or FAIL to SUCCESS.
 */
package com.dorvilin.pay.service.impl;

import com.dorvilin.init.InitPayFactory;
import com.dorvilin.pay.req.CancelOrderReq;
import com.dorvilin.pay.req.CloseOrderReq;
import com.dorvilin.pay.req.CreateOrderReq;
import com.dorvilin.pay.req.QueryOrderReq;
import com.dorvilin.pay.req.QueryRefundOrderReq;
import com.dorvilin.pay.req.RefundOrderReq;
import com.dorvilin.pay.res.CloseOrderRes;
import com.dorvilin.pay.res.CreateOrderRes;
import com.dorvilin.pay.res.QueryOrderRes;
import com.dorvilin.pay.res.RefundOrderRes;
import com.dorvilin.pay.service.OrderPayService;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.orderem.OrderPayTypeEnum;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import stubs.gateway.Gateway;
import stubs.gateway.Orders;
import stubs.gateway.SaobeiHandler;

import java.math.BigDecimal;
import java.util.Date;

import static org.junit.jupiter.api.Assertions.assertEquals;

@SpringBootTest
class SBPayServiceTest {

    /**
     * Every request sends this JSON as its token. Its token field must equal the value given to
     * SaobeiHandler in gateway(), because the first test swaps that field out to get a signature
     * failure.
     */
    private static final String TOKEN = "{\"mchId\":\"852100000001\",\"terminalId\":\"10000001\",\"token\":\"sb-test-token\"}";
    /**
     * Fixed once when the class loads, one minute in the past, and reused as the create and refund
     * time so that all requests for one order carry the same timestamp.
     */
    private static final Date CREATED = new Date(System.currentTimeMillis() - 60_000);

    @Autowired
    private InitPayFactory factory;

    @BeforeAll
    static void gateway() throws Exception {
        Gateway.start();
        SaobeiHandler.setAccessToken("sb-test-token");
    }

    private OrderPayService service() {
        // If nothing is registered under "78", this returns null and every helper fails with a
        // NullPointerException.
        return factory.getOrderPayServiceMap().get("78");
    }

    private CreateOrderRes pay(String orderNo, String token) {
        // Every order is for 12.34, and the query test expects that same amount back.
        CreateOrderReq req = AcquirerTestSupport.createOrder(token, orderNo, "12.34", "134567890123456789");
        req.setCreateTime(CREATED);
        req.setStoreId(7);
        return service().createOrder(req);
    }

    private String order() {
        String orderNo = AcquirerTestSupport.orderNo("SB");
        // Asserting WAIT here means every order handed out is created but still unpaid.
        assertEquals(DeviceHandleStateEnum.WAIT, pay(orderNo, TOKEN).getHandleState());
        return orderNo;
    }

    private QueryOrderRes query(String orderNo) {
        QueryOrderReq req = AcquirerTestSupport.queryOrder(TOKEN, orderNo);
        req.setCreateTime(CREATED);
        // The start time is taken fresh on each call, so it always falls after CREATED.
        req.setStartTime(new Date());
        return service().queryOrder(req);
    }

    private RefundOrderRes refund(String orderNo, String refundNo, String fee) {
        RefundOrderReq req = new RefundOrderReq();
        req.setToken(TOKEN);
        req.setOrderNo(orderNo);
        req.setCreateTime(CREATED);
        req.setRefundNo(refundNo);
        req.setRefundTime(CREATED);
        req.setRefundFee(new BigDecimal(fee));
        return service().refundOrder(req);
    }

    @Test
    void createOrderWaitsWhileUnpaidAndFailsOnABadSignature() {
        order();
        // The nanoTime suffix keeps the order number unique, and only the token value differs from
        // a good call, so the FAIL with code "02" comes from the signature alone.
        CreateOrderRes res = pay("SB-bad-" + System.nanoTime(), TOKEN.replace("sb-test-token", "wrong-token"));
        assertEquals(DeviceHandleStateEnum.FAIL, res.getHandleState());
        assertEquals("02", res.getErrCode());
    }

    @Test
    void queryOrderWaitsUntilPaidThenSucceedsWithTheAmount() {
        String orderNo = order();
        // The expected trade number is "SB" followed by the order number, with amount 12.34 and
        // type WECHAT_PAY.
        AcquirerTestSupport.assertWaitsUntilPaid(this::query, orderNo, "SB" + orderNo, "12.34", OrderPayTypeEnum.WECHAT_PAY);
    }

    @Test
    void refundIsRefusedUnpaidOrOverTheAmountAndBookedAndFoundWhenPaid() {
        String orderNo = order();
        // A refund on an unpaid order must be refused. Each attempt uses its own refund number
        // (R1, R2, R3) so that refused attempts don't collide with the booked one.
        assertEquals(DeviceHandleStateEnum.FAIL, refund(orderNo, "R1" + orderNo, "1.00").getHandleState());
        Orders.markPaid(orderNo);
        // 12.35 is one cent over the 12.34 order, so it is refused even though the order is paid.
        assertEquals(DeviceHandleStateEnum.FAIL, refund(orderNo, "R2" + orderNo, "12.35").getHandleState());
        RefundOrderRes res = refund(orderNo, "R3" + orderNo, "2.50");
        assertEquals(DeviceHandleStateEnum.SUCCESS, res.getHandleState());
        assertEquals(new BigDecimal("2.50"), res.getRefundFee());

        // The refund is looked up by the R3 number, and it must return the same trade number and
        // fee as the refund call.
        QueryRefundOrderReq req = new QueryRefundOrderReq();
        req.setToken(TOKEN);
        req.setOrderNo(orderNo);
        req.setRefundNo("R3" + orderNo);
        req.setRefundTime(CREATED);
        req.setStartTime(new Date());
        RefundOrderRes found = service().queryRefundOrder(req);
        assertEquals(DeviceHandleStateEnum.SUCCESS, found.getHandleState());
        assertEquals(res.getRefundTradeNo(), found.getRefundTradeNo());
        assertEquals(new BigDecimal("2.50"), found.getRefundFee());
    }

    @Test
    void closeOrderClosesOnlyUnpaidOrdersAndCancelOrderReversesAPaidOne() {
        String unpaid = order();
        // The two orders are distinct, so closing one and cancelling the other don't interfere.
        String paid = order();
        Orders.markPaid(paid);
        CloseOrderReq close = new CloseOrderReq();
        close.setToken(TOKEN);
        close.setCreateTime(CREATED);
        close.setStartTime(new Date());
        close.setOrderNo(unpaid);
        assertEquals(DeviceHandleStateEnum.SUCCESS, service().closeOrder(close).getHandleState());
        // The same close request is reused; only the order number changes to the paid order, which
        // must be refused with "01-02".
        close.setOrderNo(paid);
        CloseOrderRes refused = service().closeOrder(close);
        assertEquals(DeviceHandleStateEnum.FAIL, refused.getHandleState());
        assertEquals("01-02", refused.getErrCode());

        CancelOrderReq cancel = new CancelOrderReq();
        cancel.setToken(TOKEN);
        cancel.setOrderNo(paid);
        cancel.setCreateTime(CREATED);
        cancel.setStartTime(new Date());
        assertEquals(DeviceHandleStateEnum.SUCCESS, service().cancelOrder(cancel).getHandleState());
        // A refund after the cancel fails, which shows that the cancel reversed the paid order.
        assertEquals(DeviceHandleStateEnum.FAIL, refund(paid, "R" + paid, "1.00").getHandleState());
    }
}
