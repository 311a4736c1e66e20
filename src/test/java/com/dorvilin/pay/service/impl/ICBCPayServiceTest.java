/*
 * Runs the order-pay service registered under key "74" against the local Gateway, with IcbcHandler
 * holding keys made fresh for each class run. gateway() must run first: it gives IcbcHandler the
 * app public key and the gateway private key, and puts the matching private and public halves into
 * the merchant token. otherAppToken differs only in its private key, so the gateway cannot verify
 * requests signed with it. Orders begin unpaid until Orders.markPaid is called, which lets the
 * tests check WAIT before SUCCESS and test the refund limits.
 */
package com.dorvilin.pay.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.dorvilin.exp.PayUtilInternational;
import com.dorvilin.init.InitPayFactory;
import com.dorvilin.pay.req.QueryOrderReq;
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
import stubs.gateway.IcbcHandler;
import stubs.gateway.Orders;

import java.math.BigDecimal;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Date;

import static org.junit.jupiter.api.Assertions.assertEquals;

@SpringBootTest
class ICBCPayServiceTest {

    private static String token;
    private static String otherAppToken;

    @Autowired
    private InitPayFactory factory;

    @BeforeAll
    static void gateway() throws Exception {
        Gateway.start();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair app = generator.generateKeyPair();
        KeyPair gateway = generator.generateKeyPair();
        IcbcHandler.setKeys(base64(app.getPublic().getEncoded()), base64(gateway.getPrivate().getEncoded()));
        JSONObject merchant = new JSONObject();
        merchant.put("merId", "020001030001");
        merchant.put("appId", "10000000000000001");
        merchant.put("privateKey", base64(app.getPrivate().getEncoded()));
        merchant.put("publicKey", base64(gateway.getPublic().getEncoded()));
        token = merchant.toJSONString();
        // Reuses the same merchant object and replaces only privateKey with an unrelated key, so
        // the two tokens differ in that field alone.
        merchant.put("privateKey", base64(generator.generateKeyPair().getPrivate().getEncoded()));
        otherAppToken = merchant.toJSONString();
    }

    private static String base64(byte[] key) {
        return Base64.getEncoder().encodeToString(key);
    }

    private OrderPayService service() {
        // The key "74" picks this channel's implementation from the factory's map.
        return factory.getOrderPayServiceMap().get("74");
    }

    private CreateOrderRes pay(String orderNo, String merchantToken) {
        return service().createOrder(AcquirerTestSupport.createOrder(merchantToken, orderNo, "12.34", "134567890123456789"));
    }

    private String order() {
        String orderNo = AcquirerTestSupport.orderNo("IC");
        // A new order must answer WAIT, because Orders keeps it unpaid until markPaid.
        assertEquals(DeviceHandleStateEnum.WAIT, pay(orderNo, token).getHandleState());
        return orderNo;
    }

    private QueryOrderRes query(String orderNo) {
        QueryOrderReq req = AcquirerTestSupport.queryOrder(token, orderNo);
        // The creation time is set to now, so the lookup is for the day the order was made.
        req.setCreateTime(new Date());
        // a query started after midnight still looks the order up under its creation day
        req.setStartTime(new Date(System.currentTimeMillis() + 24 * 3600_000L));
        return service().queryOrder(req);
    }

    private RefundOrderRes refund(String orderNo, String fee) {
        RefundOrderReq req = AcquirerTestSupport.refundOrder(token, orderNo, fee);
        // "ICBC" plus the order number is the same trade number that the query test expects back
        // for a paid order.
        req.setTransactionId("ICBC" + orderNo);
        return service().refundOrder(req);
    }

    @Test
    void createOrderWaitsWhileUnpaidAndFailsWhenTheGatewayRefusesTheSignature() {
        order();
        // The order number gets a nanoTime suffix so it never clashes with the numbers of good
        // orders.
        CreateOrderRes res = pay("IC-bad-" + System.nanoTime(), otherAppToken);
        assertEquals(DeviceHandleStateEnum.FAIL, res.getHandleState());
        assertEquals("400017", res.getErrCode());
    }

    @Test
    void queryOrderWaitsUntilPaidThenSucceedsWithTheAmount() {
        String orderNo = order();
        AcquirerTestSupport.assertWaitsUntilPaid(this::query, orderNo, "ICBC" + orderNo, "12.34", OrderPayTypeEnum.WECHAT_PAY);
    }

    @Test
    void refundIsRefusedUnpaidOrOverTheAmountAndBookedAndFoundWhenPaid() {
        String orderNo = order();
        // A refund of an order that is still unpaid must fail.
        assertEquals(DeviceHandleStateEnum.FAIL, refund(orderNo, "1.00").getHandleState());
        Orders.markPaid(orderNo);
        // 12.35 is one fen more than the 12.34 paid, so this refund must fail.
        assertEquals(DeviceHandleStateEnum.FAIL, refund(orderNo, "12.35").getHandleState());
        RefundOrderRes res = refund(orderNo, "2.50");
        assertEquals(DeviceHandleStateEnum.SUCCESS, res.getHandleState());
        assertEquals(new BigDecimal("2.50"), res.getRefundFee());

        QueryRefundOrderReq req = new QueryRefundOrderReq();
        req.setToken(token);
        req.setOrderNo(orderNo);
        req.setRefundNo("R" + orderNo);
        // Looked up by the refund number "R" plus the order number, which refundOrder set through
        // AcquirerTestSupport.
        RefundOrderRes found = service().queryRefundOrder(req);
        assertEquals(DeviceHandleStateEnum.SUCCESS, found.getHandleState());
        assertEquals(res.getRefundTradeNo(), found.getRefundTradeNo());
        assertEquals(new BigDecimal("2.50"), found.getRefundFee());
        // A refund number that was never booked must fail.
        req.setRefundNo("R-none");
        assertEquals(DeviceHandleStateEnum.FAIL, service().queryRefundOrder(req).getHandleState());
    }

    @Test
    void closeCancelAndBillDownloadAreNotOffered() {
        // The three calls take null and must each return the error code of
        // PayUtilInternational.暂不支持.
        String code = PayUtilInternational.暂不支持.getJsl();
        assertEquals(code, service().closeOrder(null).getErrCode());
        assertEquals(code, service().cancelOrder(null).getErrCode());
        assertEquals(code, service().downloadOrder(null).getErrCode());
    }
}
