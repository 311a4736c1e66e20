/*
 * Holds the XML reply to submitting an upgrade, with the same xml root binding and Lombok
 * accessors as the state reply, plus err_param.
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
public class ApplymentMicroSubmitupgradeRes extends WxpayRes{
    private String   nonce_str;
    private String   sign;
    private String   result_code;
    private String   err_code;
    private String   err_code_des;
    private String   err_param;
}
