/*
 * V3 GET query for a refund. url() chooses between two path forms and then adds the sub-merchant
 * as a query parameter.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.RefundsQueryOAV3Res;
import org.apache.commons.lang3.StringUtils;

import lombok.Data;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 收付通 查询退款 V3：有微信退款单号时按其查询，否则按商户退款单号
 */
@Data
public class RefundsQueryOAV3Req implements WxpayReq<RefundsQueryOAV3Res> {

    private String sub_mchid; // 二级商户号
    private String refund_id; // 微信退款单号
    private String out_refund_no; // 商户退款单号

    @Override
    public String url() {
        // refund_id takes precedence: if it is "R1" the path is
        // "/v3/ecommerce/refunds/id/R1?sub_mchid=…". When it is blank the out-refund-no path is
        // used instead, with out_refund_no appended even if it is null.
        return (StringUtils.isNotBlank(refund_id) ? "/v3/ecommerce/refunds/id/" + refund_id
                : "/v3/ecommerce/refunds/out-refund-no/" + out_refund_no) + "?sub_mchid=" + sub_mchid;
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
