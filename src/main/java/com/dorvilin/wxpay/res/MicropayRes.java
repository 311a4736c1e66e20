/*
 * XML reply to a payment-code payment, unmarshalled from the root element xml.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 付款码支付应答
 */
@Data
@EqualsAndHashCode(callSuper = true)
@XmlRootElement(name = "xml")
public class MicropayRes extends WxpayRes {

    private String result_code;//业务结果 SUCCESS/FAIL
    private String err_code;//错误代码
    private String err_code_des;//错误代码描述
    private String transaction_id;//微信支付订单号
    /**
     * Kept as a String of fen that callers must parse themselves; it is null when absent.
     */
    private String cash_fee;//现金支付金额(分)
}
