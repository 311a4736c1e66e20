/*
 * V3 reply to a sub-merchant withdrawal. It returns sub_mchid together with both withdrawal
 * numbers, so the later status query can use either one.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 二级商户账户余额提现应答
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WithDrawOAV3Res extends WxpayRes {

    private String sub_mchid; // 二级商户号
    private String withdraw_id; // 微信支付提现单号
    private String out_request_no; // 商户提现单号
}
