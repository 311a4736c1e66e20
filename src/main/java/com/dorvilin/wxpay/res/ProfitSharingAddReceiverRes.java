/*
 * Maps an XML reply rooted at xml onto string fields; equality covers only the fields declared
 * here.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.xml.bind.annotation.XmlRootElement;

@Data
@EqualsAndHashCode(callSuper = false)
@XmlRootElement(name = "xml")
public class ProfitSharingAddReceiverRes extends WxpayRes {
    private String result_code;
    private String err_code;
    private String err_code_des;

    private String mch_id;
    private String sub_mch_id;
    private String appid;
    private String sub_appid;
    private String receiver;

    /**
     * nonce_str and sign are stored as received; nothing here verifies them.
     */
    private String nonce_str;
    private String sign;
}
