/*
 * Request for the state of a micro-merchant application. It carries nonce and signature fields and
 * posts to a fixed path. It overrides only url(), so the protocol and HTTP method come from the
 * interface.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.ApplymentMicroSubmitGetstateRes;
import lombok.Data;

/**
 * 小微商户 入驻申请状态查询
 */
@Data
public class ApplymentMicroSubmitGetstateReq implements WxpayReq<ApplymentMicroSubmitGetstateRes> {
    private String version = "1.0";
    private String mch_id;
    private String nonce_str;
    /**
     * Preset to HMAC-SHA256; the Lombok setter can replace it before signing.
     */
    private String sign_type = "HMAC-SHA256";
    private String sign;
    private String applyment_id;
    private String business_code;

    @Override
    public String url() {
        return "/applyment/micro/getstate";
    }
}
