/*
 * Tests sub-merchant and platform balances and withdrawals on the combine-order channel, through
 * the capital module bean and through bean "6" cast to the pay module's CapitalService. Each test
 * first puts money at the gateway, either as a paid order to a new random sub-merchant or as a
 * share of a paid order to the platform through bean "6" as a SplitService. Then it checks that
 * balances, end-of-day balances, withdrawals and withdrawal queries move by exactly that amount.
 * Amounts are compared with compareTo, so values such as 6 and 6.00 count as equal.
 */
package com.dorvilin.capital.serivce.impl;

import com.dorvilin.WxOAV3TestBase;
import com.dorvilin.capital.req.DownloadMerchantWithdrawBillReq;
import com.dorvilin.capital.req.FundBalanceReq;
import com.dorvilin.capital.req.FundEndDayBalanceReq;
import com.dorvilin.capital.req.FundMerchantBalanceReq;
import com.dorvilin.capital.req.FundMerchantEndDayBalanceReq;
import com.dorvilin.capital.req.MerchantWithdrawReq;
import com.dorvilin.capital.req.QueryMerchantWithdrawReq;
import com.dorvilin.capital.req.QueryWithdrawReq;
import com.dorvilin.capital.req.WithdrawReq;
import com.dorvilin.capital.res.DownloadMerchantWithdrawBillRes;
import com.dorvilin.capital.res.QueryMerchantWithdrawRes;
import com.dorvilin.capital.res.QueryWithdrawRes;
import com.dorvilin.capital.res.WithdrawRes;
import com.dorvilin.capital.serivce.CapitalService;
import com.dorvilin.pay.model.SharingInfo;
import com.dorvilin.pay.req.SingleSharingReq;
import com.dorvilin.pay.res.QueryOrderRes;
import com.dorvilin.pay.service.SplitService;
import com.dorvilin.wxpay.WxOAV3TestKeys;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.orderem.HandleResutlEnum;
import com.ysscale.framework.orderem.ReviverTypeEnum;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Random;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Balances and withdrawals of the "收付通" channel: the capital module's bean "WX-OA-V3-CAPITAL" and
 * the same calls of bean "6", against the gateway stand-in.
 */
class WxOAV3CapitalServiceTest extends WxOAV3TestBase {

    /**
     * Picks the capital module's bean by its name.
     */
    @Autowired
    @Qualifier("WX-OA-V3-CAPITAL")
    private CapitalService capital;

    /**
     * A random UUID without dashes has 32 hex characters, and the first 20 are kept. Each
     * withdrawal that needs a new number gets one from here.
     */
    private static String no() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 20);
    }

    /** A sub-merchant of its own with one paid order of this fee. */
    private String subMerchantWith(String fee) {
        // nextInt(90000000) gives 0 to 89999999, and adding 10000000 makes it 10000000 to
        // 99999999, always eight digits. With the "19" prefix the id has ten digits. Each call
        // uses a new sub-merchant, so its balance starts from this one payment.
        String subMchid = "19" + (10000000 + new Random().nextInt(90000000));
        WxOAV3TestKeys.paid(six(), fee, subMchid);
        return subMchid;
    }

    /** Shares this many fen of a paid order to the platform. */
    private void shareToPlatform(int fen) {
        // Each call pays 10.00 to the shared SUB_MCHID and then shares part of that order.
        QueryOrderRes.SubOrderRes order = WxOAV3TestKeys.paid(six(), "10.00", WxOAV3TestKeys.SUB_MCHID);
        SharingInfo info = new SharingInfo();
        info.setType(ReviverTypeEnum.商户ID);
        // The amount is in fen, so shareToPlatform(300) adds 3.00 to the platform balance, as the
        // assertions below expect.
        info.setAmount(fen);
        SingleSharingReq req = new SingleSharingReq();
        req.setToken(WxOAV3TestKeys.SUB_MCHID);
        req.setTransactionId(order.getTradeNo());
        // The out order number is the order's own number plus "-split", so each share has its own
        // number.
        req.setOutOrderNo(order.getOutTradeNo() + "-split");
        req.setReceivers(Collections.singletonList(info));
        assertEquals(DeviceHandleStateEnum.SUCCESS, ((SplitService) six()).singleSharing(req).getHandleState());
    }

    @Test
    void subMerchantBalanceFollowsPaymentsAndWithdrawals() {
        // Starts at 10.00. Withdrawing 4.00 leaves 6.00, so 6.01 is refused. The end-of-day
        // balance is then 6.00, because the refused request changed nothing.
        String subMchid = subMerchantWith("10.00");
        FundBalanceReq balance = new FundBalanceReq();
        balance.setSubMchid(subMchid);
        assertEquals(0, new BigDecimal("10.00").compareTo(capital.fundBalance(balance).getAvailableAmount()));

        WithdrawReq withdraw = new WithdrawReq();
        withdraw.setSubMchid(subMchid);
        withdraw.setOutRequestNo(no());
        withdraw.setAmount(new BigDecimal("4.00"));
        WithdrawRes accepted = capital.withdraw(withdraw);
        assertEquals(HandleResutlEnum.成功, accepted.getCapitalHandle());
        // Uses a new out request number, so the second withdrawal is its own request and not a
        // repeat of the first.
        withdraw.setOutRequestNo(no());
        withdraw.setAmount(new BigDecimal("6.01"));
        assertEquals(HandleResutlEnum.失败, capital.withdraw(withdraw).getCapitalHandle());

        FundEndDayBalanceReq endOfDay = new FundEndDayBalanceReq();
        endOfDay.setSubMchid(subMchid);
        endOfDay.setDate("2026-12-12");
        assertEquals(0, new BigDecimal("6.00").compareTo(capital.fundEndDayBalance(endOfDay).getAvailableAmount()));

        QueryWithdrawReq query = new QueryWithdrawReq();
        query.setSubMchid(subMchid);
        query.setWithdrawId(accepted.getWithdrawId());
        QueryWithdrawRes found = capital.queryWithdraw(query);
        assertEquals("SUCCESS", found.getStatus());
        assertEquals(0, new BigDecimal("4.00").compareTo(found.getAmount()));
        // Clears the withdraw id so the lookup goes by out request number. That number belongs to
        // the refused 6.01 request, whose query reports failure.
        query.setWithdrawId(null);
        query.setOutRequestNo(withdraw.getOutRequestNo());
        assertEquals(HandleResutlEnum.失败, capital.queryWithdraw(query).getCapitalHandle());
    }

    @Test
    void platformBalanceFollowsSharingAndWithdrawals() {
        FundMerchantBalanceReq balance = new FundMerchantBalanceReq();
        // The platform balance is shared with other tests that share money to it, so every check
        // is made relative to this starting value.
        BigDecimal before = capital.fundMerchantBalance(balance).getAvailableAmount();
        shareToPlatform(300);
        FundMerchantEndDayBalanceReq endOfDay = new FundMerchantEndDayBalanceReq();
        endOfDay.setData("2026-12-12");
        // Sharing 300 fen raises the end-of-day figure by exactly 3.00 over the starting value.
        assertEquals(0, before.add(new BigDecimal("3.00")).compareTo(capital.fundMerchantEndDayBalance(endOfDay).getAvailableAmount()));

        MerchantWithdrawReq withdraw = new MerchantWithdrawReq();
        withdraw.setOutRequestNo(no());
        // Asks for 0.01 more than the balance holds. After it is refused, the same out request
        // number is used again for the 3.00 that succeeds, which brings the balance back to the
        // starting value.
        withdraw.setAmount(before.add(new BigDecimal("3.01")));
        assertEquals(HandleResutlEnum.失败, capital.merchantWithdraw(withdraw).getCapitalHandle());
        withdraw.setAmount(new BigDecimal("3.00"));
        assertEquals(HandleResutlEnum.成功, capital.merchantWithdraw(withdraw).getCapitalHandle());
        assertEquals(0, before.compareTo(capital.fundMerchantBalance(balance).getAvailableAmount()));

        QueryMerchantWithdrawReq query = new QueryMerchantWithdrawReq();
        query.setOutRequestNo(withdraw.getOutRequestNo());
        QueryMerchantWithdrawRes found = capital.queryMerchantWithdrawReq(query);
        // The platform withdrawal query reports the account type "BASIC" and the 3.00 withdrawn.
        assertEquals("BASIC", found.getAccountType());
        assertEquals(0, new BigDecimal("3.00").compareTo(found.getAmount()));

        DownloadMerchantWithdrawBillReq bill = new DownloadMerchantWithdrawBillReq();
        bill.setBillDate("2026-12-12");
        DownloadMerchantWithdrawBillRes file = capital.downloadMerchantWithdraw(bill);
        assertEquals(HandleResutlEnum.成功, file.getCapitalHandle());
        // A successful download carries an Authorization value in the WeChat Pay v3 signature
        // scheme. Only its prefix is checked.
        assertTrue(file.getAuthorization().startsWith("WECHATPAY2-SHA256-RSA2048 "));
    }

    @Test
    void beanSixAnswersTheSameCapitalCalls() {
        // The same checks go through bean "6", which uses the pay module's request types: the
        // sub-merchant goes in the token for balance calls and in subMchid for withdrawals.
        String subMchid = subMerchantWith("8.00");
        // The cast throws ClassCastException if bean "6" does not implement the pay module's
        // CapitalService.
        com.dorvilin.pay.service.CapitalService sixCapital = (com.dorvilin.pay.service.CapitalService) six();
        com.dorvilin.pay.req.FundBalanceReq balance = new com.dorvilin.pay.req.FundBalanceReq();
        balance.setToken(subMchid);
        assertEquals(0, new BigDecimal("8.00").compareTo(sixCapital.fundBalance(balance).getAvailableAmount()));
        com.dorvilin.pay.req.WithdrawReq withdraw = new com.dorvilin.pay.req.WithdrawReq();
        withdraw.setSubMchid(subMchid);
        withdraw.setOutRequestNo(no());
        withdraw.setAmount(new BigDecimal("8.00"));
        String withdrawId = sixCapital.withdraw(withdraw).getWithdrawId();
        com.dorvilin.pay.req.QueryWithdrawReq query = new com.dorvilin.pay.req.QueryWithdrawReq();
        query.setSubMchid(subMchid);
        query.setOutRequestNo(withdraw.getOutRequestNo());
        // The query by out request number must return the withdraw id that the withdrawal
        // returned.
        assertEquals(withdrawId, sixCapital.queryWithdraw(query).getWithdrawId());
        com.dorvilin.pay.req.FundEndDayBalanceReq endOfDay = new com.dorvilin.pay.req.FundEndDayBalanceReq();
        endOfDay.setToken(subMchid);
        endOfDay.setDate("2026-12-12");
        // The whole 8.00 was withdrawn, so the end-of-day balance is zero.
        assertEquals(0, BigDecimal.ZERO.compareTo(sixCapital.fundEndDayBalance(endOfDay).getAvailableAmount()));

        BigDecimal before = sixCapital.fundMerchantBalance(new com.dorvilin.pay.req.FundMerchantBalanceReq()).getAvailableAmount();
        // 200 fen shared is 2.00, checked against the end-of-day figure, then withdrawn and
        // queried back. These results come through getHandleState instead of HandleResutlEnum.
        shareToPlatform(200);
        com.dorvilin.pay.req.FundMerchantEndDayBalanceReq platformEndOfDay = new com.dorvilin.pay.req.FundMerchantEndDayBalanceReq();
        platformEndOfDay.setData("2026-12-12");
        assertEquals(0, before.add(new BigDecimal("2.00")).compareTo(sixCapital.fundMerchantEndDayBalance(platformEndOfDay).getAvailableAmount()));
        com.dorvilin.pay.req.MerchantWithdrawReq merchantWithdraw = new com.dorvilin.pay.req.MerchantWithdrawReq();
        merchantWithdraw.setOutRequestNo(no());
        merchantWithdraw.setAmount(new BigDecimal("2.00"));
        assertEquals(DeviceHandleStateEnum.SUCCESS, sixCapital.merchantWithdraw(merchantWithdraw).getHandleState());
        com.dorvilin.pay.req.QueryMerchantWithdrawReq queryMerchant = new com.dorvilin.pay.req.QueryMerchantWithdrawReq();
        queryMerchant.setOutRequestNo(merchantWithdraw.getOutRequestNo());
        assertEquals(0, new BigDecimal("2.00").compareTo(sixCapital.queryMerchantWithdrawReq(queryMerchant).getAmount()));
        com.dorvilin.pay.req.DownloadMerchantWithdrawBillReq bill = new com.dorvilin.pay.req.DownloadMerchantWithdrawBillReq();
        bill.setBillDate("2026-12-12");
        assertEquals(DeviceHandleStateEnum.SUCCESS, sixCapital.downloadMerchantWithdraw(bill).getHandleState());
    }
}
