/*
 * Holds an XML reply rooted at an element named xml, bound by JAXB through Lombok-generated
 * accessors.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.xml.bind.annotation.XmlRootElement;

@Data
@EqualsAndHashCode(callSuper = false)
@XmlRootElement(name = "xml")
public class MultiprofitSharingRes extends WxpayRes {
    private String result_code;
    private String err_code;
    private String err_code_des;

    private String mch_id;
    private String sub_mch_id;
    private String appid;
    private String sub_appid;

    private String nonce_str;

    private String sign;

    private String transaction_id;
    private String out_order_no;

    private String order_id;
}
