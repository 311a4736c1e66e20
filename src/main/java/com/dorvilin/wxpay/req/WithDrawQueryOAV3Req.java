/*
 * GET status query for a sub-merchant withdrawal. All three fields end up in the URL and none in a
 * body.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.WithDrawQueryOAV3Res;
import org.apache.commons.lang3.StringUtils;

import lombok.Data;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 二级商户查询提现状态 V3：有微信支付提现单号时按其查询，否则按商户提现单号
 */
@Data
public class WithDrawQueryOAV3Req implements WxpayReq<WithDrawQueryOAV3Res> {

    private String sub_mchid; // 二级商户号
    private String withdraw_id; // 微信支付提现单号
    private String out_request_no; // 商户提现单号

    @Override
    public String url() {
        // StringUtils.isNotBlank treats null, empty and whitespace-only values as blank. For
        // example, withdraw_id W1 with sub_mchid S gives
        // /v3/ecommerce/fund/withdraw/W1?sub_mchid=S, and sub_mchid is appended in both branches.
        return (StringUtils.isNotBlank(withdraw_id) ? "/v3/ecommerce/fund/withdraw/" + withdraw_id
                : "/v3/ecommerce/fund/withdraw/out-request-no/" + out_request_no) + "?sub_mchid=" + sub_mchid;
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
