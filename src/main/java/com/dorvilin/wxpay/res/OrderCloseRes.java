/*
 * Carries the string fields of an XML reply rooted at xml; equals and hashCode cover only these
 * eight fields, not inherited ones.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.xml.bind.annotation.XmlRootElement;

@EqualsAndHashCode(callSuper = false)
@Data
@XmlRootElement(name = "xml")
public class OrderCloseRes extends WxpayRes {
    private String nonce_str;
    private String sign;
    private String appid;
    private String mch_id;
    private String result_code;
    private String result_msg;
    private String err_code;
    private String err_code_des;
}
