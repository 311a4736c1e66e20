package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.UnifiedOrderRes;
import lombok.Data;

/**
 * 统一下单（NATIVE/JSAPI）
 */
@Data
public class UnifiedOrderReq implements WxpayReq<UnifiedOrderRes> {

    private String appid;//公众账号ID
    private String mch_id;//商户号
    private String sub_appid;//子商户公众账号ID
    private String sub_mch_id;//子商户号
    private String nonce_str;//随机字符串
    /**
     * sign lives in the request itself, and Signature.getSign leaves out the key "sign", so its
     * own value is never signed.
     */
    private String sign;//签名
    private String sign_type;//签名类型，默认MD5
    private String body;//商品描述
    private String attach;//附加数据
    private String out_trade_no;//商户订单号
    /**
     * total_fee is a String, unlike the int amounts of the V3 requests, but it is still fen: "100"
     * is 1.00 yuan.
     */
    private String total_fee;//订单金额(分)
    private String spbill_create_ip;//终端IP
    private String notify_url;//通知地址
    private String trade_type;//交易类型 NATIVE/JSAPI
    private String openid;//用户标识(appid下)
    private String sub_openid;//用户子标识(sub_appid下)

    @Override
    public String url() {
        return "/pay/unifiedorder";
    }
}
