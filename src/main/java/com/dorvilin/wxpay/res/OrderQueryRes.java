/*
 * XML reply to an order query, bound from the root element xml. Callers read result_code for the
 * outcome of the call and trade_state for the state of the order.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 查询订单应答
 */
@Data
@EqualsAndHashCode(callSuper = true)
@XmlRootElement(name = "xml")
public class OrderQueryRes extends WxpayRes {

    private String result_code;//业务结果 SUCCESS/FAIL
    private String err_code;//错误代码
    private String err_code_des;//错误代码描述
    private String trade_state;//交易状态 SUCCESS/REFUND/NOTPAY/CLOSED/REVOKED/USERPAYING/PAYERROR
    private String trade_state_desc;//交易状态描述
    private String transaction_id;//微信支付订单号
    /**
     * A String amount in fen; it is null when the element is absent.
     */
    private String cash_fee;//现金支付金额(分)
}
