/*
 * V3 reply to cancelling a subsidy. result holds the outcome as raw text, and the three ids
 * identify the order and the refund involved.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 取消补差应答
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SubsidiesCancelOAV3Res extends WxpayRes {

    private String sub_mchid; // 二级商户号
    private String transaction_id; // 微信订单号
    private String refund_id; // 微信退款单号
    private String result; // 取消补差结果
    private String description; // 取消补差描述
}
