/*
 * Integration tests that drive the service registered under key "1" end to end against the stub
 * gateway in stubs.gateway. The tests change the gateway's order book directly through Orders, for
 * example by marking an order paid between two calls. Because that book outlives a single test,
 * each test takes fresh numbers from newOrderNo. The notification tests post form parameters
 * through MockMvc, signed with AlipayHandler's key. They then check, through the mocked
 * AliNotifyService, whether the handler passed the parsed notice on.
 */
package com.dorvilin;

import com.dorvilin.entity.AliPayNotify;
import com.dorvilin.pay.model.SharingInfo;
import com.dorvilin.pay.req.AddReviverReq;
import com.dorvilin.pay.req.AliPayAuthorizationReq;
import com.dorvilin.pay.req.BillDownloadReq;
import com.dorvilin.pay.req.CancelOrderReq;
import com.dorvilin.pay.req.CloseOrderReq;
import com.dorvilin.pay.req.CreateOrderReq;
import com.dorvilin.pay.req.PageReviverReq;
import com.dorvilin.pay.req.QueryOrderReq;
import com.dorvilin.pay.req.QueryRefundOrderReq;
import com.dorvilin.pay.req.QueryReturnSharingReq;
import com.dorvilin.pay.req.QuerySharingReq;
import com.dorvilin.pay.req.RefundOrderReq;
import com.dorvilin.pay.req.RemoveReviverReq;
import com.dorvilin.pay.req.ReturnSharingReq;
import com.dorvilin.pay.req.SingleSharingReq;
import com.dorvilin.pay.res.CancelOrderRes;
import com.dorvilin.pay.res.CreateOrderRes;
import com.dorvilin.pay.res.RefundOrderRes;
import com.dorvilin.pay.res.ReturnSharingRes;
import com.dorvilin.pay.res.SharingRes;
import com.dorvilin.pay.service.AuthService;
import com.dorvilin.pay.service.SplitService;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.orderem.RelationTypeEnum;
import com.ysscale.framework.orderem.ReviverTypeEnum;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import stubs.gateway.AlipayHandler;
import stubs.gateway.Orders;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

/** Alipay pay channel "1" (its jobs and sharing calls) and the notification handler, against the gateway stand-in. */
class AliPayChannelTest extends AliPayTestBase {

    /**
     * The bean from pay() also implements SplitService; this cast throws ClassCastException if it
     * stops doing so.
     */
    SplitService split() {
        return (SplitService) pay();
    }

    @Test
    void barCodePayWaitsForTheBuyerUntilPaid() {
        String orderNo = newOrderNo();
        CreateOrderRes waiting = pay().createOrder(order(orderNo, "12.30"));
        assertEquals(DeviceHandleStateEnum.WAIT, waiting.getHandleState());

        // The second createOrder reuses the same order number, so its result reflects the order
        // that was just marked paid.
        Orders.markPaid(orderNo);
        CreateOrderRes paid = pay().createOrder(order(orderNo, "12.30"));
        assertEquals(DeviceHandleStateEnum.SUCCESS, paid.getHandleState());
        // compareTo rather than equals, so a scale difference such as 12.3 against 12.30 does not
        // fail the check.
        assertEquals(0, new BigDecimal("12.30").compareTo(paid.getCashFee()));
        assertNotNull(paid.getTradeNo());
    }

    @Test
    void barCodePayWithoutMerchantTokenFailsBeforeAnyCall() {
        CreateOrderReq req = order(newOrderNo(), "1.00");
        // A token of one space counts as missing: the call fails with AUTH_QR_EMPTY, and the null
        // lookup below shows that no order reached the gateway.
        req.setToken(" ");
        CreateOrderRes res = pay().createOrder(req);
        assertEquals(DeviceHandleStateEnum.FAIL, res.getHandleState());
        assertEquals("AUTH_QR_EMPTY", res.getErrCode());
        assertNull(Orders.get(req.getOrderNo()));
    }

    @Test
    void scannedAndH5OrdersWaitForTheBuyer() {
        String orderNo = newOrderNo();
        CreateOrderRes res = pay().createOrder_Scanned(order(orderNo, "5.00"));
        assertEquals(DeviceHandleStateEnum.WAIT, res.getHandleState());
        assertEquals(orderNo, res.getTradeNo());
        assertTrue(res.getPayurl().startsWith("https://qr.alipay.com/"));

        CreateOrderReq h5 = order(newOrderNo(), "5.00");
        h5.setOpenId("2088000000000009");
        CreateOrderRes created = pay().createOrder_app_h5(h5);
        assertEquals(DeviceHandleStateEnum.WAIT, created.getHandleState());
        // For an app/H5 order with a buyer openId, the prepay ID must equal the trade number.
        assertEquals(created.getTradeNo(), created.getPrepayId());
        assertNotNull(created.getTradeNo());
    }

    @Test
    void queryOrderSaysWaitUntilPaidThenSuccess() {
        String orderNo = newOrderNo();
        pay().createOrder_Scanned(order(orderNo, "8.80"));
        QueryOrderReq query = new QueryOrderReq();
        query.setOrderNo(orderNo);
        assertEquals(DeviceHandleStateEnum.WAIT, pay().queryOrder(query).getHandleState());

        Orders.markPaid(orderNo);
        assertEquals(DeviceHandleStateEnum.SUCCESS, pay().queryOrder(query).getHandleState());
        assertEquals(0, new BigDecimal("8.80").compareTo(pay().queryOrder(query).getCashFee()));

        // A number never sent to the gateway comes back as an error code, not as an exception.
        query.setOrderNo(newOrderNo());
        assertEquals("ACQ.TRADE_NOT_EXIST", pay().queryOrder(query).getErrCode());
    }

    /**
     * The refund number is chosen by the caller so that tests can look the same refund up later.
     */
    static RefundOrderReq refund(String orderNo, String refundNo, String yuan) {
        RefundOrderReq req = new RefundOrderReq();
        req.setOrderNo(orderNo);
        req.setRefundNo(refundNo);
        req.setRefundFee(new BigDecimal(yuan));
        return req;
    }

    @Test
    void refundIsRefusedUnpaidAndBoundByTheOrderAmount() {
        String orderNo = newOrderNo();
        pay().createOrder(order(orderNo, "10.00"));
        // A refund before payment is refused with ACQ.TRADE_STATUS_ERROR.
        RefundOrderRes unpaid = pay().refundOrder(refund(orderNo, orderNo + "R1", "4.00"));
        assertEquals(DeviceHandleStateEnum.FAIL, unpaid.getHandleState());
        assertEquals("ACQ.TRADE_STATUS_ERROR", unpaid.getErrCode());

        Orders.markPaid(orderNo);
        RefundOrderRes ok = pay().refundOrder(refund(orderNo, orderNo + "R1", "4.00"));
        assertEquals(DeviceHandleStateEnum.SUCCESS, ok.getHandleState());
        assertEquals(0, new BigDecimal("4.00").compareTo(ok.getRefundFee()));
        // After 4.00 of a 10.00 order has been refunded, 6.00 remains, so 6.01 under a new refund
        // number must fail.
        assertEquals(DeviceHandleStateEnum.FAIL, pay().refundOrder(refund(orderNo, orderNo + "R2", "6.01")).getHandleState());
    }

    @Test
    void refundQueryFindsTheBookedRefundOnly() {
        String orderNo = newOrderNo();
        paidOrder(orderNo, "3.00");
        pay().refundOrder(refund(orderNo, orderNo + "R1", "1.20"));
        QueryRefundOrderReq query = new QueryRefundOrderReq();
        query.setOrderNo(orderNo);
        query.setRefundNo(orderNo + "R1");
        RefundOrderRes found = pay().queryRefundOrder(query);
        assertEquals(DeviceHandleStateEnum.SUCCESS, found.getHandleState());
        assertEquals(0, new BigDecimal("1.20").compareTo(found.getRefundFee()));

        // A refund number never booked for this order fails rather than returning an empty
        // success.
        query.setRefundNo(orderNo + "R2");
        assertEquals(DeviceHandleStateEnum.FAIL, pay().queryRefundOrder(query).getHandleState());
    }

    @Test
    void closeEndsAnUnpaidOrderButNotAPaidOne() {
        String orderNo = newOrderNo();
        pay().createOrder(order(orderNo, "2.00"));
        CloseOrderReq close = new CloseOrderReq();
        close.setOrderNo(orderNo);
        assertEquals(DeviceHandleStateEnum.SUCCESS, pay().closeOrder(close).getHandleState());
        QueryOrderReq query = new QueryOrderReq();
        query.setOrderNo(orderNo);
        // After the close, the query reports TRADE_CLOSED in the error code field.
        assertEquals("TRADE_CLOSED", pay().queryOrder(query).getErrCode());

        String paid = newOrderNo();
        paidOrder(paid, "2.00");
        close.setOrderNo(paid);
        // A paid order cannot be closed; cancelOrder in the next test covers that case by
        // refunding.
        assertEquals(DeviceHandleStateEnum.FAIL, pay().closeOrder(close).getHandleState());
    }

    @Test
    void cancelClosesAnUnpaidOrderAndRefundsAPaidOne() {
        String unpaid = newOrderNo();
        pay().createOrder(order(unpaid, "2.00"));
        CancelOrderReq cancel = new CancelOrderReq();
        cancel.setOrderNo(unpaid);
        // For an unpaid order cancel reports the action close; for a paid one it refunds, and the
        // gateway's record shows the full 2.00 refunded.
        assertEquals("close", pay().cancelOrder(cancel).getAction());

        String paid = newOrderNo();
        paidOrder(paid, "2.00");
        cancel.setOrderNo(paid);
        CancelOrderRes refunded = pay().cancelOrder(cancel);
        assertEquals(DeviceHandleStateEnum.SUCCESS, refunded.getHandleState());
        // The refund time must lie within 60 seconds of now; the message shows the actual value
        // when the check fails.
        assertTrue(Math.abs(refunded.getGmtRefundPay().getTime() - System.currentTimeMillis()) < 60_000, String.valueOf(refunded.getGmtRefundPay()));
        assertEquals(0, new BigDecimal("2.00").compareTo(Orders.get(paid).refunded()));
    }

    @Test
    void billDownloadGivesTheUrlOfTheAskedDay() {
        BillDownloadReq req = new BillDownloadReq();
        req.setDate("2026-12-01");
        String url = pay().downloadOrder(req).getData();
        // Only the bill type and the requested day are checked, so the rest of the URL's format
        // can vary.
        assertTrue(url.contains("bizType=trade") && url.contains("billDate=2026-12-01"), url);
    }

    @Test
    void authorizationCodeIsExchangedForTheMerchantToken() {
        AliPayAuthorizationReq req = new AliPayAuthorizationReq();
        req.setAuthType("authorization_code");
        // nanoTime gives a fresh code each run. The same code is exchanged twice and must yield a
        // token both times, while an empty code must fail with 3001.
        req.setAuthCode("P" + System.nanoTime());
        assertEquals(DeviceHandleStateEnum.SUCCESS, ((AuthService) pay()).payAuthorization(req).getHandleState());
        assertNotNull(((AuthService) pay()).payAuthorization(req).getPayAliToken());
        req.setAuthCode("");
        assertEquals("3001", ((AuthService) pay()).payAuthorization(req).getErrCode());
    }

    @Test
    void receiversAreBoundListedAndUnbound() {
        AddReviverReq add = new AddReviverReq();
        add.setType(ReviverTypeEnum.USERID);
        // A nanoTime-based account keeps receivers left by earlier tests or runs from matching the
        // check.
        add.setAccount("2088" + System.nanoTime());
        add.setName("receiver");
        add.setRelationType(RelationTypeEnum.门店);
        assertEquals(DeviceHandleStateEnum.SUCCESS, split().addReviver(add).getHandleState());
        assertTrue(split().pageReviver(new PageReviverReq()).getReceiverList().stream()
                .anyMatch(r -> add.getAccount().equals(r.getAccount())));

        RemoveReviverReq remove = new RemoveReviverReq();
        remove.setType(ReviverTypeEnum.USERID);
        remove.setAccount(add.getAccount());
        assertEquals(DeviceHandleStateEnum.SUCCESS, split().removeReviver(remove).getHandleState());
        // Removing the same receiver a second time must fail, which shows the first removal took
        // effect.
        assertEquals(DeviceHandleStateEnum.FAIL, split().removeReviver(remove).getHandleState());
    }

    @Test
    void sharingSettlesAPaidOrderAndIsQueriedAndReturned() {
        String orderNo = newOrderNo();
        String tradeNo = paidOrder(orderNo, "10.00").getTradeNo();
        SharingInfo receiver = new SharingInfo();
        receiver.setType(ReviverTypeEnum.USERID);
        receiver.setAccount("2088000000000002");
        // Sharing amounts are integers: the 10.00 order is reported below as 1000, so 150 here
        // stands for 1.50.
        receiver.setAmount(150);
        SingleSharingReq single = new SingleSharingReq();
        single.setTransactionId(tradeNo);
        single.setOutOrderNo(orderNo + "S");
        single.setToken("2088000000000001");
        single.setReceivers(Collections.singletonList(receiver));
        SharingRes shared = split().singleSharing(single);
        assertEquals(DeviceHandleStateEnum.SUCCESS, shared.getHandleState());
        assertEquals(tradeNo, shared.getTransactionId());

        QuerySharingReq query = new QuerySharingReq();
        query.setTransactionId(tradeNo);
        SharingRes queried = split().querySharing(query);
        assertEquals(1000, queried.getAmount());
        assertEquals(150, queried.getSharingInfos().get(0).getAmount());

        // Returns the full 150 shared to the same receiver, then reads the return back by its out
        // return number.
        ReturnSharingReq back = new ReturnSharingReq();
        back.setOrderId(tradeNo);
        back.setOutReturnNo(orderNo + "B");
        back.setReturnAccountType(ReviverTypeEnum.USERID);
        back.setReturnAccount(receiver.getAccount());
        back.setReturnAmount(150);
        assertEquals(DeviceHandleStateEnum.SUCCESS, split().returnSharing(back).getHandleState());
        QueryReturnSharingReq queryBack = new QueryReturnSharingReq();
        queryBack.setOrderId(tradeNo);
        queryBack.setOutReturnNo(orderNo + "B");
        ReturnSharingRes returned = split().queryReturnSharing(queryBack);
        assertEquals(150, returned.getReturnAmount());
        assertEquals(receiver.getAccount(), returned.getReturnAccount());
    }

    /**
     * The trade number is a fixed prefix followed by orderNo without its first three characters,
     * which drops the ALI prefix: ALI42 ends in 42. LinkedHashMap keeps the parameters in
     * insertion order when they are posted.
     */
    static Map<String, String> notice(String orderNo) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("notify_time", "2026-12-12 10:00:00");
        p.put("notify_type", "trade_status_sync");
        p.put("notify_id", "N" + orderNo);
        p.put("app_id", "2021000000000001");
        p.put("trade_no", "2026121222" + orderNo.substring(3));
        p.put("out_trade_no", orderNo);
        p.put("trade_status", "TRADE_SUCCESS");
        p.put("total_amount", "6.60");
        p.put("receipt_amount", "6.60");
        p.put("sign_type", "RSA2");
        return p;
    }

    /**
     * Each map entry becomes one request parameter of the POST, the form in which a notice
     * arrives.
     */
    ResultActions postNotice(String path, Map<String, String> p) throws Exception {
        MockHttpServletRequestBuilder req = post(path);
        p.forEach(req::param);
        return mvc.perform(req);
    }

    @Test
    void signedNotificationReachesTheNotifyService() throws Exception {
        when(notifyService.payNotify(any(AliPayNotify.class))).thenReturn(true);
        String orderNo = newOrderNo();
        Map<String, String> p = notice(orderNo);
        // The sign is computed after every other field is set and before the sign itself is added.
        // It uses the gateway-side private key whose public half the program was configured with.
        p.put("sign", AlipayHandler.sign(AlipayHandler.signContent(p, false)));
        postNotice("/ali/pay-notify", p).andExpect(content().string("SUCCESS"));
        ArgumentCaptor<AliPayNotify> notify = ArgumentCaptor.forClass(AliPayNotify.class);
        verify(notifyService).payNotify(notify.capture());
        assertEquals(orderNo, notify.getValue().getOut_trade_no());
        assertEquals(0, new BigDecimal("6.60").compareTo(notify.getValue().getTotal_amount()));
    }

    @Test
    void notificationWithABadSignatureFails() throws Exception {
        Map<String, String> p = notice(newOrderNo());
        p.put("sign", AlipayHandler.sign(AlipayHandler.signContent(p, false)));
        // total_amount changes after signing, so the signature no longer matches. Both endpoints
        // must answer FAIL, and neither notify overload may be called.
        p.put("total_amount", "0.01");
        postNotice("/ali/pay-notify", p).andExpect(content().string("FAIL"));
        postNotice("/ali/pay-notify-entity", p).andExpect(content().string("FAIL"));
        verify(notifyService, never()).payNotify(any(AliPayNotify.class));
        verify(notifyService, never()).payNotify(any(AliPayNotify.class), any(CreateOrderRes.class));
    }

    @Test
    void signedNotificationToEntityCarriesThePaidResult() throws Exception {
        ArgumentCaptor<CreateOrderRes> res = ArgumentCaptor.forClass(CreateOrderRes.class);
        // Capturing inside the stub setup records the CreateOrderRes that the handler built from
        // the notice.
        when(notifyService.payNotify(any(AliPayNotify.class), res.capture())).thenReturn(true);
        Map<String, String> p = notice(newOrderNo());
        p.put("sign", AlipayHandler.sign(AlipayHandler.signContent(p, false)));
        postNotice("/ali/pay-notify-entity", p).andExpect(content().string("SUCCESS"));
        assertEquals(DeviceHandleStateEnum.SUCCESS, res.getValue().getHandleState());
        // The result carries the notice's trade_no, not the merchant order number.
        assertEquals(p.get("trade_no"), res.getValue().getTradeNo());
    }
}
