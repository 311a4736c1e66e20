/*
 * Runs the order service that the pay factory holds under key 70 against UnionPayHandler. That
 * handler checks and signs XML with the key set once in BeforeAll, and it keeps orders in the
 * shared Orders store. A payment stays in WAIT until a test calls Orders.markPaid; after that,
 * queries and refunds succeed. Refund queries report whatever status
 * UnionPayHandler.setRefundStatus last set.
 */
package com.dorvilin.pay.service.impl;

import com.dorvilin.init.InitPayFactory;
import com.dorvilin.pay.req.CreateOrderReq;
import com.dorvilin.pay.req.QueryRefundOrderReq;
import com.dorvilin.pay.req.RefundOrderReq;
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
import stubs.gateway.UnionPayHandler;

import java.math.BigDecimal;
import java.util.Date;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;

@SpringBootTest
class UnionPayServiceTest {

    /**
     * This key must equal the key given to UnionPayHandler.setKey, or the handler answers every
     * request with status 400 and its signature-error message.
     */
    private static final String TOKEN = "{\"mch_id\":\"105510000001\",\"key\":\"unionpay-test-key\"}";

    @Autowired
    private InitPayFactory factory;

    @BeforeAll
    static void gateway() throws Exception {
        Gateway.start();
        UnionPayHandler.setKey("unionpay-test-key");
    }

    private OrderPayService service() {
        return factory.getOrderPayServiceMap().get("70");
    }

    private CreateOrderRes pay(String token, String orderNo) {
        // The payment code starts with 13, which the handler's tradeType maps to
        // pay.weixin.micropay; the create test expects that as WECHAT_PAY.
        CreateOrderReq req = AcquirerTestSupport.createOrder(token, orderNo, "12.34", "134567890123456789");
        req.setCreateTime(new Date());
        req.setStoreId(7);
        req.setDeviceId(9);
        return service().createOrder(req);
    }

    private String paying() {
        String orderNo = AcquirerTestSupport.orderNo("UP");
        // The handler answers USERPAYING for any order that is not marked paid, so every fresh
        // order must start in WAIT.
        assertEquals(DeviceHandleStateEnum.WAIT, pay(TOKEN, orderNo).getHandleState());
        return orderNo;
    }

    private QueryOrderRes query(String orderNo) {
        return service().queryOrder(AcquirerTestSupport.queryOrder(TOKEN, orderNo));
    }

    private RefundOrderRes refund(String orderNo, String fee) {
        RefundOrderReq req = AcquirerTestSupport.refundOrder(TOKEN, orderNo, fee);
        // The cash fee is the full 12.34 order amount. The refund test asks for 12.35, 0.01 more,
        // and expects a refusal.
        req.setCashFee(new BigDecimal("12.34"));
        return service().refundOrder(req);
    }

    @Test
    void createOrderWaitsWhileTheUserPaysAndFailsOnABadSignature() {
        CreateOrderRes paying = pay(TOKEN, "UP" + UUID.randomUUID().toString().substring(0, 8));
        assertEquals(DeviceHandleStateEnum.WAIT, paying.getHandleState());
        assertEquals(OrderPayTypeEnum.WECHAT_PAY, paying.getPayCodeType());
        CreateOrderRes bad = pay(TOKEN.replace("unionpay-test-key", "wrong-key"), "UP" + UUID.randomUUID().toString().substring(0, 8));
        assertEquals(DeviceHandleStateEnum.FAIL, bad.getHandleState());
        // The handler puts this message in its answer when the request's sign differs from its own
        // MD5 over the request.
        assertEquals("签名错误", bad.getErrMsg());
    }

    @Test
    void queryOrderWaitsUntilPaidThenSucceedsWithTheAmount() {
        String orderNo = paying();
        AcquirerTestSupport.assertWaitsUntilPaid(this::query, orderNo, "UP" + orderNo, "12.34", OrderPayTypeEnum.WECHAT_PAY);
    }

    @Test
    void refundOrderIsRefusedUnpaidOrOverTheAmountAndBookedWhenPaidAndFoundByItsNumber() {
        String orderNo = paying();
        assertEquals(DeviceHandleStateEnum.FAIL, refund(orderNo, "1.00").getHandleState());
        Orders.markPaid(orderNo);
        assertEquals(DeviceHandleStateEnum.FAIL, refund(orderNo, "12.35").getHandleState());
        RefundOrderRes res = refund(orderNo, "2.50");
        assertEquals(DeviceHandleStateEnum.SUCCESS, res.getHandleState());
        // The handler sets refund_id to UPR plus out_refund_no, so this checks that the refund
        // number was R plus the order number.
        assertEquals("UPR" + "R" + orderNo, res.getRefundTradeNo());
        assertEquals(new BigDecimal("2.50"), res.getRefundFee());

        QueryRefundOrderReq query = new QueryRefundOrderReq();
        query.setToken(TOKEN);
        query.setOrderNo(orderNo);
        // The handler lists only refunds whose out_refund_no equals this number, so exactly the
        // one booked refund comes back.
        query.setRefundNo("R" + orderNo);
        RefundOrderRes found = service().queryRefundOrder(query);
        assertEquals(DeviceHandleStateEnum.SUCCESS, found.getHandleState());
        assertEquals(res.getRefundTradeNo(), found.getRefundTradeNo());
        assertEquals(new BigDecimal("2.50"), found.getRefundFee());

        try {
            // refundStatus is a static field shared by every test, so the finally block puts back
            // the default SUCCESS even if an assertion fails.
            UnionPayHandler.setRefundStatus("PROCESSING");
            assertEquals(DeviceHandleStateEnum.WAIT, service().queryRefundOrder(query).getHandleState());
            UnionPayHandler.setRefundStatus("FAIL");
            RefundOrderRes failed = service().queryRefundOrder(query);
            assertEquals(DeviceHandleStateEnum.FAIL, failed.getHandleState());
            // The refund status reported by the gateway is expected to come back as the error
            // code.
            assertEquals("FAIL", failed.getErrCode());
        } finally {
            UnionPayHandler.setRefundStatus("SUCCESS");
        }
    }
}
