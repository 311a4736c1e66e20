/*
 * Request body for a V3 subsidy return, bound to SubsidiesReturnOAV3Res. This class does not
 * override method(), so the interface's default HTTP method applies.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.SubsidiesReturnOAV3Res;

import lombok.Data;

/**
 * 请求补差回退 V3
 */
@Data
public class SubsidiesReturnOAV3Req implements WxpayReq<SubsidiesReturnOAV3Res> {

    private String sub_mchid; // 二级商户号
    private String out_order_no; // 商户补差回退单号
    private String transaction_id; // 微信订单号
    private String refund_id; // 微信退款单号
    /**
     * If left unset, this int sends 0 rather than null.
     */
    private int amount; // 补差回退金额，单位为分
    private String description; // 补差回退描述

    @Override
    public String url() {
        return "/v3/ecommerce/subsidies/return";
    }

    @Override
    public Agree agree() {
        return Agree.V3;
    }
}
