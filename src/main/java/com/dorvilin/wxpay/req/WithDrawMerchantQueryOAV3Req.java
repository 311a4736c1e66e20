/*
 * GET query for the status of a platform withdrawal. The merchant's own withdrawal number is the
 * only key, and url() places it in the path.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.WithDrawMerchantQueryOAV3Res;

import lombok.Data;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 电商平台查询提现状态 V3
 */
@Data
public class WithDrawMerchantQueryOAV3Req implements WxpayReq<WithDrawMerchantQueryOAV3Res> {

    private String out_request_no; // 商户提现单号 [路径]

    @Override
    public String url() {
        // The number is appended as it is, so A1 gives .../out-request-no/A1.
        return "/v3/merchant/fund/withdraw/out-request-no/" + out_request_no;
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
