/*
 * V3 GET query for a combined order. The only field is the order number, which url() places in the
 * path.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.CombineQueryRes;

import lombok.Data;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 合单查询订单 V3
 */
@Data
public class CombineQueryReq implements WxpayReq<CombineQueryRes> {

    private String combine_out_trade_no; // 合单商户订单号 [路径]

    @Override
    public String url() {
        return "/v3/combine-transactions/out-trade-no/" + combine_out_trade_no;
    }

    /**
     * GET is chosen here because the query has no body; the lookup key travels in the URL path.
     */
    @Override
    public RequestMethod method() {
        return RequestMethod.GET;
    }

    @Override
    public Agree agree() {
        return Agree.V3;
    }
}
