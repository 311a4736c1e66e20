/*
 * V3 GET request for a second-level merchant's end-of-day balance. The merchant number goes in the
 * path and the date in the query.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.FundEndDayBalanceOAV3Res;

import lombok.Data;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 查询二级商户账户日终余额 V3
 */
@Data
public class FundEndDayBalanceOAV3Req implements WxpayReq<FundEndDayBalanceOAV3Res> {

    private String sub_mchid; // 二级商户号 [路径]
    private String date; // 日期 yyyy-MM-dd

    @Override
    public String url() {
        // Both values are required: for sub_mchid "1900" and date D the URL is
        // "/v3/ecommerce/fund/enddaybalance/1900?date=D".
        return "/v3/ecommerce/fund/enddaybalance/" + sub_mchid + "?date=" + date;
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
