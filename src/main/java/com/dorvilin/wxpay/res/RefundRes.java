/*
 * XML reply to a refund application, unmarshalled from the root element xml.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 申请退款应答
 */
@Data
@EqualsAndHashCode(callSuper = true)
@XmlRootElement(name = "xml")
public class RefundRes extends WxpayRes {

    private String result_code;//业务结果 SUCCESS/FAIL
    private String err_code;//错误代码
    private String err_code_des;//错误代码描述
    private String refund_id;//微信退款单号
    private String refund_fee;//退款金额(分)
    /**
     * Both amounts stay as Strings of fen and are not parsed here; a missing element leaves null.
     */
    private String settlement_refund_fee;//应结退款金额(分)
}
