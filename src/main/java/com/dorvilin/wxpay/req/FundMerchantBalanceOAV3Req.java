/*
 * V3 GET request for the platform's real-time balance. The account type selects the last path
 * segment.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.FundMerchantBalanceOAV3Res;

import lombok.Data;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 查询电商平台账户实时余额 V3
 */
@Data
public class FundMerchantBalanceOAV3Req implements WxpayReq<FundMerchantBalanceOAV3Res> {

    private String account_type; // 账户类型 BASIC/OPERATION/FEES [路径]

    @Override
    public String url() {
        // account_type must be set, one of BASIC, OPERATION or FEES; a null value would produce
        // the path segment "null".
        return "/v3/merchant/fund/balance/" + account_type;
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
