/*
 * Runs the service under key "77", which is also cast to SQBInitService to activate and sign in
 * terminals. The vendor serial and key are injected as Spring properties, and the same pair is
 * handed to SqbHandler in gateway(), so both sides sign alike. Each token comes from activating a
 * fresh device id and serialising the returned SQBMerchantInfo with fastjson. Tests place an
 * order, check for WAIT or FAIL, mark it paid with Orders.markPaid, and then expect query and
 * refund to turn to SUCCESS.
 */
package com.dorvilin.pay.service.impl;

import com.alibaba.fastjson.JSON;
import com.dorvilin.exp.PayUtilException;
import com.dorvilin.init.InitPayFactory;
import com.dorvilin.pay.req.CreateOrderReq;
import com.dorvilin.pay.req.QueryOrderReq;
import com.dorvilin.pay.req.RefundOrderReq;
import com.dorvilin.pay.res.CreateOrderRes;
import com.dorvilin.pay.res.QueryOrderRes;
import com.dorvilin.pay.res.RefundOrderRes;
import com.dorvilin.pay.service.OrderPayService;
import com.dorvilin.pay.service.SQBInitService;
import com.ysscale.framework.model.pay.SQBMerchantInfo;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.orderem.OrderPayTypeEnum;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import stubs.gateway.Gateway;
import stubs.gateway.Orders;
import stubs.gateway.SqbHandler;

import java.math.BigDecimal;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * The two appids appear in the terminal serials asserted in the first test: bsc-appid gives
 * "T2019000001-DEV-1" and csb-appid gives "T2019000002-DEV-1".
 */
@SpringBootTest(properties = {"com.dorvilin.sqb-pay.vendor-sn=91800001", "com.dorvilin.sqb-pay.vendor-key=sqb-vendor-test-key",
        "com.dorvilin.sqb-pay.bsc-appid=2019000001", "com.dorvilin.sqb-pay.csb-appid=2019000002"})
class SQBPayServiceTest {

    @Autowired
    private InitPayFactory factory;

    @BeforeAll
    static void gateway() throws Exception {
        Gateway.start();
        SqbHandler.setVendor("91800001", "sqb-vendor-test-key");
    }

    private OrderPayService service() {
        return factory.getOrderPayServiceMap().get("77");
    }

    /** A merchant token as the program makes it: the activated terminals, as JSON. */
    private String token() throws Exception {
        // A random UUID device id gives each test its own terminals. The cast throws
        // ClassCastException if bean "77" does not implement SQBInitService.
        return JSON.toJSONString(((SQBInitService) service()).activate("DEV-" + UUID.randomUUID(), "88001234"));
    }

    private CreateOrderRes pay(String token, String orderNo) {
        // Every order is for 15.00, which the query test expects back as the cash fee.
        CreateOrderReq req = AcquirerTestSupport.createOrder(token, orderNo, "15.00", "134567890123456789");
        req.setBody("grapes");
        return service().createOrder(req);
    }

    private static String orderNo() {
        return AcquirerTestSupport.orderNo("SQB");
    }

    @Test
    void activateMakesTwoTerminalsAndCheckInRenewsTheirKeysAndARefusedCodeThrows() throws Exception {
        SQBInitService init = (SQBInitService) service();
        // A blank activation code must throw PayUtilException with exactly this message.
        assertEquals("激活码无效", assertThrows(PayUtilException.class, () -> init.activate("DEV-2", " ")).getMessage());
        SQBMerchantInfo info = init.activate("DEV-1", "88001234");
        // Each serial is "T" plus the appid plus "-" plus the device id. For example, appid
        // 2019000001 with device DEV-1 gives "T2019000001-DEV-1".
        assertEquals("T2019000001-DEV-1", info.getBsc().getSn());
        assertEquals("T2019000002-DEV-1", info.getCsb().getSn());
        // The merchant id is "M" followed by the activation code.
        assertEquals("M88001234", info.getMchId());
        // signIn must keep the serials but change the key. The renewed token still places an
        // order, so the renewed key is one the Gateway accepts.
        SQBMerchantInfo renewed = init.signIn(info);
        assertEquals(info.getBsc().getSn(), renewed.getBsc().getSn());
        assertNotEquals(info.getBsc().getKey(), renewed.getBsc().getKey());
        assertEquals(DeviceHandleStateEnum.WAIT, pay(JSON.toJSONString(renewed), orderNo()).getHandleState());
    }

    @Test
    void createOrderWaitsWhileTheUserPaysAndFailsOnABadSignature() throws Exception {
        String token = token();
        assertEquals(DeviceHandleStateEnum.WAIT, pay(token, orderNo()).getHandleState());
        // The token is parsed back and only the bsc key is changed, so the refusal with
        // "ILLEGAL_SIGN" comes from the signature.
        SQBMerchantInfo info = JSON.parseObject(token, SQBMerchantInfo.class);
        info.getBsc().setKey("wrong");
        CreateOrderRes bad = pay(JSON.toJSONString(info), orderNo());
        assertEquals(DeviceHandleStateEnum.FAIL, bad.getHandleState());
        assertEquals("ILLEGAL_SIGN", bad.getErrCode());
    }

    @Test
    void queryOrderWaitsUntilPaidThenSucceedsWithAmountAndWallet() throws Exception {
        String token = token();
        String orderNo = orderNo();
        pay(token, orderNo);
        QueryOrderReq req = AcquirerTestSupport.queryOrder(token, orderNo);
        // The same request is sent before and after markPaid, so only the payment state differs
        // between the two answers.
        assertEquals(DeviceHandleStateEnum.WAIT, service().queryOrder(req).getHandleState());
        Orders.markPaid(orderNo);
        QueryOrderRes res = service().queryOrder(req);
        assertEquals(DeviceHandleStateEnum.SUCCESS, res.getHandleState());
        // The trade number is "SQB" followed by the order number, and the wallet is reported as
        // WECHAT_PAY.
        assertEquals("SQB" + orderNo, res.getTradeNo());
        assertEquals(new BigDecimal("15.00"), res.getCashFee());
        assertEquals(OrderPayTypeEnum.WECHAT_PAY, res.getPayCodeType());
    }

    @Test
    void refundOrderIsRefusedUnpaidAndBookedWhenPaid() throws Exception {
        String token = token();
        String orderNo = orderNo();
        pay(token, orderNo);
        RefundOrderReq req = AcquirerTestSupport.refundOrder(token, orderNo, "5.00");
        // The same refund request is refused while the order is unpaid and then booked once it is
        // paid.
        RefundOrderRes refused = service().refundOrder(req);
        assertEquals(DeviceHandleStateEnum.FAIL, refused.getHandleState());
        assertEquals("UPAY_REFUND_INVALID_ORDER_STATE", refused.getErrCode());
        Orders.markPaid(orderNo);
        RefundOrderRes res = service().refundOrder(req);
        assertEquals(DeviceHandleStateEnum.SUCCESS, res.getHandleState());
        // The expected refund trade number is "SQBR" followed by "R" and the order number.
        assertEquals("SQBR" + "R" + orderNo, res.getRefundTradeNo());
        assertEquals(new BigDecimal("5.00"), res.getRefundFee());
    }
}
