package com.dorvilin.pay.service.impl;

import com.dorvilin.pay.req.CreateOrderReq;
import com.dorvilin.pay.req.QueryOrderReq;
import com.dorvilin.pay.req.RefundOrderReq;
import com.dorvilin.pay.res.QueryOrderRes;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.orderem.OrderPayTypeEnum;
import stubs.gateway.Orders;

import java.math.BigDecimal;
import java.util.UUID;
import java.util.function.Function;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The requests the acquirer and bank channel tests (Fubei, Allinpay, ICBC, Saobei, CCB, UnionPay,
 * ChinaUMS, SQB) build alike, and the check they share that an order waits until it is paid.
 */
final class AcquirerTestSupport {

    /**
     * Static helpers only.
     */
    private AcquirerTestSupport() {
    }

    /** A new order number: the prefix and 20 random hex digits. */
    static String orderNo(String prefix) {
        // Cuts the 32 hex digits of a UUID to 20, so FB plus 20 gives 22 characters. Orders stay
        // distinct across tests that share the gateway's order book.
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
    }

    static CreateOrderReq createOrder(String token, String orderNo, String fee, String payCode) {
        CreateOrderReq req = new CreateOrderReq();
        req.setToken(token);
        req.setOrderNo(orderNo);
        // Parsed from the string so the scale is as written. 9.90 keeps two decimals, which the
        // equals-based checks rely on.
        req.setTotalFee(new BigDecimal(fee));
        req.setPayCode(payCode);
        return req;
    }

    static QueryOrderReq queryOrder(String token, String orderNo) {
        QueryOrderReq req = new QueryOrderReq();
        req.setToken(token);
        req.setOrderNo(orderNo);
        return req;
    }

    /** A refund of the order, numbered "R" and the order's number. */
    static RefundOrderReq refundOrder(String token, String orderNo, String fee) {
        RefundOrderReq req = new RefundOrderReq();
        req.setToken(token);
        req.setOrderNo(orderNo);
        req.setRefundNo("R" + orderNo);
        req.setRefundFee(new BigDecimal(fee));
        return req;
    }

    /** The query waits while the order is unpaid; once paid at the stand-in it succeeds with this trade number, amount and wallet. */
    static void assertWaitsUntilPaid(Function<String, QueryOrderRes> query, String orderNo, String tradeNo, String cashFee,
                                     OrderPayTypeEnum payCodeType) {
        assertEquals(DeviceHandleStateEnum.WAIT, query.apply(orderNo).getHandleState());
        // Marks the order paid at the gateway between the two queries.
        Orders.markPaid(orderNo);
        QueryOrderRes res = query.apply(orderNo);
        assertEquals(DeviceHandleStateEnum.SUCCESS, res.getHandleState());
        assertEquals(tradeNo, res.getTradeNo());
        // This is equals, not compareTo, so the returned amount must carry the same scale as
        // cashFee.
        assertEquals(new BigDecimal(cashFee), res.getCashFee());
        assertEquals(payCodeType, res.getPayCodeType());
    }
}
