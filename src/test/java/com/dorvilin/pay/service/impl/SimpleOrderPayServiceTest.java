/*
 * Drives SimpleOrderPayService, injected directly rather than taken from InitPayFactory, using the
 * order, query and newOrderNo helpers and the merchant keys inherited from WxV2TestBase. One test
 * takes a JSAPI order through an unpaid query, payment, a partial refund, a refund lookup, a
 * refused close and a bill download. The other swaps the merchant's key on WxV2Handler to get
 * refusals and restores it afterwards.
 */
package com.dorvilin.pay.service.impl;

import com.dorvilin.WxV2TestBase;
import com.dorvilin.pay.req.BillDownloadReq;
import com.dorvilin.pay.req.CloseOrderReq;
import com.dorvilin.pay.req.CreateOrderReq;
import com.dorvilin.pay.req.QueryRefundOrderReq;
import com.dorvilin.pay.req.RefundOrderReq;
import com.dorvilin.pay.res.CloseOrderRes;
import com.dorvilin.pay.res.CreateOrderRes;
import com.dorvilin.pay.res.QueryOrderRes;
import com.dorvilin.pay.res.QueryRefundOrderRes;
import com.dorvilin.pay.res.RefundOrderRes;
import com.dorvilin.pay.service.SimpleOrderPayService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import stubs.gateway.Orders;
import stubs.gateway.WxV2Handler;

import java.math.BigDecimal;

import static com.ysscale.framework.orderem.DeviceHandleStateEnum.FAIL;
import static com.ysscale.framework.orderem.DeviceHandleStateEnum.SUCCESS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SimpleOrderPayServiceTest extends WxV2TestBase {

    @Autowired
    private SimpleOrderPayService simple;

    @Test
    void jsapiOrderIsPlacedThenPaidRefundedAndBilled() {
        String orderNo = newOrderNo();
        CreateOrderReq req = order(orderNo, "8.00");
        req.setOpenId("o-simple-openid");
        // A JSAPI create returns the appId and a paySign for the client in addition to the handle
        // state.
        CreateOrderRes created = simple.createJSAPIOrder(req);
        assertEquals(SUCCESS, created.getHandleState());
        assertEquals("wx0000000simple1", created.getAppId());
        assertNotNull(created.getPaySign());
        QueryOrderRes unpaid = simple.queryOrder(query(orderNo));
        // An unpaid order is reported as FAIL with "NOTPAY", not as WAIT.
        assertEquals(FAIL, unpaid.getHandleState());
        assertEquals("NOTPAY", unpaid.getErrCode());
        Orders.markPaid(orderNo);
        assertEquals(new BigDecimal("8.00"), simple.queryOrder(query(orderNo)).getCashFee());

        RefundOrderReq refund = new RefundOrderReq();
        refund.setOrderNo(orderNo);
        refund.setRefundNo(orderNo + "R1");
        // The cash fee is the full order total of 8.00, and the refund takes 2.50 of it.
        refund.setCashFee(new BigDecimal("8.00"));
        refund.setRefundFee(new BigDecimal("2.50"));
        RefundOrderRes refunded = simple.refundOrder(refund);
        assertEquals(SUCCESS, refunded.getHandleState());
        assertEquals(new BigDecimal("2.50"), refunded.getRefundFee());
        QueryRefundOrderReq refundQuery = new QueryRefundOrderReq();
        refundQuery.setOrderNo(orderNo);
        refundQuery.setRefundNo(orderNo + "R1");
        QueryRefundOrderRes found = simple.queryRefundOrder(refundQuery);
        assertEquals(refunded.getRefundTradeNo(), found.getRefundTradeNo());

        CloseOrderReq close = new CloseOrderReq();
        close.setOrderNo(orderNo);
        CloseOrderRes closed = simple.closeOrder(close);
        // Closing an order that is already paid is refused with "ORDERPAID".
        assertEquals(FAIL, closed.getHandleState());
        assertEquals("ORDERPAID", closed.getErrCode());

        BillDownloadReq bill = new BillDownloadReq();
        bill.setDate("20261211");
        // The bill is fetched through cancelOrder with a BillDownloadReq. Its row must hold the
        // order number, SUCCESS, the 8.00 total and the 2.50 refunded, with each field prefixed by
        // a backtick.
        assertTrue(simple.cancelOrder(bill).getData().contains("`" + orderNo + ",`SUCCESS,`8.00,`2.50"));
    }

    @Test
    void gatewayRefusalsCarryAnErrorCode() {
        CreateOrderReq req = order(newOrderNo(), "1.00");
        // Registering ES_KEY for this merchant makes its signatures mismatch, so the refusal
        // carries "FAIL". The finally block restores SIMPLE_KEY even if an assertion throws, so
        // later tests sign correctly.
        WxV2Handler.key(SIMPLE_MCH, ES_KEY);
        try {
            CreateOrderRes refused = simple.createJSAPIOrder(req);
            assertEquals(FAIL, refused.getHandleState());
            assertEquals("FAIL", refused.getErrCode());
        } finally {
            WxV2Handler.key(SIMPLE_MCH, SIMPLE_KEY);
        }
        // After the key is restored, the same request must come back with "PARAM_ERROR".
        assertEquals("PARAM_ERROR", simple.createJSAPIOrder(req).getErrCode());
    }
}
