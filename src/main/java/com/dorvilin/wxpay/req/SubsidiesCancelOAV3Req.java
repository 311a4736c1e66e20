/*
 * V3 request that cancels a subsidy for a second-level merchant. The transaction, refund id and
 * description are posted to a fixed endpoint.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.SubsidiesCancelOAV3Res;

import lombok.Data;

/**
 * 取消补差 V3
 */
@Data
public class SubsidiesCancelOAV3Req implements WxpayReq<SubsidiesCancelOAV3Res> {

    private String sub_mchid; // 二级商户号
    private String transaction_id; // 微信订单号
    private String refund_id; // 微信退款单号
    private String description; // 取消补差描述

    @Override
    public String url() {
        return "/v3/ecommerce/subsidies/cancel";
    }

    @Override
    public Agree agree() {
        return Agree.V3;
    }
}
