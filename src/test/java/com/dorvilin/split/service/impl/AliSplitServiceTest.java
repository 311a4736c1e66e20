/*
 * Exercises Alipay profit sharing: each request is routed by BaseSplitReq.applyService, which uses
 * the channel fields set in ali. Receivers are bound, listed and unbound. A paid order is shared,
 * queried and partly returned, and an unpaid order's sharing is finished. Orders come from
 * AliPayTestBase, and sharing amounts are integer cents.
 */
package com.dorvilin.split.service.impl;

import com.dorvilin.AliPayTestBase;
import com.dorvilin.exp.PayUtilException;
import com.dorvilin.split.model.BaseSplitReq;
import com.dorvilin.split.model.SharingInfo;
import com.dorvilin.split.req.AddReviverReq;
import com.dorvilin.split.req.FinshSharingReq;
import com.dorvilin.split.req.MoreSharingReq;
import com.dorvilin.split.req.PageRevicerReq;
import com.dorvilin.split.req.QueryRetrunSharingReq;
import com.dorvilin.split.req.QuerySharingReq;
import com.dorvilin.split.req.RemoveReviverReq;
import com.dorvilin.split.req.RetrunSharingReq;
import com.dorvilin.split.res.RetrunSharingRes;
import com.dorvilin.split.res.SharingRes;
import com.ysscale.framework.orderem.ApplyCanclEnum;
import com.ysscale.framework.orderem.HandleResutlEnum;
import com.ysscale.framework.orderem.RelationTypeEnum;
import com.ysscale.framework.orderem.ReviverTypeEnum;
import org.junit.jupiter.api.Test;

import java.util.Collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Alipay profit sharing "ALI-PROFIT-SHARING", reached as the program reaches it (BaseSplitReq.applyService). */
class AliSplitServiceTest extends AliPayTestBase {

    /**
     * Sets the channel and sub-merchant id on any split request and returns it with its own type,
     * so calls chain straight into applyService.
     */
    static <T extends BaseSplitReq> T ali(T req) {
        req.setApplyCanclEnum(ApplyCanclEnum.支付宝当面付);
        req.setSubId("2088000000000001");
        return req;
    }

    @Test
    void receiversAreBoundListedAndUnbound() throws PayUtilException {
        AddReviverReq add = ali(new AddReviverReq());
        add.setType(ReviverTypeEnum.LOGINNAME);
        // nanoTime makes the login name unique per run, so a receiver still bound at the gateway
        // cannot collide with this one.
        add.setAccount("shop" + System.nanoTime() + "@example.com");
        add.setName("receiver");
        add.setRelationType(RelationTypeEnum.员工);
        assertEquals(HandleResutlEnum.成功, add.applyService().addReviver(add).getSharingHandle());
        PageRevicerReq page = ali(new PageRevicerReq());
        page.setPageNum(1);
        page.setPageSize(100);
        // The new account must appear within the first page of up to 100 receivers.
        assertTrue(page.applyService().pageReviver(page).getReceiverList().stream()
                .anyMatch(r -> add.getAccount().equals(r.getAccount())));

        RemoveReviverReq remove = ali(new RemoveReviverReq());
        remove.setType(ReviverTypeEnum.LOGINNAME);
        remove.setAccount(add.getAccount());
        assertEquals(HandleResutlEnum.成功, remove.applyService().removeReviver(remove).getSharingHandle());
        // Unbinding the same account a second time fails, since it is no longer bound.
        assertEquals(HandleResutlEnum.失败, remove.applyService().removeReviver(remove).getSharingHandle());
    }

    @Test
    void sharingSettlesAPaidOrderAndIsQueriedAndReturned() throws PayUtilException {
        String orderNo = newOrderNo();
        String tradeNo = paidOrder(orderNo, "20.00").getTradeNo();
        SharingInfo receiver = new SharingInfo();
        receiver.setType(ReviverTypeEnum.USERID);
        receiver.setAccount("2088000000000003");
        // 250 cents out of the 20.00 order, which the query reports as 2000.
        receiver.setAmount(250);
        MoreSharingReq more = ali(new MoreSharingReq());
        more.setTransactionId(tradeNo);
        more.setOutOrderNo(orderNo + "S");
        more.setReceivers(Collections.singletonList(receiver));
        SharingRes shared = more.applyService().moreSharing(more);
        assertEquals(HandleResutlEnum.成功, shared.getSharingHandle());
        assertEquals(orderNo + "S", shared.getOutOrderNo());

        QuerySharingReq query = ali(new QuerySharingReq());
        query.setTransactionId(tradeNo);
        SharingRes queried = query.applyService().querySharing(query);
        assertEquals(2000, queried.getAmount());
        assertEquals(250, queried.getSharingInfos().get(0).getAmount());

        RetrunSharingReq back = ali(new RetrunSharingReq());
        back.setOrderId(tradeNo);
        back.setOutRetrurNo(orderNo + "B");
        back.setReturnAccountType(ReviverTypeEnum.USERID);
        back.setReturnAccount(receiver.getAccount());
        // Returns exactly the 250 shared to that receiver, under the number orderNo plus "B" that
        // the query then looks up.
        back.setReturnAmount(250);
        assertEquals(HandleResutlEnum.成功, back.applyService().returnSharing(back).getSharingHandle());
        QueryRetrunSharingReq queryBack = ali(new QueryRetrunSharingReq());
        queryBack.setOrderId(tradeNo);
        queryBack.setOutRetrurNo(orderNo + "B");
        RetrunSharingRes returned = queryBack.applyService().queryReturnSharing(queryBack);
        assertEquals(250, returned.getReturnAmount());
        assertEquals(orderNo + "B", returned.getOutRetrurNo());
    }

    @Test
    void finishingClosesTheTrade() throws PayUtilException {
        String orderNo = newOrderNo();
        // The order is created but never paid. Finishing by its out order number still answers 成功
        // and echoes that number.
        pay().createOrder(order(orderNo, "3.00"));
        FinshSharingReq finish = ali(new FinshSharingReq());
        finish.setOutOrderNo(orderNo);
        SharingRes res = finish.applyService().finishSharing(finish);
        assertEquals(HandleResutlEnum.成功, res.getSharingHandle());
        assertEquals(orderNo, res.getOutOrderNo());
    }
}
