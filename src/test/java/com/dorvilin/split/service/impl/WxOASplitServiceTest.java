/*
 * Covers profit sharing through two entry points. One is the split-module SplitService bean
 * "WX-OA-PROFIT-SHARING"; the other is the pay-module SplitService that six() also implements. The
 * six() tests expect shares to be taken back when an order is refunded or cancelled. Each test
 * creates its own paid order through WxOAV3TestKeys.paid and reads gateway state through Orders.
 * Amounts are integer cents, so a 10.00 order has 1000 to share. Finish times are checked to lie
 * within a minute of now.
 */
package com.dorvilin.split.service.impl;

import com.dorvilin.WxOAV3TestBase;
import com.dorvilin.pay.req.CancelOrderReq;
import com.dorvilin.pay.req.QueryReturnSharingReq;
import com.dorvilin.pay.req.RefundOrderReq;
import com.dorvilin.pay.res.QueryOrderRes;
import com.dorvilin.split.model.SharingInfo;
import com.dorvilin.split.req.AddReviverReq;
import com.dorvilin.split.req.FinshSharingReq;
import com.dorvilin.split.req.MoreSharingReq;
import com.dorvilin.split.req.QueryRetrunSharingReq;
import com.dorvilin.split.req.QuerySharingReq;
import com.dorvilin.split.req.RemoveReviverReq;
import com.dorvilin.split.req.RetrunSharingReq;
import com.dorvilin.split.req.SingleSharingReq;
import com.dorvilin.split.res.RetrunSharingRes;
import com.dorvilin.split.res.SharingRes;
import com.dorvilin.split.service.SplitService;
import com.dorvilin.wxpay.WxOAV3TestKeys;
import com.ysscale.framework.orderem.RelationTypeEnum;
import com.dorvilin.wxpay.utils.WxV3OAUtil;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.orderem.HandleResutlEnum;
import com.ysscale.framework.orderem.ReviverTypeEnum;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import stubs.gateway.Orders;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Profit sharing of the "收付通" channel: the split module's bean "WX-OA-PROFIT-SHARING" and the
 * sharing calls of bean "6", against the gateway stand-in.
 */
class WxOASplitServiceTest extends WxOAV3TestBase {

    @Autowired
    @Qualifier("WX-OA-PROFIT-SHARING")
    private SplitService split;

    /**
     * No account is set on this receiver, yet the later query reports SP_MCHID as its account.
     */
    private static List<SharingInfo> receivers(int amount) {
        SharingInfo info = new SharingInfo();
        info.setType(ReviverTypeEnum.商户ID);
        info.setAmount(amount);
        info.setDescription("平台分账");
        return Collections.singletonList(info);
    }

    @Test
    void receiversAreAddedAndRemoved() {
        AddReviverReq add = new AddReviverReq();
        add.setAccount(WxOAV3TestKeys.SP_MCHID);
        add.setName("电商平台");
        add.setRelationType(RelationTypeEnum.服务商);
        // SP_MCHID is added with no receiver type on the add request. Removal by 商户ID succeeds
        // once, and the second removal fails because it is already gone.
        assertEquals(HandleResutlEnum.成功, split.addReviver(add).getSharingHandle());
        RemoveReviverReq remove = new RemoveReviverReq();
        remove.setType(ReviverTypeEnum.商户ID);
        remove.setAccount(WxOAV3TestKeys.SP_MCHID);
        assertEquals(HandleResutlEnum.成功, split.removeReviver(remove).getSharingHandle());
        assertEquals(HandleResutlEnum.失败, split.removeReviver(remove).getSharingHandle());
    }

    @Test
    void sharingIsBookedReturnedAndFinished() {
        // A 10.00 order paid under SUB_MCHID, so 1000 cents can be shared.
        QueryOrderRes.SubOrderRes order = WxOAV3TestKeys.paid(six(), "10.00", WxOAV3TestKeys.SUB_MCHID);
        SingleSharingReq single = new SingleSharingReq();
        single.setSubId(WxOAV3TestKeys.SUB_MCHID);
        single.setTransactionId(order.getTradeNo());
        single.setOutOrderNo(order.getOutTradeNo() + "-s1");
        single.setReceivers(receivers(300));
        SharingRes shared = split.singleSharing(single);
        assertEquals(HandleResutlEnum.成功, shared.getSharingHandle());
        assertEquals(300, shared.getAmount());

        MoreSharingReq more = new MoreSharingReq();
        more.setSubId(WxOAV3TestKeys.SUB_MCHID);
        more.setTransactionId(order.getTradeNo());
        more.setOutOrderNo(order.getOutTradeNo() + "-s2");
        more.setReceivers(receivers(800));
        // Trace: 300 already shared leaves 700, so 800 is refused and then 200 is accepted.
        assertEquals(HandleResutlEnum.失败, split.moreSharing(more).getSharingHandle());
        more.setReceivers(receivers(200));
        assertEquals(HandleResutlEnum.成功, split.moreSharing(more).getSharingHandle());

        QuerySharingReq query = new QuerySharingReq();
        query.setSubId(WxOAV3TestKeys.SUB_MCHID);
        query.setTransactionId(order.getTradeNo());
        query.setOutOrderNo(single.getOutOrderNo());
        SharingRes found = split.querySharing(query);
        // Queried by the first out order number, the sharing is FINISHED and lists SP_MCHID with
        // 300.
        assertEquals("FINISHED", found.getStatus());
        assertEquals(WxOAV3TestKeys.SP_MCHID, found.getSharingInfos().get(0).getAccount());
        assertEquals(300, found.getSharingInfos().get(0).getAmount());

        RetrunSharingReq back = new RetrunSharingReq();
        back.setSubId(WxOAV3TestKeys.SUB_MCHID);
        // The return is keyed by the gateway's sharing order id from the single sharing, not by
        // its out order number.
        back.setOrderId(shared.getOrderId());
        back.setOutRetrurNo(single.getOutOrderNo() + "-r1");
        back.setReturnAccount(WxOAV3TestKeys.SP_MCHID);
        back.setReturnAmount(300);
        RetrunSharingRes returnedNow = split.returnSharing(back);
        assertEquals("SUCCESS", returnedNow.getResult());
        assertJustNow(returnedNow.getFinishTime());
        back.setOutRetrurNo(single.getOutOrderNo() + "-r2");
        // All 300 went back under "-r1", so a further 1 under "-r2" finds nothing left and fails.
        back.setReturnAmount(1);
        assertEquals(HandleResutlEnum.失败, split.returnSharing(back).getSharingHandle());
        QueryRetrunSharingReq queryBack = new QueryRetrunSharingReq();
        queryBack.setSubId(WxOAV3TestKeys.SUB_MCHID);
        queryBack.setOrderId(shared.getOrderId());
        queryBack.setOutRetrurNo(single.getOutOrderNo() + "-r1");
        RetrunSharingRes returned = split.queryReturnSharing(queryBack);
        assertEquals(HandleResutlEnum.成功, returned.getSharingHandle());
        assertEquals(300, returned.getReturnAmount());
        assertJustNow(returned.getFinishTime());

        FinshSharingReq finish = new FinshSharingReq();
        finish.setSubId(WxOAV3TestKeys.SUB_MCHID);
        finish.setTransactionId(order.getTradeNo());
        finish.setOutOrderNo(order.getOutTradeNo() + "-end");
        finish.setDescription("解冻剩余资金");
        assertEquals(HandleResutlEnum.成功, split.finishSharing(finish).getSharingHandle());
        query.setOutOrderNo(finish.getOutOrderNo());
        // Finishing releases the rest: 1000 - 300 shared + 300 returned - 200 shared leaves 800,
        // written as 1000 - 200.
        assertEquals(1000 - 200, split.querySharing(query).getAmount());
    }

    @Test
    void beanSixAddsAndRemovesReceivers() {
        // Cast to the pay-module SplitService, whose results carry DeviceHandleStateEnum rather
        // than HandleResutlEnum.
        com.dorvilin.pay.service.SplitService sixSplit = (com.dorvilin.pay.service.SplitService) six();
        com.dorvilin.pay.req.AddReviverReq add = new com.dorvilin.pay.req.AddReviverReq();
        add.setAccount("1900000199");
        add.setName("分账方");
        add.setRelationType(RelationTypeEnum.供应商);
        assertEquals(DeviceHandleStateEnum.SUCCESS, sixSplit.addReviver(add).getHandleState());
        com.dorvilin.pay.req.RemoveReviverReq remove = new com.dorvilin.pay.req.RemoveReviverReq();
        remove.setType(ReviverTypeEnum.商户ID);
        remove.setAccount("1900000199");
        assertEquals(DeviceHandleStateEnum.SUCCESS, sixSplit.removeReviver(remove).getHandleState());
        assertEquals(DeviceHandleStateEnum.FAIL, sixSplit.removeReviver(remove).getHandleState());
    }

    /**
     * Builds a single sharing for the pay-module interface. The token carries SUB_MCHID, and
     * WxV3OAUtil derives the out order number from the order's out trade number, so other calls
     * can rebuild the same number.
     */
    private com.dorvilin.pay.req.SingleSharingReq sixSharing(QueryOrderRes.SubOrderRes order, int amount) {
        com.dorvilin.pay.model.SharingInfo info = new com.dorvilin.pay.model.SharingInfo();
        info.setType(ReviverTypeEnum.商户ID);
        info.setAmount(amount);
        info.setDescription("平台分账");
        com.dorvilin.pay.req.SingleSharingReq req = new com.dorvilin.pay.req.SingleSharingReq();
        req.setToken(WxOAV3TestKeys.SUB_MCHID);
        req.setTransactionId(order.getTradeNo());
        req.setOutOrderNo(WxV3OAUtil.createSharingOut_order_no(order.getOutTradeNo()));
        req.setReceivers(Collections.singletonList(info));
        return req;
    }

    @Test
    void beanSixReturnsTheSharesBeforeARefundOrCancel() {
        QueryOrderRes.SubOrderRes order = WxOAV3TestKeys.paid(six(), "10.00", WxOAV3TestKeys.SUB_MCHID);
        // After 400 is shared, the full 10.00 refund still succeeds and the gateway records all
        // 1000 as refunded.
        assertEquals(DeviceHandleStateEnum.SUCCESS, ((com.dorvilin.pay.service.SplitService) six()).singleSharing(sixSharing(order, 400)).getHandleState());
        RefundOrderReq refund = new RefundOrderReq();
        refund.setToken(WxOAV3TestKeys.SUB_MCHID);
        refund.setOrderNo(order.getOutTradeNo());
        refund.setRefundNo("R" + order.getOutTradeNo());
        refund.setCashFee(new BigDecimal("10.00"));
        refund.setRefundFee(new BigDecimal("10.00"));
        assertEquals(DeviceHandleStateEnum.SUCCESS, six().refundMiniOrder(refund).getHandleState());
        // compareTo rather than equals, so the check ignores BigDecimal scale.
        assertEquals(0, new BigDecimal("1000").compareTo(Orders.get(order.getOutTradeNo()).refunded()));
        // the same, named by the combined order and its sub-order: the retry refunds the sub-order
        QueryOrderRes.SubOrderRes named = WxOAV3TestKeys.paid(six(), "10.00", WxOAV3TestKeys.SUB_MCHID);
        ((com.dorvilin.pay.service.SplitService) six()).singleSharing(sixSharing(named, 400));
        // The order is named by its combined out trade number together with the sub-order number,
        // and the refund still lands on the sub-order's 1000.
        refund.setOrderNo(WxV3OAUtil.getCombine_out_trade_no(named.getOutTradeNo()));
        refund.setSubOrderNo(named.getOutTradeNo());
        refund.setRefundNo("R" + named.getOutTradeNo());
        assertEquals(DeviceHandleStateEnum.SUCCESS, six().refundMiniOrder(refund).getHandleState());
        assertEquals(0, new BigDecimal("1000").compareTo(Orders.get(named.getOutTradeNo()).refunded()));

        QueryOrderRes.SubOrderRes other = WxOAV3TestKeys.paid(six(), "5.00", WxOAV3TestKeys.SUB_MCHID);
        com.dorvilin.pay.service.SplitService sixSplit = (com.dorvilin.pay.service.SplitService) six();
        com.dorvilin.pay.req.MoreSharingReq more = new com.dorvilin.pay.req.MoreSharingReq();
        more.setToken(WxOAV3TestKeys.SUB_MCHID);
        more.setTransactionId(other.getTradeNo());
        more.setOutOrderNo(WxV3OAUtil.createSharingOut_order_no(other.getOutTradeNo()));
        more.setReceivers(sixSharing(other, 100).getReceivers());
        assertEquals(100, sixSplit.moreSharing(more).getAmount());
        CancelOrderReq cancel = new CancelOrderReq();
        // The cancel names only the combined order number and sets no token.
        cancel.setOrderNo(WxV3OAUtil.getCombine_out_trade_no(other.getOutTradeNo()));
        assertEquals(DeviceHandleStateEnum.SUCCESS, six().cancelOrder(cancel).getHandleState());
        QueryReturnSharingReq returned = new QueryReturnSharingReq();
        returned.setToken(WxOAV3TestKeys.SUB_MCHID);
        returned.setOutOrderNo(more.getOutOrderNo());
        // Return number index 0 is the one the test expects the cancel to have used, so the query
        // finds the shared 100 returned.
        returned.setOutReturnNo(WxV3OAUtil.createSharingOut_return_no(other.getOutTradeNo(), 0));
        com.dorvilin.pay.res.ReturnSharingRes found = sixSplit.queryReturnSharing(returned);
        assertEquals(100, found.getReturnAmount());
        assertJustNow(found.getFinishTime());
        com.dorvilin.pay.req.ReturnSharingReq again = new com.dorvilin.pay.req.ReturnSharingReq();
        again.setToken(WxOAV3TestKeys.SUB_MCHID);
        again.setOutOrderNo(more.getOutOrderNo());
        again.setOutReturnNo(returned.getOutReturnNo());
        // Repeating the return under the same return number still reports a fresh finish time
        // instead of failing.
        assertJustNow(sixSplit.returnSharing(again).getFinishTime());
    }

    /** A v3 finish time, sent by the gateway as RFC 3339 a moment ago. */
    private static void assertJustNow(Date time) {
        assertNotNull(time);
        // Allows a minute of clock difference either way, and prints the date when the check
        // fails.
        assertTrue(Math.abs(time.getTime() - System.currentTimeMillis()) < 60_000, String.valueOf(time));
    }
}
