/*
 * Runs bean "6" with orders, merchant ids and the merchant RSA key pair supplied by
 * WxOAV3TestKeys. Each order carries one sub-order whose number is the order number plus "-001",
 * and refunds and lookups address that sub-order. Tests cover create and query, signature checks
 * on mini-program orders, partial and full refunds, closing with and without a child list, cancel,
 * and trade and fund bills. Orders.markPaid is called between steps, and the service's answers are
 * expected to change with it.
 */
package com.dorvilin.pay.service.impl;

import com.dorvilin.WxOAV3TestBase;
import com.dorvilin.pay.req.BillDownloadReq;
import com.dorvilin.pay.req.CancelOrderReq;
import com.dorvilin.pay.req.CloseOrderReq;
import com.dorvilin.pay.req.CreateOrderReq;
import com.dorvilin.pay.req.QueryOrderReq;
import com.dorvilin.pay.req.QueryRefundOrderReq;
import com.dorvilin.pay.req.RefundOrderReq;
import com.dorvilin.pay.res.BillDownloadRes;
import com.dorvilin.pay.res.CloseOrderRes;
import com.dorvilin.pay.res.CreateOrderRes;
import com.dorvilin.pay.res.QueryOrderRes;
import com.dorvilin.pay.res.RefundOrderRes;
import com.dorvilin.pay.service.OrderPayService;
import com.dorvilin.wxpay.WxOAV3TestKeys;
import com.dorvilin.wxpay.model.arouse.ArouseReq;
import com.dorvilin.wxpay.model.arouse.ArouseRes;
import com.dorvilin.wxpay.em.Agree;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import org.junit.jupiter.api.Test;
import org.springframework.util.StreamUtils;
import stubs.gateway.Orders;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Bean "6" (WeChat Pay "收付通" combine orders, v3) against the gateway stand-in.
 */
class WxOAPayServiceTest extends WxOAV3TestBase {

    private OrderPayService service() {
        return factory.getOrderPayServiceMap().get("6");
    }

    /**
     * Only the order number is set; no token is sent.
     */
    private QueryOrderRes query(String orderNo) {
        QueryOrderReq req = new QueryOrderReq();
        req.setOrderNo(orderNo);
        return service().queryOrder(req);
    }

    /**
     * The sub-order number is the order number plus "-001", and the cash fee is the order total.
     * The refund number is "R" plus the first 16 of the 32 hex digits of a random UUID with its
     * dashes removed, 17 characters in all. The mini flag picks refundMiniOrder over refundOrder.
     */
    private RefundOrderRes refund(CreateOrderReq order, String fee, boolean mini) {
        RefundOrderReq req = new RefundOrderReq();
        req.setToken(WxOAV3TestKeys.SUB_MCHID);
        req.setOrderNo(order.getOrderNo());
        req.setSubOrderNo(order.getOrderNo() + "-001");
        req.setRefundNo("R" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        req.setCashFee(order.getTotalFee());
        req.setRefundFee(new BigDecimal(fee));
        return mini ? service().refundMiniOrder(req) : service().refundOrder(req);
    }

    @Test
    void createdOrderWaitsUntilPaid() {
        CreateOrderReq order = WxOAV3TestKeys.order("12.34");
        CreateOrderRes created = service().createOrder(order);
        assertEquals(DeviceHandleStateEnum.SUCCESS, created.getHandleState());
        // The created trade number must start with "wx".
        assertTrue(created.getTradeNo().startsWith("wx"));
        assertEquals(new BigDecimal("12.34"), created.getActualFee());

        QueryOrderRes unpaid = query(order.getOrderNo());
        assertEquals(DeviceHandleStateEnum.WAIT, unpaid.getHandleState());
        assertEquals(order.getOrderNo(), unpaid.getOutTradeNo());

        Orders.markPaid(order.getOrderNo());
        // Querying by the sub-order number also finds the paid order. compareTo is used because
        // BigDecimal.equals also compares scale, so "12.34" would not equal "12.340".
        QueryOrderRes paid = query(order.getOrderNo() + "-001");
        assertEquals(DeviceHandleStateEnum.SUCCESS, paid.getHandleState());
        assertEquals(0, new BigDecimal("12.34").compareTo(paid.getCashFee()));
        assertEquals(WxOAV3TestKeys.SUB_MCHID, paid.getSubOrder().get(0).getSubMachid());
    }

    @Test
    void miniOrderAndPaymentArouseAreSignedWithTheMerchantKey() throws Exception {
        CreateOrderRes created = service().createMiniOrder(WxOAV3TestKeys.order("1.00"));
        assertEquals(DeviceHandleStateEnum.SUCCESS, created.getHandleState());
        assertEquals("wx9999999999999999", created.getAppId());
        // The paySign must verify with the merchant public key over appId, timestamp, nonce and
        // package.
        assertTrue(verify(created.getAppId(), created.getTimeStamp(), created.getNonceStr(), created.get_$_package(), created.getPaySign()));

        // Asking again with only the prepay id must return the package "prepay_id=" plus that id,
        // signed the same way. The timestamp is passed through String.valueOf because getTimeStamp
        // on ArouseRes is not used as a String here.
        ArouseReq arouse = new ArouseReq(Agree.V2);
        arouse.setPrepayid(created.getPrepayId());
        ArouseRes again = service().requestMiniPayment(arouse);
        assertEquals("prepay_id=" + created.getPrepayId(), again.get_$_package());
        assertTrue(verify("wx9999999999999999", String.valueOf(again.getTimeStamp()), again.getNonceStr(), again.get_$_package(), again.getPaySign()));
    }

    /**
     * Builds the message as four fields, each followed by "\n", and checks the Base64-decoded
     * signature with SHA256withRSA. It returns false on a mismatch; Base64 decoding throws
     * IllegalArgumentException if the sign is not Base64.
     */
    private static boolean verify(String appid, String timestamp, String nonce, String pkg, String sign) throws Exception {
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(WxOAV3TestKeys.MERCHANT.getPublic());
        verifier.update((appid + "\n" + timestamp + "\n" + nonce + "\n" + pkg + "\n").getBytes(StandardCharsets.UTF_8));
        return verifier.verify(Base64.getDecoder().decode(sign));
    }

    @Test
    void refundIsRefusedWhileUnpaidAndBookedOncePaid() {
        CreateOrderReq order = WxOAV3TestKeys.order("20.00");
        service().createOrder(order);
        // Before payment, refundOrder is refused with "INVALID_REQUEST", while refundMiniOrder
        // answers WAIT for the same order.
        RefundOrderRes refused = refund(order, "5.00", false);
        assertEquals(DeviceHandleStateEnum.FAIL, refused.getHandleState());
        assertEquals("INVALID_REQUEST", refused.getErrCode());
        assertEquals(DeviceHandleStateEnum.WAIT, refund(order, "5.00", true).getHandleState());

        Orders.markPaid(order.getOrderNo());
        // On the 20.00 order, 5.00 by mini refund plus 15.00 by refundOrder makes 20.00, so the
        // further 0.01 would make 20.01 and is refused.
        RefundOrderRes refunded = refund(order, "5.00", true);
        assertEquals(DeviceHandleStateEnum.SUCCESS, refunded.getHandleState());
        assertEquals(0, new BigDecimal("5.00").compareTo(refunded.getRefundFee()));
        assertEquals(DeviceHandleStateEnum.SUCCESS, refund(order, "15.00", false).getHandleState());
        assertEquals(DeviceHandleStateEnum.FAIL, refund(order, "0.01", false).getHandleState());

        QueryRefundOrderReq query = new QueryRefundOrderReq();
        query.setToken(WxOAV3TestKeys.SUB_MCHID);
        // The refund is found by the trade number it was given. With that number cleared and an
        // unknown refund number, the answer is UNKNOW rather than FAIL.
        query.setThirdRefundNo(refunded.getRefundTradeNo());
        RefundOrderRes found = service().queryRefundOrder(query);
        assertEquals(DeviceHandleStateEnum.SUCCESS, found.getHandleState());
        assertEquals(0, new BigDecimal("5.00").compareTo(found.getRefundFee()));
        query.setThirdRefundNo(null);
        query.setRefundNo("R-unknown");
        assertEquals(DeviceHandleStateEnum.UNKNOW, service().queryRefundOrder(query).getHandleState());
    }

    @Test
    void closeOrderClosesAnUnpaidOrderButNotAPaidOne() {
        CreateOrderReq unpaid = WxOAV3TestKeys.order("3.00");
        service().createOrder(unpaid);
        CloseOrderReq close = new CloseOrderReq();
        close.setOrderNo(unpaid.getOrderNo());
        // The child list names the sub-order "-009", not the order's "-001". The close answers
        // WAIT and names that child in its message.
        close.setChildOrderNoList(Collections.singletonList(unpaid.getOrderNo() + "-009"));
        CloseOrderRes unknownChild = service().closeOrder(close);
        assertEquals(DeviceHandleStateEnum.WAIT, unknownChild.getHandleState());
        assertTrue(unknownChild.getErrMsg().contains(unpaid.getOrderNo() + "-009"), unknownChild.getErrMsg());
        // With no child list, the close covers the whole order, and a query afterwards answers
        // FAIL.
        close.setChildOrderNoList(null);
        assertEquals(DeviceHandleStateEnum.SUCCESS, service().closeOrder(close).getHandleState());
        assertEquals(DeviceHandleStateEnum.FAIL, query(unpaid.getOrderNo()).getHandleState());

        CreateOrderReq paid = WxOAV3TestKeys.order("3.00");
        service().createOrder(paid);
        Orders.markPaid(paid.getOrderNo());
        // The close request is reused for a paid order, and that close must fail.
        close.setOrderNo(paid.getOrderNo());
        assertEquals(DeviceHandleStateEnum.FAIL, service().closeOrder(close).getHandleState());
    }

    @Test
    void cancelOrderRefundsAPaidOrderInFullAndClosesIt() {
        CreateOrderReq order = WxOAV3TestKeys.order("8.88");
        service().createOrder(order);
        CancelOrderReq cancel = new CancelOrderReq();
        cancel.setOrderNo(order.getOrderNo());
        // Cancel answers WAIT while the order is unpaid.
        assertEquals(DeviceHandleStateEnum.WAIT, service().cancelOrder(cancel).getHandleState());

        Orders.markPaid(order.getOrderNo());
        assertEquals(DeviceHandleStateEnum.SUCCESS, service().cancelOrder(cancel).getHandleState());
        // After payment, cancel refunds the sub-order in full. Its refunded amount is kept in
        // hundredths, so 8.88 shows as 888.
        assertEquals(0, new BigDecimal("888").compareTo(Orders.get(order.getOrderNo() + "-001").refunded()));
    }

    @Test
    void tradeBillListsThePaidOrdersOfTheSubMerchant() throws Exception {
        CreateOrderReq order = WxOAV3TestKeys.order("6.00");
        service().createOrder(order);
        Orders.markPaid(order.getOrderNo());
        BillDownloadReq req = new BillDownloadReq();
        req.setToken(WxOAV3TestKeys.SUB_MCHID);
        req.setDate("2026-12-12");
        req.setType("ALL");
        BillDownloadRes res = service().downloadOrder(req);
        assertEquals(DeviceHandleStateEnum.SUCCESS, res.getHandleState());
        // The download carries an Authorization header signed for the service-provider merchant
        // SP_MCHID.
        assertTrue(res.getAuthorization().startsWith("WECHATPAY2-SHA256-RSA2048 mchid=\"" + WxOAV3TestKeys.SP_MCHID + "\""));
        try (InputStream in = new URL(res.getDownload_url()).openStream()) {
            String bill = StreamUtils.copyToString(in, StandardCharsets.UTF_8);
            // The bill row holds the sub-order number, SUCCESS and the amount in hundredths, so
            // 6.00 appears as 600.
            assertTrue(bill.contains(order.getOrderNo() + "-001,SUCCESS,600"), bill);
        }
        // The same request, switched to a fund bill for the BASIC account, must also succeed.
        req.setQueryType(BillDownloadReq.QueryType.资金账单);
        req.setAccountType("BASIC");
        assertEquals(DeviceHandleStateEnum.SUCCESS, service().downloadOrder(req).getHandleState());
    }
}
