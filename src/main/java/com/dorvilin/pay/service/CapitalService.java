package com.dorvilin.pay.service;

import com.dorvilin.pay.req.DownloadMerchantWithdrawBillReq;
import com.dorvilin.pay.req.FundBalanceReq;
import com.dorvilin.pay.req.FundEndDayBalanceReq;
import com.dorvilin.pay.req.FundMerchantBalanceReq;
import com.dorvilin.pay.req.FundMerchantEndDayBalanceReq;
import com.dorvilin.pay.req.MerchantWithdrawReq;
import com.dorvilin.pay.req.QueryMerchantWithdrawReq;
import com.dorvilin.pay.req.QueryWithdrawReq;
import com.dorvilin.pay.req.WithdrawReq;
import com.dorvilin.pay.res.DownloadMerchantWithdrawBillRes;
import com.dorvilin.pay.res.FundBalanceRes;
import com.dorvilin.pay.res.FundEndDayBalanceRes;
import com.dorvilin.pay.res.FundMerchantBalanceRes;
import com.dorvilin.pay.res.FundMerchantEndDayBalanceRes;
import com.dorvilin.pay.res.MerchantWithdrawRes;
import com.dorvilin.pay.res.QueryMerchantWithdrawRes;
import com.dorvilin.pay.res.QueryWithdrawRes;
import com.dorvilin.pay.res.WithdrawRes;

/**
 * 资金（余额、提现）服务
 */
public interface CapitalService {

    /**
     * 查询二级商户账户实时余额
     */
    FundBalanceRes fundBalance(FundBalanceReq fundBalanceReq);

    /**
     * 查询二级商户账户日终余额
     */
    FundEndDayBalanceRes fundEndDayBalance(FundEndDayBalanceReq fundEndDayBalanceReq);

    /**
     * 查询商户账户实时余额
     */
    FundMerchantBalanceRes fundMerchantBalance(FundMerchantBalanceReq fundMerchantBalanceReq);

    /**
     * 查询商户账户日终余额
     */
    FundMerchantEndDayBalanceRes fundMerchantEndDayBalance(FundMerchantEndDayBalanceReq fundMerchantEndDayBalanceReq);

    /**
     * 二级商户提现
     */
    WithdrawRes withdraw(WithdrawReq withdrawReq);

    /**
     * 二级商户提现查询
     */
    QueryWithdrawRes queryWithdraw(QueryWithdrawReq queryWithdrawReq);

    /**
     * 商户提现
     */
    MerchantWithdrawRes merchantWithdraw(MerchantWithdrawReq merchantWithdrawReq);

    /**
     * 商户提现查询
     */
    QueryMerchantWithdrawRes queryMerchantWithdrawReq(QueryMerchantWithdrawReq queryMerchantWithdrawReq);

    /**
     * 按日下载提现异常文件
     */
    DownloadMerchantWithdrawBillRes downloadMerchantWithdraw(DownloadMerchantWithdrawBillReq downloadMerchantWithdrawBillReq);
}
