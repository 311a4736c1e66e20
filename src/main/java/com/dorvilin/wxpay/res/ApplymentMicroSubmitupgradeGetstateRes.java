/*
 * Holds the reply to an upgrade state query as plain strings, bound by JAXB from an XML document
 * whose root element is named xml. Lombok generates getters, setters, equality and toString for
 * every field.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import javax.xml.bind.annotation.XmlRootElement;

@Data
@ToString
@NoArgsConstructor
@XmlRootElement(name = "xml")
public class ApplymentMicroSubmitupgradeGetstateRes extends WxpayRes{
    private String  nonce_str;
    private String  sign;
    private String  result_code;
    private String  err_code;
    private String  err_code_des;
    private String  sub_mch_id;
    private String  applyment_state;
    private String  applyment_state_desc;
    private String  sign_qrcode;
    private String  sign_url;
    private String  audit_detail;
    private String  account_name;
    private String  pay_amount;
    private String  destination_account_number;
    private String  destination_account_name;
    private String  destination_account_bank;
    private String  city;
    private String  remark;
    private String  deadline_time;

    /**
     * Pairs a parameter name with its rejection reason; Lombok supplies accessors and a
     * no-argument constructor.
     */
    @Data
    @ToString
    @NoArgsConstructor
    public static class AuditDetail{
        private String  param_name;
        private String  reject_reason;
    }
}
