/*
 * Serializable holder for a single refund record, with Lombok generating accessors, equals,
 * hashCode and toString; the field names keep their snake_case form.
 */
package com.dorvilin.unionpay.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class RefundDetail implements Serializable {
    private String out_refund_no;   //商户内部退款单号
    private String refund_id;   //通联退款订单号
    private String refund_channel;  //退款渠道
    private int refund_fee; //退款金额
    private int coupon_refund_fee;  //代金券退款金额
    private int mdiscount;  //银行贴息
    private String refund_time; //退款时间
    private String refund_status;   //退款状态
    private String settle_key;  //结算批次号
}
