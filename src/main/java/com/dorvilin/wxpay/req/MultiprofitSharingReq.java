package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.MultiprofitSharingRes;
import lombok.Data;

/**
 * Field names mirror the wire parameter names in snake_case, so renaming a field changes the
 * request.
 */
@Data
public class MultiprofitSharingReq implements WxpayReq<MultiprofitSharingRes> {
    // 公众账号ID String(32) 是 wx8888888888888888 微信公众号APPID
    private String appid;
    // 商户号 String(32) 是 1900000109 商户号
    private String mch_id;
    // 子商户公众账号ID String(32) 否 wx8888888888888888 子商户的APPID
    private String sub_appid;
    // 子商户号 String(32) 否 1900000100 子商户的商户号
    private String sub_mch_id;
    // 随机字符串 String(32) 是 5K8264ILTKCH16CQ2502SI8ZNMTM67VS 随机字符串
    private String nonce_str;
    // 签名 String(32) 是 C380BEC2BFD727A4B6845133519F3AD6 签名
    private String sign;
    // 签名类型，默认 HMAC-SHA256
    private String sign_type = "HMAC-SHA256";
    // 商户系统内部的分账单号，在商户系统内部唯一
    private String out_order_no;
    // 微信支付订单号
    private String transaction_id;
    // 分账接受方列表
    private String receivers;

    @Override
    public String url() {
        // The path begins with /secapi/, unlike the /pay/ and /v3/ paths of the other requests.
        return "/secapi/pay/multiprofitsharing";
    }
}
