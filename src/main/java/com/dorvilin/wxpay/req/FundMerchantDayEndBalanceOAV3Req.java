/*
 * V3 GET request for the platform's end-of-day balance. The account type is placed in the path and
 * the date in the query string.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.FundMerchantDayEndBalanceOAV3Res;

import lombok.Data;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 查询电商平台账户日终余额 V3
 */
@Data
public class FundMerchantDayEndBalanceOAV3Req implements WxpayReq<FundMerchantDayEndBalanceOAV3Res> {

    private String account_type; // 账户类型 BASIC/OPERATION/FEES [路径]
    private String date; // 日期 yyyy-MM-dd

    @Override
    public String url() {
        // With account_type "FEES" and date D the URL is
        // "/v3/merchant/fund/dayendbalance/FEES?date=D"; neither value is checked for blank.
        return "/v3/merchant/fund/dayendbalance/" + account_type + "?date=" + date;
    }

    @Override
    public RequestMethod method() {
        return RequestMethod.GET;
    }

    @Override
    public Agree agree() {
        return Agree.V3;
    }
}
