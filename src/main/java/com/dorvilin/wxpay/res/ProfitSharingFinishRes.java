/*
 * XML reply to finishing profit sharing. It echoes both the merchant's out_order_no and the WeChat
 * order_id, so either one can be matched.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 完结分账应答
 */
@Data
@EqualsAndHashCode(callSuper = true)
@XmlRootElement(name = "xml")
public class ProfitSharingFinishRes extends WxpayRes {

    private String result_code;//业务结果 SUCCESS/FAIL
    private String err_code;//错误代码
    private String err_code_des;//错误代码描述
    private String transaction_id;//微信支付订单号
    private String out_order_no;//商户分账单号
    private String order_id;//微信分账单号
}
