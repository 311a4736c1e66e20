/*
 * Holds one refund record, linked to its payment through order_sn and merchant_order_sn, as a
 * Lombok @Data bean over eleven fields. Here refund_status is a String, unlike the Integer field
 * of the same name on the payment record.
 */
package com.dorvilin.fubei.model.inner;

import com.dorvilin.common.model.simple.JSONModel;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.math.BigDecimal;

@Data
@ApiModel(value = "退款订单数据")
public class FubeiRefund extends JSONModel {

    private String refund_sn            ;
    private String merchant_refund_sn   ;
    private String order_sn             ;
    private String merchant_order_sn    ;
    private String refund_time          ;
    private String refund_end_time      ;
    private BigDecimal refund_amount           ;
    private Integer part_refund        ;
    private String refund_status        ;
    private Integer refund_handler     ;
    private String refund_device_no     ;

    /**
     * This stays explicit because declaring the full constructor stops Lombok from generating any
     * other.
     */
    public FubeiRefund() {
    }

    /**
     * The four leading String identifiers and the two time strings are assigned by position, so
     * swapping them gives no compile error.
     */
    public FubeiRefund(String refund_sn, String merchant_refund_sn, String order_sn, String merchant_order_sn, String refund_time, String refund_end_time, BigDecimal refund_amount, Integer part_refund, String refund_status, Integer refund_handler, String refund_device_no) {
        this.refund_sn = refund_sn;
        this.merchant_refund_sn = merchant_refund_sn;
        this.order_sn = order_sn;
        this.merchant_order_sn = merchant_order_sn;
        this.refund_time = refund_time;
        this.refund_end_time = refund_end_time;
        this.refund_amount = refund_amount;
        this.part_refund = part_refund;
        this.refund_status = refund_status;
        this.refund_handler = refund_handler;
        this.refund_device_no = refund_device_no;
    }
}
