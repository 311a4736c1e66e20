/*
 * V3 request that returns shared funds from a receiver. It identifies the original split and the
 * return, and posts the amount and description to a fixed endpoint.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.ProfitSharingReturnOrdersOAV3Res;

import lombok.Data;

/**
 * 收付通 请求分账回退 V3
 */
@Data
public class ProfitSharingReturnOrdersOAV3Req implements WxpayReq<ProfitSharingReturnOrdersOAV3Res> {

    private String sub_mchid; // 二级商户号
    private String order_id; // 微信分账单号
    private String out_order_no; // 商户分账单号
    private String out_return_no; // 商户回退单号
    private String return_mchid; // 回退商户号
    /**
     * Whole fen: 2.00 yuan is sent as 200. As a primitive int it defaults to 0 if never set.
     */
    private int amount; // 回退金额，单位为分
    private String description; // 回退描述

    @Override
    public String url() {
        return "/v3/ecommerce/profitsharing/returnorders";
    }

    @Override
    public Agree agree() {
        return Agree.V3;
    }
}
