/*
 * V3 status reply for a platform withdrawal. status, reason and solution arrive as raw text and
 * are not interpreted here.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 电商平台查询提现状态应答
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WithDrawMerchantQueryOAV3Res extends WxpayRes {

    private String status; // 提现单状态
    private String withdraw_id; // 微信支付提现单号
    private String out_request_no; // 商户提现单号
    /**
     * Because this is an int, it reads 0 when absent.
     */
    private int amount; // 提现金额，单位为分
    /**
     * Both times stay as unparsed Strings.
     */
    private String create_time; // 发起提现时间
    private String update_time; // 提现状态更新时间
    private String reason; // 失败原因
    private String remark; // 提现备注
    private String bank_memo; // 银行附言
    private String account_type; // 出款账户类型
    private String solution; // 提现失败解决方案
}
