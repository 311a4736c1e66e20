/*
 * V3 GET request for a second-level merchant's real-time balance. The merchant number is the last
 * segment of the path.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.FundBalanceOAV3Res;

import lombok.Data;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 查询二级商户账户实时余额 V3
 */
@Data
public class FundBalanceOAV3Req implements WxpayReq<FundBalanceOAV3Res> {

    private String sub_mchid; // 二级商户号 [路径]

    @Override
    public String url() {
        // sub_mchid is appended as given; if it is unset, Java concatenation makes the path end in
        // "null".
        return "/v3/ecommerce/fund/balance/" + sub_mchid;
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
