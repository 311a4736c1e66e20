/*
 * Reply to a micro-merchant application status query, unmarshalled from the root element xml. JAXB
 * fills these String properties through Lombok's getters and setters, and equals also compares the
 * WxpayRes fields.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 小微商户 入驻申请状态查询应答
 */
@Data
@EqualsAndHashCode(callSuper = true)
@XmlRootElement(name = "xml")
public class ApplymentMicroSubmitGetstateRes extends WxpayRes {
    private String nonce_str;
    private String sign;
    private String result_code;
    private String err_code;
    private String err_code_des;
    private String applyment_id;
    /**
     * Raw state text; it is not mapped to any enum here.
     */
    private String applyment_state;
    private String applyment_state_desc;
    private String sub_mch_id;
    private String sign_url;
    private String audit_detail;
}
