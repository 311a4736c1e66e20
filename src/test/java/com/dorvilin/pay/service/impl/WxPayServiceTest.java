/*
 * Drives the WeChat v2 payment service through whole order lifecycles against the HTTP gateway in
 * stubs.gateway, where Orders.markPaid turns an order paid to act as the payer. Each test draws a
 * fresh order number, so tests share the gateway without seeing each other's orders. Each test
 * then asserts the handle state (WAIT, SUCCESS, FAIL) and the gateway error codes the service
 * passes back. Pay signatures are checked by recomputing them with WxV2Handler.sign and ES_KEY.
 * One test swaps a merchant key in the handler and restores it in a finally block.
 */
package com.dorvilin.pay.service.impl;

import com.dorvilin.WxV2TestBase;
import com.dorvilin.pay.req.BillDownloadReq;
import com.dorvilin.pay.req.CancelOrderReq;
import com.dorvilin.pay.req.CloseOrderReq;
import com.dorvilin.pay.req.CreateOrderReq;
import com.dorvilin.pay.req.CustomAuthReq;
import com.dorvilin.pay.req.QueryRefundOrderReq;
import com.dorvilin.pay.req.RefundOrderReq;
import com.dorvilin.pay.res.BillDownloadRes;
import com.dorvilin.pay.res.CreateOrderRes;
import com.dorvilin.pay.res.QueryOrderRes;
import com.dorvilin.pay.res.RefundOrderRes;
import com.dorvilin.pay.service.WxPayService;
import com.dorvilin.wxpay.model.arouse.ArouseReq;
import com.dorvilin.wxpay.model.arouse.ArouseRes;
import org.junit.jupiter.api.Test;
import stubs.gateway.Orders;
import stubs.gateway.WxV2Handler;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.ysscale.framework.orderem.DeviceHandleStateEnum.FAIL;
import static com.ysscale.framework.orderem.DeviceHandleStateEnum.SUCCESS;
import static com.ysscale.framework.orderem.DeviceHandleStateEnum.WAIT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WxPayServiceTest extends WxV2TestBase {

    @Test
    void micropayWaitsForThePayerUntilPaid() {
        String orderNo = newOrderNo();
        // The first createOrder with an unpaid code returns WAIT and a query keeps WAIT. Only
        // after markPaid does the query report SUCCESS, with the cash fee parsed back as 12.34.
        assertEquals(WAIT, wx("2").createOrder(order(orderNo, "12.34")).getHandleState());
        assertEquals(WAIT, wx("2").queryOrder(query(orderNo)).getHandleState());
        Orders.markPaid(orderNo);
        QueryOrderRes paid = wx("2").queryOrder(query(orderNo));
        assertEquals(SUCCESS, paid.getHandleState());
        assertEquals(new BigDecimal("12.34"), paid.getCashFee());
        // a code already paid at the gateway: the micropay answer itself says paid
        String other = newOrderNo();
        // Marking the order paid before creating it makes the gateway answer the micropay as paid
        // at once. So createOrder itself yields SUCCESS, the fee and the "WX:" channel sign, with
        // no follow-up query.
        Orders.markPaid(other);
        CreateOrderRes res = wx("2").createOrder(order(other, "0.50"));
        assertEquals(SUCCESS, res.getHandleState());
        assertEquals(new BigDecimal("0.50"), res.getCashFee());
        assertEquals("WX:", res.getChannelSign());
    }

    @Test
    void nativeOrderStaysNotPaidAndCloses() {
        String orderNo = newOrderNo();
        // A scanned order returns a QR pay URL and stays WAIT. The gateway reports NOTPAY until
        // closeOrder, then CLOSED.
        CreateOrderRes res = wx("2").createOrder_Scanned(order(orderNo, "3.00"));
        assertEquals(WAIT, res.getHandleState());
        assertTrue(res.getPayurl().startsWith("weixin://wxpay/bizpayurl"));
        assertEquals("NOTPAY", wx("2").queryOrder(query(orderNo)).getErrCode());
        CloseOrderReq close = new CloseOrderReq();
        close.setOrderNo(orderNo);
        close.setToken("1600000001");
        assertEquals(SUCCESS, wx("2").closeOrder(close).getHandleState());
        assertEquals("CLOSED", wx("2").queryOrder(query(orderNo)).getErrCode());
    }

    @Test
    void jsapiOrdersReturnPaymentParametersSignedWithTheMerchantKey() throws Exception {
        CreateOrderReq req = order(newOrderNo(), "1.00");
        req.setOpenId("o-test-openid");
        CreateOrderRes h5 = wx("2").createOrder_app_h5(req);
        assertEquals(WAIT, h5.getHandleState());
        assertEquals("wx00000000000es1", h5.getAppId());
        // The pay sign is recomputed over appId, timeStamp, nonceStr, package and signType.
        // Equality shows the service signed with the same key the test uses.
        assertEquals(paySign(h5.getAppId(), h5.getTimeStamp(), h5.getNonceStr(), h5.get_$_package()), h5.getPaySign());
        assertEquals("prepay_id=" + h5.getPrepayId(), h5.get_$_package());
        // The request is reused with a new order number so the gateway does not see a duplicate.
        // The mini-program order then reports a different appId than the H5 one.
        req.setOrderNo(newOrderNo());
        CreateOrderRes mini = wx("2").createMiniOrder(req);
        assertEquals("wx00000000000mini", mini.getAppId());
        ArouseReq arouse = new ArouseReq(null);
        arouse.setPrepayid(mini.getPrepayId());
        ArouseRes again = wx("2").requestMiniPayment(arouse);
        // requestMiniPayment returns a numeric timestamp, hence String.valueOf before it is signed
        // the same way as the H5 parameters.
        assertEquals(paySign(again.getAppId(), String.valueOf(again.getTimeStamp()), again.getNonceStr(), again.get_$_package()), again.getPaySign());
        // JSAPI without the payer: refused by the gateway
        req.setOpenId(null);
        req.setOrderNo(newOrderNo());
        assertEquals("PARAM_ERROR", wx("2").createMiniOrder(req).getErrCode());
    }

    @Test
    void refundIsRefusedUntilPaidAndReportsTheRefundedAmount() {
        String orderNo = newOrderNo();
        wx("2").createOrder(order(orderNo, "1.00"));
        // Before payment the refund is refused with TRADE_STATE_ERROR. After markPaid the same
        // refund number succeeds.
        RefundOrderRes refused = wx("2").refundOrder(refund(orderNo, orderNo + "R1", "0.40"));
        assertEquals(FAIL, refused.getHandleState());
        assertEquals("TRADE_STATE_ERROR", refused.getErrCode());
        Orders.markPaid(orderNo);
        RefundOrderRes first = wx("2").refundOrder(refund(orderNo, orderNo + "R1", "0.40"));
        assertEquals(SUCCESS, first.getHandleState());
        assertEquals(new BigDecimal("0.40"), first.getRefundFee());
        // Trace on the 1.00 order: R1 takes 0.40. R2 asks 0.70, which would make 1.10 above 1.00,
        // so it fails. R3 takes the remaining 0.60 through refundMiniOrder.
        assertEquals(FAIL, wx("2").refundOrder(refund(orderNo, orderNo + "R2", "0.70")).getHandleState());
        assertEquals(new BigDecimal("0.60"), wx("2").refundMiniOrder(refund(orderNo, orderNo + "R3", "0.60")).getRefundFee());
        QueryRefundOrderReq query = new QueryRefundOrderReq();
        query.setOrderNo(orderNo);
        query.setRefundNo(orderNo + "R1");
        RefundOrderRes found = wx("2").queryRefundOrder(query);
        assertEquals(SUCCESS, found.getHandleState());
        assertEquals(first.getRefundTradeNo(), found.getRefundTradeNo());
        assertEquals(new BigDecimal("0.40"), found.getRefundFee());
        // R2 was refused, so the gateway never recorded it and the query answers REFUNDNOTEXIST.
        query.setRefundNo(orderNo + "R2");
        assertEquals("REFUNDNOTEXIST", wx("2").queryRefundOrder(query).getErrCode());
    }

    @Test
    void cancelRevokesTheMicropay() {
        String orderNo = newOrderNo();
        wx("2").createOrder(order(orderNo, "2.00"));
        CancelOrderReq cancel = new CancelOrderReq();
        cancel.setOrderNo(orderNo);
        cancel.setToken("1600000001");
        // cancelOrder revokes a micropay that was never paid, and the gateway then reports
        // REVOKED.
        assertEquals(SUCCESS, wx("2").cancelOrder(cancel).getHandleState());
        assertEquals("REVOKED", wx("2").queryOrder(query(orderNo)).getErrCode());
    }

    @Test
    void billListsThePaidOrders() {
        String orderNo = newOrderNo();
        wx("2").createOrder(order(orderNo, "5.00"));
        Orders.markPaid(orderNo);
        BillDownloadReq req = new BillDownloadReq();
        req.setToken("1600000001");
        req.setDate("20261211");
        BillDownloadRes bill = wx("2").downloadOrder(req);
        assertEquals(SUCCESS, bill.getHandleState());
        // Bill fields are comma-separated, each prefixed by a backquote, so the paid order shows
        // as its number, SUCCESS and 5.00. The bill text serves as the failure message.
        assertTrue(bill.getData().contains("`" + orderNo + ",`SUCCESS,`5.00"), bill.getData());
        // The same day written with dashes is refused by the gateway with "invalid bill_date".
        req.setDate("2026-12-11");
        BillDownloadRes bad = wx("2").downloadOrder(req);
        assertEquals(FAIL, bad.getHandleState());
        assertEquals("invalid bill_date", bad.getErrMsg());
    }

    @Test
    void tkServiceUsesItsOwnMerchantKey() {
        WxPayService tk = wx("21");
        CreateOrderRes res = tk.createOrder_Scanned(order(newOrderNo(), "1.00"));
        assertEquals(WAIT, res.getHandleState());
        // The "21" service signs with its own merchant key and tags results "WXTK:".
        assertEquals("WXTK:", res.getChannelSign());
        // Giving the gateway ES_KEY for TK_MCH makes it reject the tk request's signature. The
        // finally block puts TK_KEY back because the key set on WxV2Handler stays in place for
        // later tests.
        WxV2Handler.key(TK_MCH, ES_KEY);
        try {
            CreateOrderRes refused = tk.createOrder_Scanned(order(newOrderNo(), "1.00"));
            assertEquals(FAIL, refused.getHandleState());
            assertEquals("签名错误", refused.getErrMsg());
        } finally {
            WxV2Handler.key(TK_MCH, TK_KEY);
        }
    }

    @Test
    void customAuthBuildsTheOauthAddress() throws Exception {
        CustomAuthReq req = new CustomAuthReq();
        req.setRedirect_url("https://shop.example.com/back?a=1");
        String url = wx("2").customAuth(req);
        // The redirect URL is percent-encoded into redirect_uri, and the address carries the H5
        // appId.
        assertTrue(url.startsWith("https://open.weixin.qq.com/connect/oauth2/authorize?appid=wx00000000000es1&redirect_uri=https%3A%2F%2Fshop.example.com%2Fback%3Fa%3D1&"), url);
    }

    /**
     * Every refund built here states a cash fee of 1.00, so refunded totals are checked against
     * that ceiling.
     */
    private static RefundOrderReq refund(String orderNo, String refundNo, String yuan) {
        RefundOrderReq req = new RefundOrderReq();
        req.setToken("1600000001");
        req.setOrderNo(orderNo);
        req.setRefundNo(refundNo);
        req.setCashFee(new BigDecimal("1.00"));
        req.setRefundFee(new BigDecimal(yuan));
        return req;
    }

    /**
     * The LinkedHashMap keeps insertion order for the fields passed to WxV2Handler.sign. signType
     * is fixed to MD5 and the key is always ES_KEY.
     */
    private static String paySign(String appId, String timeStamp, String nonceStr, String pkg) throws Exception {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("appId", appId);
        map.put("timeStamp", timeStamp);
        map.put("nonceStr", nonceStr);
        map.put("package", pkg);
        map.put("signType", "MD5");
        return WxV2Handler.sign(map, ES_KEY, "MD5");
    }
}
