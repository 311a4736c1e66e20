/*
 * Pay-code payment request for the UnionPay QR gateway. It carries the order number, the amount,
 * the customer's auth_code, the time window and operator, shop and device details. The key
 * constructor also sets the fixed gateway URL, and nonce_str and sign are left for the caller.
 */
package com.dorvilin.unionpay.req;

import com.dorvilin.unionpay.model.UnionpayReq;
import com.dorvilin.unionpay.res.UnionScanPayRes;
import lombok.Data;

/**
 * 付款码支付（被扫）：unified.trade.micropay
 */
@Data
public class UnionScanPayReq extends UnionpayReq<UnionScanPayRes> {
    private String service = "unified.trade.micropay";
    private String version = "2.0";
    private String charset = "UTF-8";
    private String sign_type = "MD5";
    private String mch_id;
    private String out_trade_no;
    private String device_info;
    private String body;
    /**
     * A primitive int, so an amount that is never set stays 0 instead of null.
     */
    private int total_fee;
    private String mch_create_ip;
    private String auth_code;
    private String time_start;
    private String time_expire;
    private String op_user_id;
    private String op_shop_id;
    private String op_device_id;
    private String nonce_str;
    private String sign;

    public UnionScanPayReq(String key) {
        super(key, "https://qra.95516.com/pay/gateway");
    }

    public UnionScanPayReq() {}
}
