/*
 * Request body for creating a subsidy on a V3 order. Its type parameter binds the reply to
 * SubsidiesCreateOAV3Res, and url() and agree() tell the sender where to send it and by which
 * protocol.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.SubsidiesCreateOAV3Res;

import lombok.Data;

/**
 * 请求补差 V3
 */
@Data
public class SubsidiesCreateOAV3Req implements WxpayReq<SubsidiesCreateOAV3Res> {

    private String sub_mchid; // 二级商户号
    private String transaction_id; // 微信订单号
    private int amount; // 补差金额，单位为分
    private String description; // 补差描述
    private String refund_id; // 微信退款单号

    @Override
    public String url() {
        return "/v3/ecommerce/subsidies/create";
    }

    @Override
    public Agree agree() {
        return Agree.V3;
    }
}
