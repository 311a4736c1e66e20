/*
 * XML reply to reversing an order. Only the business result and the error pair are bound, along
 * with whatever WxpayRes declares.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 撤销订单应答
 */
@Data
@EqualsAndHashCode(callSuper = true)
@XmlRootElement(name = "xml")
public class ReverseRes extends WxpayRes {

    private String result_code;//业务结果 SUCCESS/FAIL
    private String err_code;//错误代码
    private String err_code_des;//错误代码描述
}
