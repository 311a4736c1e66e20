/*
 * Request that reverses a payment-code order by the merchant's order number. It posts under the
 * secapi path, which needs the merchant certificate.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.ReverseRes;
import lombok.Data;

/**
 * 撤销订单（付款码支付，需商户证书）
 */
@Data
public class ReverseReq implements WxpayReq<ReverseRes> {

    private String appid;//公众账号ID
    private String mch_id;//商户号
    private String sub_mch_id;//子商户号
    private String nonce_str;//随机字符串
    private String sign;//签名
    private String sign_type;//签名类型，默认MD5
    private String out_trade_no;//商户订单号

    @Override
    public String url() {
        return "/secapi/pay/reverse";
    }
}
