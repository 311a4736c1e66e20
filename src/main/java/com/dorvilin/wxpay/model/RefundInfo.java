package com.dorvilin.wxpay.model;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

/**
 * - 微信退款通知 req_info 解密后的信息，根元素 root
 */
@Data
@XmlRootElement(name = "root")
public class RefundInfo {

    /**
     * Each field name is the exact XML tag under root, so renaming a field stops that tag from
     * binding.
     */
    private String transaction_id;          // 微信订单号
    private String out_trade_no;            // 商户订单号
    private String refund_id;               // 微信退款单号
    private String out_refund_no;           // 商户退款单号
    /**
     * The amount fields are Integer, so a tag missing from the decrypted XML leaves them null.
     * Check before unboxing.
     */
    private Integer total_fee;              // 订单金额(分)
    private Integer settlement_total_fee;   // 应结订单金额(分)
    private Integer refund_fee;             // 申请退款金额(分)
    private Integer settlement_refund_fee;  // 退款金额(分)
    private String refund_status;           // 退款状态 SUCCESS/CHANGE/REFUNDCLOSE
    private String success_time;            // 退款成功时间
    private String refund_recv_accout;      // 退款入账账户
    private String refund_account;          // 退款资金来源
    private String refund_request_source;   // 退款发起来源
}
