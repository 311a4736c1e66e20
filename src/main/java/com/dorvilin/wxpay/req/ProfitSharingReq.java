/*
 * Request for a single profit-sharing split. It posts under the secapi path, which needs the
 * merchant certificate, and carries its receivers as a JSON string.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.ProfitSharingRes;
import lombok.Data;

/**
 * 请求单次分账（需商户证书）
 */
@Data
public class ProfitSharingReq implements WxpayReq<ProfitSharingRes> {

    private String appid;//公众账号ID
    private String mch_id;//商户号
    private String sub_mch_id;//子商户号
    private String sub_appid;//子商户公众账号ID
    private String nonce_str;//随机字符串
    private String sign;//签名
    private String sign_type = "HMAC-SHA256";//签名类型，分账只支持 HMAC-SHA256
    private String transaction_id;//微信支付订单号
    private String out_order_no;//商户分账单号
    /**
     * The receiver list is carried as one JSON string rather than as objects; the caller builds it
     * before signing.
     */
    private String receivers;//分账接收方列表(JSON)

    @Override
    public String url() {
        return "/secapi/pay/profitsharing";
    }
}
