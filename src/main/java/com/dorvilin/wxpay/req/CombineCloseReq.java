/*
 * V3 request that closes a combined order. The order number goes into the URL path, and the appid
 * and sub-orders are serialized into the body.
 */
package com.dorvilin.wxpay.req;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.SubOrderClose;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.CombineCloseRes;

import java.util.List;

import lombok.Data;

/**
 * 合单关闭订单 V3（应答 204 无内容）
 */
@Data
public class CombineCloseReq implements WxpayReq<CombineCloseRes> {

    private String combine_appid; // 合单发起方的appid
    /**
     * fastjson leaves this field out of the body because it already appears in the path. It must
     * be set before url(), or Java concatenation writes "null" into the path.
     */
    @JSONField(serialize = false)
    private String combine_out_trade_no; // 合单商户订单号 [路径]
    private List<SubOrderClose> sub_orders; // 子单信息

    @Override
    public String url() {
        return "/v3/combine-transactions/out-trade-no/" + combine_out_trade_no + "/close";
    }

    @Override
    public Agree agree() {
        return Agree.V3;
    }
}
