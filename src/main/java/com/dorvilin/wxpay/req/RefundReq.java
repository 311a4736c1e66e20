/*
 * Request that applies for a refund. It posts under the secapi path, which needs the merchant
 * certificate, and carries amounts, a reason and a notify URL.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.RefundRes;
import lombok.Data;

/**
 * 申请退款（需商户证书）
 */
@Data
public class RefundReq implements WxpayReq<RefundRes> {

    private String appid;//公众账号ID
    private String mch_id;//商户号
    private String sub_appid;//子商户公众账号ID
    private String sub_mch_id;//子商户号
    private String nonce_str;//随机字符串
    private String sign;//签名
    private String sign_type;//签名类型，默认MD5
    private String out_trade_no;//商户订单号
    private String out_refund_no;//商户退款单号
    /**
     * Both amounts are strings in fen, for example "100" for 1 yuan, and go out as given.
     */
    private String total_fee;//订单金额(分)
    private String refund_fee;//退款金额(分)
    private String refund_desc;//退款原因
    private String notify_url;//退款结果通知地址

    @Override
    public String url() {
        return "/secapi/pay/refund";
    }
}
