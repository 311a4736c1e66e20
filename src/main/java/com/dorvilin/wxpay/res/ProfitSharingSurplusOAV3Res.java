/*
 * V3 reply giving how much of an order has not yet been split; unsplit_amount reads 0 when the
 * field is missing.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 收付通 查询订单剩余待分金额应答
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ProfitSharingSurplusOAV3Res extends WxpayRes {

    private String transaction_id; // 微信订单号
    private int unsplit_amount; // 订单剩余待分金额，单位为分
}
