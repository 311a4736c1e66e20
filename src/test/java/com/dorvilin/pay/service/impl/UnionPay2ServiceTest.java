/*
 * Runs the service under key "75", with ChinaUmsHandler given the appKey that TOKEN carries. Here
 * createOrder itself answers FAIL with "TARGET_FAIL" while the order is unpaid, and answers
 * SUCCESS with the trade number and amount when the order was marked paid before the call. Query
 * moves from WAIT to SUCCESS once the order is paid. Refunds are refused on an unpaid order and
 * booked on a paid one.
 */
package com.dorvilin.pay.service.impl;

import com.dorvilin.init.InitPayFactory;
import com.dorvilin.pay.req.CreateOrderReq;
import com.dorvilin.pay.res.CreateOrderRes;
import com.dorvilin.pay.res.QueryOrderRes;
import com.dorvilin.pay.res.RefundOrderRes;
import com.dorvilin.pay.service.OrderPayService;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import stubs.gateway.ChinaUmsHandler;
import stubs.gateway.Gateway;
import stubs.gateway.Orders;

import java.math.BigDecimal;
import java.util.Date;

import static org.junit.jupiter.api.Assertions.assertEquals;

@SpringBootTest
class UnionPay2ServiceTest {

    /**
     * The appKey here must equal the one given to ChinaUmsHandler; the first test replaces it to
     * get error "1001".
     */
    private static final String TOKEN = "{\"appId\":\"ums-app\",\"appKey\":\"ums-test-key\",\"mchId\":\"898310000000001\",\"terminal\":\"T0000001\"}";

    @Autowired
    private InitPayFactory factory;

    @BeforeAll
    static void gateway() throws Exception {
        Gateway.start();
        ChinaUmsHandler.setAppKey("ums-test-key");
    }

    private OrderPayService service() {
        return factory.getOrderPayServiceMap().get("75");
    }

    private static String orderNo() {
        return AcquirerTestSupport.orderNo("UMS");
    }

    private CreateOrderRes pay(String token, String orderNo) {
        // Every order is for 8.80, the amount later expected as cash fee, actual fee and refund
        // base.
        CreateOrderReq req = AcquirerTestSupport.createOrder(token, orderNo, "8.80", "284567890123456789");
        req.setBody("apples");
        req.setStoreId(7);
        return service().createOrder(req);
    }

    private QueryOrderRes query(String orderNo) {
        return service().queryOrder(AcquirerTestSupport.queryOrder(TOKEN, orderNo));
    }

    private RefundOrderRes refund(String orderNo, String fee) {
        return service().refundOrder(AcquirerTestSupport.refundOrder(TOKEN, orderNo, fee));
    }

    @Test
    void createOrderFailsUnpaidOrBadlySignedAndSucceedsWithTheAmountsWhenPaid() {
        // The order was never marked paid, so createOrder answers FAIL with "TARGET_FAIL" rather
        // than WAIT.
        CreateOrderRes unpaid = pay(TOKEN, orderNo());
        assertEquals(DeviceHandleStateEnum.FAIL, unpaid.getHandleState());
        assertEquals("TARGET_FAIL", unpaid.getErrCode());
        assertEquals("1001", pay(TOKEN.replace("ums-test-key", "bad-key"), orderNo()).getErrCode());
        String orderNo = orderNo();
        // The order is marked paid before it is placed, so the create call itself answers SUCCESS.
        Orders.markPaid(orderNo);
        CreateOrderRes paid = pay(TOKEN, orderNo);
        assertEquals(DeviceHandleStateEnum.SUCCESS, paid.getHandleState());
        // The trade number is "UMS" followed by the order number.
        assertEquals("UMS" + orderNo, paid.getTradeNo());
        assertEquals(new BigDecimal("8.80"), paid.getCashFee());
    }

    @Test
    void queryOrderWaitsForTheBuyerUntilPaid() {
        String orderNo = orderNo();
        pay(TOKEN, orderNo);
        // The create call returned FAIL, but the query still answers WAIT until the order is paid.
        assertEquals(DeviceHandleStateEnum.WAIT, query(orderNo).getHandleState());
        Orders.markPaid(orderNo);
        QueryOrderRes res = query(orderNo);
        assertEquals(DeviceHandleStateEnum.SUCCESS, res.getHandleState());
        assertEquals(new BigDecimal("8.80"), res.getActualFee());
    }

    @Test
    void refundOrderIsRefusedUnpaidAndBookedWhenPaid() {
        String orderNo = orderNo();
        pay(TOKEN, orderNo);
        assertEquals(DeviceHandleStateEnum.FAIL, refund(orderNo, "1.00").getHandleState());
        Orders.markPaid(orderNo);
        // 3.30 is refunded from the 8.80 order.
        RefundOrderRes res = refund(orderNo, "3.30");
        assertEquals(DeviceHandleStateEnum.SUCCESS, res.getHandleState());
        // The expected refund trade number is "UMSR" followed by "R" and the order number.
        assertEquals("UMSR" + "R" + orderNo, res.getRefundTradeNo());
        assertEquals(new BigDecimal("3.30"), res.getRefundFee());
    }
}
