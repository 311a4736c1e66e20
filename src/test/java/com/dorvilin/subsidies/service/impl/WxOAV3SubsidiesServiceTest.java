/*
 * Tests subsidy calls on two beans: the injected "WX-OA-V3-SUBSIDIES" bean and bean six cast to
 * the pay module's SubsidiesService. Each order is first paid through WxOAV3TestKeys.paid for
 * SUB_MCHID. The create and cancel helpers build subsidies-module requests, while bean six takes
 * pay-module requests whose token carries the sub-merchant id. The rules checked are that a
 * subsidy needs a paid transaction, that returns are capped by the subsidised amount, and that
 * subsidy and cancel exclude each other on one transaction.
 */
package com.dorvilin.subsidies.service.impl;

import com.dorvilin.WxOAV3TestBase;
import com.dorvilin.pay.res.QueryOrderRes;
import com.dorvilin.subsidies.req.SubsidiesCancelReq;
import com.dorvilin.subsidies.req.SubsidiesCreateReq;
import com.dorvilin.subsidies.req.SubsidiesReturnReq;
import com.dorvilin.subsidies.res.SubsidiesCreateRes;
import com.dorvilin.subsidies.service.SubsidiesService;
import com.dorvilin.wxpay.WxOAV3TestKeys;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.orderem.HandleResutlEnum;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import java.math.BigDecimal;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Subsidies of the "收付通" channel: the subsidies module's bean "WX-OA-V3-SUBSIDIES" and the same
 * calls of bean "6", against the gateway stand-in.
 */
class WxOAV3SubsidiesServiceTest extends WxOAV3TestBase {

    @Autowired
    @Qualifier("WX-OA-V3-SUBSIDIES")
    private SubsidiesService subsidies;

    /**
     * The amount string becomes a BigDecimal, so "1.00" keeps two decimal places.
     */
    private SubsidiesCreateReq create(String transactionId, String amount) {
        SubsidiesCreateReq req = new SubsidiesCreateReq();
        req.setSubMchid(WxOAV3TestKeys.SUB_MCHID);
        req.setTransactionId(transactionId);
        req.setAmount(new BigDecimal(amount));
        req.setDescription("订单补差");
        return req;
    }

    private SubsidiesCancelReq cancel(String transactionId) {
        SubsidiesCancelReq req = new SubsidiesCancelReq();
        req.setSubMchid(WxOAV3TestKeys.SUB_MCHID);
        req.setTransactionId(transactionId);
        req.setDescription("取消补差");
        return req;
    }

    /**
     * Worked numbers: a 1.00 subsidy on a 10.00 order is created and 0.60 returned, leaving 0.40,
     * so a second return of 0.41 fails. Cancelling after the subsidy also fails.
     */
    @Test
    void subsidyIsCreatedReturnedWithinItsAmountAndNotCancelledAfterwards() {
        // This transaction id was never paid, so creation must fail before any order exists.
        assertEquals(HandleResutlEnum.失败, subsidies.subsidiesCreate(create("4200-unknown", "1.00")).getSubsidiesHandle());
        QueryOrderRes.SubOrderRes order = WxOAV3TestKeys.paid(six(), "10.00", WxOAV3TestKeys.SUB_MCHID);
        SubsidiesCreateRes created = subsidies.subsidiesCreate(create(order.getTradeNo(), "1.00"));
        assertEquals(HandleResutlEnum.成功, created.getSubsidiesHandle());
        // compareTo is used instead of equals because BigDecimal.equals also compares scale, and
        // 1.00 would not equal 1.0.
        assertEquals(0, new BigDecimal("1.00").compareTo(created.getAmount()));
        assertEquals(HandleResutlEnum.失败, subsidies.subsidiesCancel(cancel(order.getTradeNo())).getSubsidiesHandle());

        SubsidiesReturnReq back = new SubsidiesReturnReq();
        back.setSubMchid(WxOAV3TestKeys.SUB_MCHID);
        // Each return gets its own out-order number by suffix (-sr1, then -sr2).
        back.setOutOrderNo(order.getOutTradeNo() + "-sr1");
        back.setTransactionId(order.getTradeNo());
        back.setRefundId("50300000000000000001");
        back.setAmount(new BigDecimal("0.60"));
        back.setDescription("补差回退");
        assertEquals(0, new BigDecimal("0.60").compareTo(subsidies.subsidiesReturn(back).getAmount()));
        back.setOutOrderNo(order.getOutTradeNo() + "-sr2");
        back.setAmount(new BigDecimal("0.41"));
        assertEquals(HandleResutlEnum.失败, subsidies.subsidiesReturn(back).getSubsidiesHandle());
    }

    @Test
    void aCancelledOrderGetsNoSubsidy() {
        QueryOrderRes.SubOrderRes order = WxOAV3TestKeys.paid(six(), "10.00", WxOAV3TestKeys.SUB_MCHID);
        // Cancelling first succeeds, and afterwards the same transaction can no longer be
        // subsidised.
        assertEquals("SUCCESS", subsidies.subsidiesCancel(cancel(order.getTradeNo())).getResult());
        assertEquals(HandleResutlEnum.失败, subsidies.subsidiesCreate(create(order.getTradeNo(), "1.00")).getSubsidiesHandle());
    }

    @Test
    void beanSixAnswersTheSameSubsidyCalls() {
        // Bean six answers with DeviceHandleStateEnum rather than HandleResutlEnum.
        com.dorvilin.pay.service.SubsidiesService sixSubsidies = (com.dorvilin.pay.service.SubsidiesService) six();
        QueryOrderRes.SubOrderRes order = WxOAV3TestKeys.paid(six(), "10.00", WxOAV3TestKeys.SUB_MCHID);
        com.dorvilin.pay.req.SubsidiesCreateReq create = new com.dorvilin.pay.req.SubsidiesCreateReq();
        create.setToken(WxOAV3TestKeys.SUB_MCHID);
        create.setTransactionId(order.getTradeNo());
        create.setAmount(new BigDecimal("2.00"));
        create.setDescription("订单补差");
        assertEquals(0, new BigDecimal("2.00").compareTo(sixSubsidies.subsidiesCreate(create).getAmount()));
        com.dorvilin.pay.req.SubsidiesReturnReq back = new com.dorvilin.pay.req.SubsidiesReturnReq();
        back.setToken(WxOAV3TestKeys.SUB_MCHID);
        back.setOutOrderNo(order.getOutTradeNo() + "-sr1");
        back.setTransactionId(order.getTradeNo());
        back.setRefundId("50300000000000000002");
        // Returning the full 2.00 stays within the subsidised amount, so it succeeds.
        back.setAmount(new BigDecimal("2.00"));
        back.setDescription("补差回退");
        assertEquals(DeviceHandleStateEnum.SUCCESS, sixSubsidies.subsidiesReturn(back).getHandleState());

        // This second order never got a subsidy, so cancelling it succeeds. The first order was
        // already subsidised, so cancelling it fails.
        QueryOrderRes.SubOrderRes other = WxOAV3TestKeys.paid(six(), "10.00", WxOAV3TestKeys.SUB_MCHID);
        com.dorvilin.pay.req.SubsidiesCancelReq cancel = new com.dorvilin.pay.req.SubsidiesCancelReq();
        cancel.setToken(WxOAV3TestKeys.SUB_MCHID);
        cancel.setTransactionId(other.getTradeNo());
        cancel.setDescription("取消补差");
        assertEquals(DeviceHandleStateEnum.SUCCESS, sixSubsidies.subsidiesCancel(cancel).getHandleState());
        cancel.setTransactionId(order.getTradeNo());
        assertEquals(DeviceHandleStateEnum.FAIL, sixSubsidies.subsidiesCancel(cancel).getHandleState());
    }
}
