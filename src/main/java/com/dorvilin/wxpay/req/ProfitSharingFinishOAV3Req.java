/*
 * V3 request that finishes profit sharing for an order. The sub-merchant, transaction, order
 * number and description are posted to a fixed endpoint.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.ProfitSharingFinishOAV3Res;

import lombok.Data;

/**
 * 收付通 完结分账 V3
 */
@Data
public class ProfitSharingFinishOAV3Req implements WxpayReq<ProfitSharingFinishOAV3Res> {

    private String sub_mchid; // 二级商户号
    private String transaction_id; // 微信订单号
    private String out_order_no; // 商户分账单号
    private String description; // 分账描述

    @Override
    public String url() {
        return "/v3/ecommerce/profitsharing/finish-order";
    }

    @Override
    public Agree agree() {
        return Agree.V3;
    }
}
