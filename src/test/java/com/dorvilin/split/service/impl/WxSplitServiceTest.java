/*
 * Exercises the profit-sharing service fetched by bean name against the WeChat v2 test base. Each
 * test registers the receiver with addReviver, then pays a fresh order through bean "2" and shares
 * part of it. Helpers build requests from the fixed SUB and RECEIVER ids. The tests depend on the
 * gateway keeping state between calls: what was shared bounds what can be returned, and removing
 * the receiver makes later sharing fail.
 */
package com.dorvilin.split.service.impl;

import com.dorvilin.WxV2TestBase;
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
import com.ysscale.framework.orderem.RelationTypeEnum;
import com.ysscale.framework.orderem.ReviverTypeEnum;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import stubs.gateway.Orders;

import java.util.Collections;
import java.util.List;

import static com.ysscale.framework.orderem.HandleResutlEnum.失败;
import static com.ysscale.framework.orderem.HandleResutlEnum.成功;
import static org.junit.jupiter.api.Assertions.assertEquals;

class WxSplitServiceTest extends WxV2TestBase {

    /**
     * Every request uses these two ids, so the receiver added by addReceiver is the same account
     * that receivers() and the return requests name.
     */
    private static final String SUB = "1600000001", RECEIVER = "1900000999";

    @Autowired
    private ApplicationContext context;

    /**
     * The bean is looked up by its name "WX-SIMPLE-PROFIT-SHARING" on each call rather than
     * injected.
     */
    private SplitService split() {
        return context.getBean("WX-SIMPLE-PROFIT-SHARING", SplitService.class);
    }

    /** A micropay order paid at the stand-in; its WeChat transaction id. */
    private String paidTransaction(String yuan) {
        // The order is created, marked paid and then queried; the queried trade number is the
        // transactionId that the sharing requests need.
        String orderNo = newOrderNo();
        wx("2").createOrder(order(orderNo, yuan));
        Orders.markPaid(orderNo);
        return wx("2").queryOrder(query(orderNo)).getTradeNo();
    }

    private void addReceiver() {
        AddReviverReq add = new AddReviverReq();
        add.setSubId(SUB);
        add.setType(ReviverTypeEnum.商户ID);
        add.setAccount(RECEIVER);
        add.setName("receiver");
        add.setRelationType(RelationTypeEnum.合作伙伴);
        assertEquals(成功, split().addReviver(add).getSharingHandle());
    }

    /**
     * Amounts are whole fen, so 300 shares 3.00 of a 10.00 order.
     */
    private static List<SharingInfo> receivers(int fen) {
        SharingInfo info = new SharingInfo();
        info.setType(ReviverTypeEnum.商户ID);
        info.setAccount(RECEIVER);
        info.setAmount(fen);
        info.setDescription("share");
        return Collections.singletonList(info);
    }

    /**
     * Worked numbers: 10.00 is paid and 300 fen shared; returning 100 succeeds and leaves 200, so
     * the later request for 201 exceeds the balance.
     */
    @Test
    void sharedAmountIsQueriedAndPartlyReturned() {
        addReceiver();
        String transactionId = paidTransaction("10.00");
        SingleSharingReq single = new SingleSharingReq();
        single.setSubId(SUB);
        single.setTransactionId(transactionId);
        // nanoTime keeps each out-order number distinct across calls and runs.
        single.setOutOrderNo("S" + System.nanoTime());
        single.setReceivers(receivers(300));
        SharingRes shared = split().singleSharing(single);
        assertEquals(成功, shared.getSharingHandle());

        QuerySharingReq query = new QuerySharingReq();
        query.setSubId(SUB);
        query.setTransactionId(transactionId);
        query.setOutOrderNo(single.getOutOrderNo());
        SharingRes found = split().querySharing(query);
        assertEquals("FINISHED", found.getStatus());
        assertEquals(300, found.getAmount());
        assertEquals(ReviverTypeEnum.商户ID, found.getSharingInfos().get(0).getType());
        assertEquals("SUCCESS", found.getSharingInfos().get(0).getResult());

        RetrunSharingReq back = new RetrunSharingReq();
        back.setSubId(SUB);
        // A return names the orderId from the sharing answer, not the payment's transaction id.
        back.setOrderId(shared.getOrderId());
        back.setOutRetrurNo("R" + System.nanoTime());
        back.setReturnAccountType(ReviverTypeEnum.商户ID);
        back.setReturnAccount(RECEIVER);
        back.setReturnAmount(100);
        RetrunSharingRes returned = split().returnSharing(back);
        assertEquals("SUCCESS", returned.getResult());
        assertEquals(100, returned.getReturnAmount());
        QueryRetrunSharingReq backQuery = new QueryRetrunSharingReq();
        backQuery.setSubId(SUB);
        backQuery.setOrderId(shared.getOrderId());
        backQuery.setOutRetrurNo(back.getOutRetrurNo());
        // A query by the same outRetrurNo must find the return just made, matched by its return
        // number.
        assertEquals(returned.getReturnNo(), split().queryReturnSharing(backQuery).getReturnNo());
        // A new out number makes the second return a separate request instead of a repeat of the
        // first.
        back.setOutRetrurNo("R" + System.nanoTime());
        back.setReturnAmount(201);
        assertEquals("BALANCE_NOT_ENOUGH", split().returnSharing(back).getFailReason());
    }

    @Test
    void multiSharingFinishesAndNeedsAnAddedReceiver() {
        addReceiver();
        String transactionId = paidTransaction("5.00");
        MoreSharingReq more = new MoreSharingReq();
        more.setSubId(SUB);
        more.setTransactionId(transactionId);
        more.setOutOrderNo("M" + System.nanoTime());
        more.setReceivers(receivers(200));
        assertEquals(成功, split().moreSharing(more).getSharingHandle());
        FinshSharingReq finish = new FinshSharingReq();
        finish.setSubId(SUB);
        finish.setTransactionId(transactionId);
        finish.setOutOrderNo("F" + System.nanoTime());
        finish.setDescription("done");
        assertEquals(成功, split().finishSharing(finish).getSharingHandle());

        RemoveReviverReq remove = new RemoveReviverReq();
        remove.setSubId(SUB);
        remove.setType(ReviverTypeEnum.商户ID);
        remove.setAccount(RECEIVER);
        assertEquals(成功, split().removeReviver(remove).getSharingHandle());
        // A newly paid transaction and out number ensure that the refusal comes from the removed
        // receiver, not from reusing a transaction whose sharing was already finished.
        more.setTransactionId(paidTransaction("5.00"));
        more.setOutOrderNo("M" + System.nanoTime());
        SharingRes refused = split().moreSharing(more);
        assertEquals(失败, refused.getSharingHandle());
        assertEquals("分账接收方未添加", refused.getReturnMsg());
    }

    @Test
    void sharingAnUnknownTransactionFails() {
        addReceiver();
        SingleSharingReq single = new SingleSharingReq();
        single.setSubId(SUB);
        // No order was ever paid with this id, so sharing against it is expected to fail.
        single.setTransactionId("4200000000000000000000");
        single.setOutOrderNo("S" + System.nanoTime());
        single.setReceivers(receivers(1));
        assertEquals(失败, split().singleSharing(single).getSharingHandle());
    }
}
