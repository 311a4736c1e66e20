/*
 * Holds the fields of a request to the /applyment/micro/submit endpoint, with WxpayReq typing its
 * response as ApplymentMicroSubmitRes. Lombok's @Data supplies all getters and every setter not
 * written by hand. The seven hand-written setters pass their value through
 * RSAEncryptUtil.rsaEncrypt together with cert. Because they read cert at the moment they run,
 * setCert must be called before any of them, or the value is handled with whatever cert held then.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.ApplymentMicroSubmitRes;
import com.dorvilin.wxpay.utils.RSAEncryptUtil;
import lombok.Data;

/**
 * 小微商户入驻
 */
@Data
public class ApplymentMicroSubmitReq implements WxpayReq<ApplymentMicroSubmitRes> {
    /**
     * version and sign_type start with defaults, so callers need only override them; every other
     * field starts as null.
     */
    private String version="3.0";
    private String cert_sn;
    private String mch_id;
    private String nonce_str;
    private String sign_type="HMAC-SHA256";
    private String sign;

    private String business_code;
    private String id_card_copy;

    private String id_card_national;
    public String id_card_name;
    private String id_card_number;
    private String id_card_valid_time;
    private String account_name;
    private String account_bank;
    private String bank_address_code;
    private String bank_name;
    private String account_number;
    private String store_name;
    private String store_address_code;
    private String store_street;
    private String store_longitude;
    private String store_latitude;
    private String store_entrance_pic;
    private String indoor_pic;
    private String address_certification;
    private String merchant_shortname;
    private String service_phone;
    private String product_desc;
    private String rate;
    private String business_addition_desc;
    private String business_addition_pics;
    private String contact;
    private String contact_phone;
    private String contact_email;
    /**
     * Read by the encrypting setters and is not itself one of the request's data fields.
     */
    private String cert;

    @Override
    public String url() {
        return "/applyment/micro/submit";
    }

    @Override
    public String[] ignoreFileds(){
        return new String[]{"cert"};
    }

    // Sensitive fields are RSA-encrypted with the current cert when set
    public void setId_card_name(String id_card_name) {
        // Stores the returned value rather than the input, so the getter yields the transformed
        // text.
        this.id_card_name = RSAEncryptUtil.rsaEncrypt(id_card_name, cert);
    }

    public void setId_card_number(String id_card_number) {
        this.id_card_number = RSAEncryptUtil.rsaEncrypt(id_card_number, cert);
    }

    public void setAccount_name(String account_name) {
        this.account_name = RSAEncryptUtil.rsaEncrypt(account_name, cert);
    }

    public void setAccount_number(String account_number) {
        this.account_number = RSAEncryptUtil.rsaEncrypt(account_number, cert);
    }

    public void setContact(String contact) {
        this.contact = RSAEncryptUtil.rsaEncrypt(contact, cert);
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = RSAEncryptUtil.rsaEncrypt(contact_phone, cert);
    }

    public void setContact_email(String contact_email) {
        this.contact_email = RSAEncryptUtil.rsaEncrypt(contact_email, cert);
    }
}
