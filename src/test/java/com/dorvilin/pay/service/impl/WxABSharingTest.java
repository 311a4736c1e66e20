/*
 * Pays an order through wx("2") and feeds its trade number, as transactionId, into each sharing
 * request on the same bean cast to SplitService. The test adds one receiver, splits by moreSharing
 * and singleSharing, queries the first split, returns it in full, looks up the return, finishes
 * sharing and removes the receiver twice. Every split request uses SUB as its token.
 */
package com.dorvilin.pay.service.impl;

import com.dorvilin.WxV2TestBase;
import com.dorvilin.pay.model.SharingInfo;
import com.dorvilin.pay.req.AddReviverReq;
import com.dorvilin.pay.req.FinishSharingReq;
import com.dorvilin.pay.req.MoreSharingReq;
import com.dorvilin.pay.req.QueryReturnSharingReq;
import com.dorvilin.pay.req.QuerySharingReq;
import com.dorvilin.pay.req.RemoveReviverReq;
import com.dorvilin.pay.req.ReturnSharingReq;
import com.dorvilin.pay.req.SingleSharingReq;
import com.dorvilin.pay.res.ReturnSharingRes;
import com.dorvilin.pay.res.SharingRes;
import com.dorvilin.pay.service.SplitService;
import com.ysscale.framework.orderem.RelationTypeEnum;
import com.ysscale.framework.orderem.ReviverTypeEnum;
import org.junit.jupiter.api.Test;
import stubs.gateway.Orders;

import java.util.Collections;

import static com.ysscale.framework.orderem.DeviceHandleStateEnum.FAIL;
import static com.ysscale.framework.orderem.DeviceHandleStateEnum.SUCCESS;
import static org.junit.jupiter.api.Assertions.assertEquals;

/** Profit sharing through the pay service "2" (its SplitService side). */
class WxABSharingTest extends WxV2TestBase {

    /**
     * SUB is sent as the token on every split request. RECEIVER is the merchant account that is
     * added, paid, returned from and removed.
     */
    private static final String SUB = "1600000002", RECEIVER = "1900000888";

    @Test
    void receiverSharingReturnAndFinish() {
        // This is the same bean as wx("2") that placed the order, seen through its SplitService
        // side.
        SplitService split = (SplitService) wx("2");
        String orderNo = newOrderNo();
        wx("2").createOrder(order(orderNo, "6.00"));
        Orders.markPaid(orderNo);
        // After markPaid, the query's trade number is the transaction id that every sharing call
        // refers to.
        String transactionId = wx("2").queryOrder(query(orderNo)).getTradeNo();

        AddReviverReq add = new AddReviverReq();
        add.setToken(SUB);
        add.setType(ReviverTypeEnum.商户ID);
        add.setAccount(RECEIVER);
        add.setRelationType(RelationTypeEnum.门店);
        assertEquals(SUCCESS, split.addReviver(add).getHandleState());
        SharingInfo info = new SharingInfo();
        info.setType(ReviverTypeEnum.商户ID);
        info.setAccount(RECEIVER);
        // The amount is an int, not a BigDecimal like the order fees. The same 150 is expected
        // from the query and returned in full.
        info.setAmount(150);
        info.setDescription("share");
        MoreSharingReq more = new MoreSharingReq();
        more.setToken(SUB);
        more.setTransactionId(transactionId);
        // The nanoTime suffix with a distinct prefix per step (M, S, R, F) keeps each out-order
        // and return number unique.
        more.setOutOrderNo("M" + System.nanoTime());
        more.setReceivers(Collections.singletonList(info));
        SharingRes shared = split.moreSharing(more);
        assertEquals(SUCCESS, shared.getHandleState());
        SingleSharingReq single = new SingleSharingReq();
        single.setToken(SUB);
        single.setTransactionId(transactionId);
        single.setOutOrderNo("S" + System.nanoTime());
        single.setReceivers(Collections.singletonList(info));
        assertEquals(SUCCESS, split.singleSharing(single).getHandleState());

        QuerySharingReq query = new QuerySharingReq();
        query.setToken(SUB);
        query.setTransactionId(transactionId);
        // The lookup uses the moreSharing out-order number, so it reports that split: PROCESSING,
        // with one receiver at 150.
        query.setOutOrderNo(more.getOutOrderNo());
        SharingRes found = split.querySharing(query);
        assertEquals("PROCESSING", found.getStatus());
        assertEquals(150, found.getSharingInfos().get(0).getAmount());

        ReturnSharingReq back = new ReturnSharingReq();
        back.setToken(SUB);
        back.setOutOrderNo(more.getOutOrderNo());
        back.setOutReturnNo("R" + System.nanoTime());
        back.setReturnAccountType(ReviverTypeEnum.商户ID);
        back.setReturnAccount(RECEIVER);
        // The whole 150 is returned, and the result must read "SUCCESS".
        back.setReturnAmount(150);
        ReturnSharingRes returned = split.returnSharing(back);
        assertEquals("SUCCESS", returned.getResult());
        QueryReturnSharingReq backQuery = new QueryReturnSharingReq();
        backQuery.setToken(SUB);
        backQuery.setOutOrderNo(more.getOutOrderNo());
        backQuery.setOutReturnNo(back.getOutReturnNo());
        // Looking up the return by its out-return number must yield the same return number.
        assertEquals(returned.getReturnNo(), split.queryReturnSharing(backQuery).getReturnNo());

        FinishSharingReq finish = new FinishSharingReq();
        finish.setToken(SUB);
        finish.setTransactionId(transactionId);
        finish.setOutOrderNo("F" + System.nanoTime());
        finish.setDescription("done");
        assertEquals(SUCCESS, split.finishSharing(finish).getHandleState());
        // The query reused from earlier must now read FINISHED for the moreSharing split.
        assertEquals("FINISHED", split.querySharing(query).getStatus());
        RemoveReviverReq remove = new RemoveReviverReq();
        remove.setToken(SUB);
        remove.setType(ReviverTypeEnum.商户ID);
        remove.setAccount(RECEIVER);
        assertEquals(SUCCESS, split.removeReviver(remove).getHandleState());
        // The second removal of the same receiver must fail because it was already removed.
        assertEquals(FAIL, split.removeReviver(remove).getHandleState());
    }
}
