/*
 * Holds one payment order as a mutable bean. Lombok's @Data generates getters, setters, equals,
 * hashCode and toString over its sixteen fields. Amounts are BigDecimal, ids and codes are boxed
 * Integers that may stay null, and both times are unparsed strings.
 */
package com.dorvilin.fubei.model.inner;

import com.dorvilin.common.model.simple.JSONModel;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.math.BigDecimal;

/**
 * Because the field names keep underscores, the generated accessors do too, for example
 * getOrder_sn and setTotal_amount.
 */
@Data
@ApiModel(value = "支付订单数据")
public class FubeiPayment  extends JSONModel {

    private String order_sn                    ;
    private String merchant_order_sn           ;
    private String create_time                 ;
    private BigDecimal total_amount                   ;
    private BigDecimal net_amount                     ;
    private BigDecimal fee                            ;
    private Integer store_id                         ;
    private Integer cashier_id                       ;
    private String pay_time                    ;
    private Integer pay_type                         ;
    private BigDecimal fubei_discount                 ;
    private BigDecimal channel_discount               ;
    private BigDecimal channel_pre                    ;
    private String device_no                   ;
    private Integer refund_status                    ;
    private String trade_state                 ;

    public FubeiPayment() {
    }

    /**
     * Fields are assigned purely by position, and runs of same-typed parameters such as
     * total_amount, net_amount and fee still compile if swapped, so callers must follow this exact
     * order.
     */
    public FubeiPayment(String order_sn, String merchant_order_sn, String create_time, BigDecimal total_amount, BigDecimal net_amount, BigDecimal fee, Integer store_id, Integer cashier_id, String pay_time, Integer pay_type, BigDecimal fubei_discount, BigDecimal channel_discount, BigDecimal channel_pre, String device_no, Integer refund_status, String trade_state) {
        this.order_sn = order_sn;
        this.merchant_order_sn = merchant_order_sn;
        this.create_time = create_time;
        this.total_amount = total_amount;
        this.net_amount = net_amount;
        this.fee = fee;
        this.store_id = store_id;
        this.cashier_id = cashier_id;
        this.pay_time = pay_time;
        this.pay_type = pay_type;
        this.fubei_discount = fubei_discount;
        this.channel_discount = channel_discount;
        this.channel_pre = channel_pre;
        this.device_no = device_no;
        this.refund_status = refund_status;
        this.trade_state = trade_state;
    }
}
