package com.dorvilin.wxpay.model;

import lombok.Data;

import java.io.Serializable;

/**
 * - 微信返回信息
 *  - 金额信息
 */
@Data
public class AmountRes implements Serializable {

    /**
     * Amounts are plain ints, so an absent value in the response reads as 0 rather than null.
     */
    private int total_amount;//订单金额

    private String currency;//货币类型

    private int payer_amount;//用户支付金

    private String payer_currency;//用户支付币种

    private int total;//总金额
    private int refund;// 退款金额
    private int payer_total;// 用户支付总金额
    private int payer_refund;// 用户退款金额

}
