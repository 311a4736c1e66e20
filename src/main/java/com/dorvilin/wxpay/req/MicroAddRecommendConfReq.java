/*
 * Holds the fields for configuring recommended official accounts for a second-level merchant.
 * Every field is serialized, and neither method() nor agree() is overridden here.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.MicroAddRecommendConfRes;
import lombok.Data;

/**
 *
 * 配置推荐关联的公众号
 *
*/
@Data
public class MicroAddRecommendConfReq implements WxpayReq<MicroAddRecommendConfRes> {

    private String mch_id ;//	商户号
    private String sub_mch_id ;//二级商户号
    private String sub_appid ;//子商户公众帐号ID 子商户公众帐号ID
    private String subscribe_appid ;//	推荐关注公众号ID
    private String receipt_appid ;//	推荐收货公众号ID
    private String nonce_str ;//随机字符串
    private String sign ;//签名
    /**
     * Preset to HMAC-SHA256, so only another scheme needs a setter call.
     */
    private String sign_type = "HMAC-SHA256" ;//签名类型

    @Override
    public String url() {
        return "/secapi/mkt/addrecommendconf";
    }

}
