/*
 * Runs the order-pay service registered under key "71" against the local Gateway, with CcbHandler
 * answering as the bank. gateway() makes one merchant key pair: the private key and query password
 * go to CcbHandler and the public key goes into the token. otherKeyToken carries an unrelated
 * public key, so the bank cannot decrypt the parameters it receives. order() keeps the msg that
 * createOrder returns, and the query and close calls send it back. The last test writes a PKCS12
 * certificate and wraps the gateway's handler to inspect the signing headers, then puts the plain
 * handler back.
 */
package com.dorvilin.pay.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvilin.CloudPayQueryTypeEnum;
import com.dorvilin.init.InitPayFactory;
import com.dorvilin.jhpay.client.JhpayClient;
import com.dorvilin.jhpay.req.JhInitStreamReq;
import com.dorvilin.jhpay.res.JhBatchQueryRes;
import com.dorvilin.pay.req.BillDownloadReq;
import com.dorvilin.pay.req.CloseOrderReq;
import com.dorvilin.pay.req.CreateOrderReq;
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
import stubs.gateway.CcbHandler;
import stubs.gateway.Gateway;
import stubs.gateway.Orders;
import stubs.gateway.Request;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

@SpringBootTest
class JHPayServiceTest {

    private static String token;
    private static String otherKeyToken;
    /**
     * This is per test instance, so each test reads the msg from its own latest order() call.
     */
    private String msg;

    @Autowired
    private InitPayFactory factory;

    @Autowired
    private JhpayClient client;

    @BeforeAll
    static void gateway() throws Exception {
        Gateway.start();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // The key pair goes to CcbHandler as base64 PKCS8 and into the token as base64 X.509.
        generator.initialize(1024);
        KeyPair merchant = generator.generateKeyPair();
        CcbHandler.setKeys(Base64.getEncoder().encodeToString(merchant.getPrivate().getEncoded()), "ccb-test-pwd");
        JSONObject info = new JSONObject();
        // mch_id gets a suffix below 1000 taken from nanoTime. The certificate test builds its
        // file path from this value through JhInitStreamReq.certSavePath.
        info.put("mch_id", "105000000" + System.nanoTime() % 1000);
        info.put("post_id", "000000001");
        info.put("banch_id", "110000000");
        info.put("merflag", "1");
        info.put("operator", "001");
        info.put("qupwd", "ccb-test-pwd");
        info.put("publicKey", Base64.getEncoder().encodeToString(merchant.getPublic().getEncoded()));
        token = info.toJSONString();
        // The same info object is reused with only publicKey replaced, so this token differs from
        // the good one in that field alone.
        info.put("publicKey", Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded()));
        otherKeyToken = info.toJSONString();
    }

    private OrderPayService service() {
        return factory.getOrderPayServiceMap().get("71");
    }

    private CreateOrderRes pay(String orderNo, String merchantToken) {
        CreateOrderReq req = AcquirerTestSupport.createOrder(merchantToken, orderNo, "12.34", "134567890123456789");
        req.setBody("苹果#1");
        return service().createOrder(req);
    }

    /** An unpaid order's number: createOrder answers WAIT, and msg (kept) names the WeChat type. */
    private String order() {
        String orderNo = AcquirerTestSupport.orderNo("JH");
        CreateOrderRes res = pay(orderNo, token);
        assertEquals(DeviceHandleStateEnum.WAIT, res.getHandleState());
        assertEquals(OrderPayTypeEnum.WECHAT_PAY, res.getPayCodeType());
        msg = res.getMsg();
        return orderNo;
    }

    private QueryOrderRes query(String orderNo, String msg, CloudPayQueryTypeEnum type) {
        QueryOrderReq req = AcquirerTestSupport.queryOrder(token, orderNo);
        req.setMsg(msg);
        req.setQueryType(type);
        return service().queryOrder(req);
    }

    private RefundOrderRes refund(String orderNo, String fee) {
        // Unlike AcquirerTestSupport.refundOrder, no refund number is set here; only the token,
        // the order and the amount are sent.
        RefundOrderReq req = new RefundOrderReq();
        req.setToken(token);
        req.setOrderNo(orderNo);
        req.setRefundFee(new BigDecimal(fee));
        return service().refundOrder(req);
    }

    @Test
    void createOrderWaitsWhileUnpaidAndFailsWhenTheBankCannotDecryptTheParameters() {
        order();
        // The msg kept from createOrder is JSON, and its type field must read "2" for this order,
        // which createOrder reported as WECHAT_PAY.
        assertEquals("2", JSON.parseObject(msg).getString("type"));
        CreateOrderRes res = pay("JH-bad-" + System.nanoTime(), otherKeyToken);
        assertEquals(DeviceHandleStateEnum.FAIL, res.getHandleState());
        // This is the error code the bank answers with when it cannot decrypt parameters made with
        // the wrong public key.
        assertEquals("0130Z1109005", res.getErrCode());
    }

    @Test
    void pollingAndManualQueriesWaitUntilPaidThenSucceed() {
        String orderNo = order();
        QueryOrderRes polled = query(orderNo, msg, CloudPayQueryTypeEnum.轮询查询);
        assertEquals(DeviceHandleStateEnum.WAIT, polled.getHandleState());
        // Both query types must report WAIT while the order is unpaid.
        assertEquals(DeviceHandleStateEnum.WAIT, query(orderNo, msg, CloudPayQueryTypeEnum.手动查询).getHandleState());
        Orders.markPaid(orderNo);
        polled = query(orderNo, msg, CloudPayQueryTypeEnum.轮询查询);
        assertEquals(DeviceHandleStateEnum.SUCCESS, polled.getHandleState());
        assertEquals("CCB" + orderNo, polled.getTradeNo());
        assertEquals(new BigDecimal("12.34"), polled.getCashFee());
        // The msg returned by a successful poll carries a time field of 1.
        assertEquals(1, (int) JSON.parseObject(polled.getMsg()).getInteger("time"));
        QueryOrderRes manual = query(orderNo, msg, CloudPayQueryTypeEnum.手动查询);
        assertEquals(DeviceHandleStateEnum.SUCCESS, manual.getHandleState());
        // The manual query reports the bank's number as outTradeNo, while the polled query reports
        // it as tradeNo.
        assertEquals("CCB" + orderNo, manual.getOutTradeNo());
        assertEquals(OrderPayTypeEnum.WECHAT_PAY, manual.getPayCodeType());
        // the bank refuses an unknown order with neither an Alipay nor a WeChat state
        QueryOrderRes unknown = query(orderNo + "X", msg, CloudPayQueryTypeEnum.手动查询);
        assertEquals(DeviceHandleStateEnum.FAIL, unknown.getHandleState());
        assertEquals("WX:未知支付", unknown.getErrMsg());
    }

    @Test
    void refundIsRefusedUnpaidOrOverTheAmountAndFoundByTheOrderWhenBooked() {
        String orderNo = order();
        assertEquals(DeviceHandleStateEnum.FAIL, refund(orderNo, "1.00").getHandleState());
        Orders.markPaid(orderNo);
        // 12.35 is one fen more than the 12.34 paid, so this refund must fail.
        assertEquals(DeviceHandleStateEnum.FAIL, refund(orderNo, "12.35").getHandleState());
        RefundOrderRes res = refund(orderNo, "2.50");
        assertEquals(DeviceHandleStateEnum.SUCCESS, res.getHandleState());
        // compareTo is used because BigDecimal equals would treat 2.5 and 2.50 as different.
        assertEquals(0, new BigDecimal("2.50").compareTo(res.getRefundFee()));

        QueryRefundOrderReq req = new QueryRefundOrderReq();
        req.setToken(token);
        req.setOrderNo(orderNo);
        req.setRefundNo("R" + orderNo);
        RefundOrderRes found = service().queryRefundOrder(req);
        assertEquals(DeviceHandleStateEnum.SUCCESS, found.getHandleState());
        // The refund found for this order has the order number itself as its refund trade number.
        assertEquals(orderNo, found.getRefundTradeNo());
        assertEquals(0, new BigDecimal("2.50").compareTo(found.getRefundFee()));
    }

    @Test
    void closeOrderClosesOnlyUnpaidOrders() {
        CloseOrderReq req = new CloseOrderReq();
        req.setToken(token);
        req.setOrderNo(order());
        req.setMsg(msg);
        // Closing succeeds while the order is unpaid. After markPaid, the same request must fail.
        assertEquals(DeviceHandleStateEnum.SUCCESS, service().closeOrder(req).getHandleState());
        Orders.markPaid(req.getOrderNo());
        assertEquals(DeviceHandleStateEnum.FAIL, service().closeOrder(req).getHandleState());
    }

    @Test
    void downloadOrderListsTheDaysOrdersWithTheirState() {
        String unpaid = order();
        String paid = order();
        Orders.markPaid(paid);
        BillDownloadReq req = new BillDownloadReq();
        req.setToken(token);
        // The bill is asked for by today's date in yyyy-MM-dd form, the day both orders were
        // created.
        req.setDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        List<JhBatchQueryRes.JhBill> bills = JSON.parseArray(service().downloadOrder(req).getData(), JhBatchQueryRes.JhBill.class);
        Map<String, String> states = new HashMap<>();
        // Bills are indexed by order id, so an order missing from the list would show up as a null
        // state and fail the check.
        bills.forEach(bill -> states.put(bill.getORDERID(), bill.getSTATUS()));
        assertEquals("N", states.get(unpaid));
        assertEquals("Y", states.get(paid));
    }

    @Test
    void outreachRequestsAreSignedWithTheLoadedCertificateUntilItIsRemoved() throws Exception {
        JhInitStreamReq at = new JhInitStreamReq();
        at.setCUST_ID(JSON.parseObject(token).getString("mch_id"));
        File pfx = new File(at.certSavePath());
        // Deletes any file left from an earlier run. Otherwise keytool would find alias ccb
        // already in the store and refuse to generate the key pair.
        pfx.delete();
        // Runs keytool from the running JDK. The store password is the same ccb-test-pwd that the
        // token carries as qupwd.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keyalg", "RSA", "-dname", "CN=ccb", "-alias", "ccb", "-storetype", "PKCS12",
                "-keystore", pfx.getPath(), "-storepass", "ccb-test-pwd").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(pfx)) {
            store.load(in, "ccb-test-pwd".toCharArray());
        }
        Certificate cert = store.getCertificate("ccb");
        List<Request> seen = new CopyOnWriteArrayList<>();
        CcbHandler ccb = new CcbHandler();
        // Wraps a fresh CcbHandler so every request to that host is recorded before it is
        // answered.
        Gateway.register("merchant.ccb.com", request -> {
            seen.add(request);
            return ccb.handle(request);
        });
        try {
            // The certificate must be loaded from the PKCS12 file before the refund, so that its
            // request is signed.
            client.initFileCert(token);
            String orderNo = order();
            Orders.markPaid(orderNo);
            assertEquals(DeviceHandleStateEnum.SUCCESS, refund(orderNo, "1.00").getHandleState());
            Request signed = seen.get(0);
            // SIGNCERT must be the base64 of the certificate that keytool generated.
            assertEquals(Base64.getEncoder().encodeToString(cert.getEncoded()), signed.header("SIGNCERT"));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(cert);
            signature.update(signed.body);
            // SIGN_INFO must be a SHA256withRSA signature over the raw request body that verifies
            // with that certificate's public key.
            assertTrue(signature.verify(Base64.getDecoder().decode(signed.header("SIGN_INFO"))));

            client.removeFileCert(token);
            // removeFileCert deletes the PKCS12 file.
            assertFalse(pfx.exists());
            assertEquals(DeviceHandleStateEnum.SUCCESS, refund(orderNo, "1.00").getHandleState());
            // After the certificate is removed, the next recorded request must carry no signature
            // header.
            assertNull(seen.get(1).header("SIGN_INFO"));
        } finally {
            // Restores the unwrapped handler even if an assertion failed, so later tests are not
            // recorded.
            Gateway.register("merchant.ccb.com", ccb);
        }
    }
}
