/*
 * Request that queries a refund by the merchant's order number and refund number. It carries nonce
 * and signature fields and posts to a fixed path.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.RefundQueryRes;
import lombok.Data;

/**
 * 查询退款
 */
@Data
public class RefundQueryReq implements WxpayReq<RefundQueryRes> {

    private String appid;//公众账号ID
    private String mch_id;//商户号
    private String sub_mch_id;//子商户号
    private String nonce_str;//随机字符串
    private String sign;//签名
    private String sign_type;//签名类型，默认MD5
    private String out_trade_no;//商户订单号
    private String out_refund_no;//商户退款单号

    @Override
    public String url() {
        return "/pay/refundquery";
    }
}
