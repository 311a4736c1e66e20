/*
 * V3 reply to a platform withdrawal, pairing the platform's withdraw_id with the caller's
 * out_request_no.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 电商平台提现应答
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WithDrawMerchantOAV3Res extends WxpayRes {

    private String withdraw_id; // 微信支付提现单号
    private String out_request_no; // 商户提现单号
}
