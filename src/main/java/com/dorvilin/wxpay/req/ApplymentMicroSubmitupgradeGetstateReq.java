/*
 * Request for the state of a micro-merchant upgrade, keyed by the sub-merchant number. It
 * overrides only url(), so agree() and method() fall back to the interface's behaviour.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.ApplymentMicroSubmitupgradeGetstateRes;
import lombok.Data;

/**
 * 小微商户 升级申请状态查询
 */
@Data
public class ApplymentMicroSubmitupgradeGetstateReq implements WxpayReq<ApplymentMicroSubmitupgradeGetstateRes> {
    private String version = "1.0";
    private String mch_id;
    private String sub_mch_id;
    private String nonce_str;
    /**
     * Preset to HMAC-SHA256, so callers only set it to use another algorithm.
     */
    private String sign_type = "HMAC-SHA256";
    private String sign;

    @Override
    public String url() {
        return "/applyment/micro/getupgradestate";
    }
}
