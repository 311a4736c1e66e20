package com.dorvilin.sqb.model;

import lombok.Data;
import lombok.ToString;

/**
 * 支付、查询、退款、撤单应答中的订单详情（金额单位为分）；
 * status 为本次操作结果（SUCCESS、IN_PROG、FAIL_CANCELED…），order_status 为订单状态，
 * 失败时 error_code / error_message 为原因
 */
@Data
@ToString
public class SQBOrderData extends SQBResponse {

    //系统唯一号
    private String sn;

    //上游渠道商返回的交易号
    private String trade_no;

    //本次操作结果
    private String status;

    //订单状态
    private String order_status;

    //支付渠道
    private String payway;

    //交易金额
    private String total_amount;

    //本次操作金额
    private String settlement_amount;
}
