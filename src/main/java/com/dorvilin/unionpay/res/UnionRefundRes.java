/*
 * Adds the refund reply fields to the shared reply base, with accessors generated by Lombok.
 */
package com.dorvilin.unionpay.res;

import com.dorvilin.unionpay.model.UnionpayRes;
import lombok.Data;

/**
 * 退款应答
 */
@Data
public class UnionRefundRes extends UnionpayRes {
    private String transaction_id;
    private String out_trade_no;
    private String out_refund_no;
    private String refund_id;
    private String refund_channel;
    private Integer refund_fee;
}
