/*
 * Request to upgrade a micro-merchant to an individual business or company. It carries licence,
 * name, address and legal-person fields together with nonce and signature fields, and posts them
 * to a fixed path. It overrides only url(), so the protocol is the interface's.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.ApplymentMicroSubmitupgradeRes;
import lombok.Data;

/**
 * 小微商户 升级为个体户/企业
 */
@Data
public class ApplymentMicroSubmitupgradeReq implements WxpayReq<ApplymentMicroSubmitupgradeRes> {
    private String version = "1.0";
    /**
     * Certificate serial number, set by the caller and sent with the business fields.
     */
    private String cert_sn;
    private String mch_id;
    private String sub_mch_id;
    private String nonce_str;
    /**
     * Preset to HMAC-SHA256; the Lombok setter lets a caller change it before the sign is
     * computed.
     */
    private String sign_type = "HMAC-SHA256";
    private String sign;
    private String organization_type;
    private String business_license_copy;
    private String business_license_number;
    private String merchant_name;
    private String company_address;
    private String legal_person;
    private String business_time;
    private String business_licence_type;
    private String merchant_shortname;
    private String business;
    private String business_scene;

    @Override
    public String url() {
        return "/applyment/micro/submitupgrade";
    }
}
