/*
 * Declares the capital operations a payment channel offers: real-time and end-of-day balance
 * lookups for a sub-merchant and for a platform account, withdrawals from each with status
 * queries, and a daily withdrawal-exception bill download; each method takes one request object
 * and returns one result object.
 */
package com.dorvilin.capital.serivce;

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
import com.dorvilin.capital.res.FundBalanceRes;
import com.dorvilin.capital.res.FundEndDayBalanceRes;
import com.dorvilin.capital.res.FundMerchantBalanceRes;
import com.dorvilin.capital.res.FundMerchantEndDayBalanceRes;
import com.dorvilin.capital.res.MerchantWithdrawRes;
import com.dorvilin.capital.res.QueryMerchantWithdrawRes;
import com.dorvilin.capital.res.QueryWithdrawRes;
import com.dorvilin.capital.res.WithdrawRes;

/**
 * The shown implementation registers as a Spring bean under PayConstant.WX_OA_V3_CAPITAL. It
 * reports gateway outcomes through a handle field on the result object instead of throwing.
 */
public interface CapitalService {

    public FundBalanceRes fundBalance(FundBalanceReq req);
    public FundEndDayBalanceRes fundEndDayBalance(FundEndDayBalanceReq req);

    public FundMerchantBalanceRes fundMerchantBalance(FundMerchantBalanceReq req);
    public FundMerchantEndDayBalanceRes fundMerchantEndDayBalance(FundMerchantEndDayBalanceReq req);

    /**
     * Callers pass amounts in the unit converted by yuanToCent in the shown implementation. The
     * result echoes the identifiers the gateway returned.
     */
    public WithdrawRes withdraw(WithdrawReq req);
    public QueryWithdrawRes queryWithdraw(QueryWithdrawReq req);
    public MerchantWithdrawRes merchantWithdraw(MerchantWithdrawReq req);
    public QueryMerchantWithdrawRes queryMerchantWithdrawReq(QueryMerchantWithdrawReq req);
    public DownloadMerchantWithdrawBillRes downloadMerchantWithdraw(DownloadMerchantWithdrawBillReq req);
}
