/*
 * Reversal of a pay-code order on the UnionPay QR gateway, naming the order by out_trade_no and
 * transaction_id. The key constructor also fixes the gateway URL, and the no-arg one leaves both
 * null until set.
 */
package com.dorvilin.unionpay.req;

import com.dorvilin.unionpay.model.UnionpayReq;
import com.dorvilin.unionpay.res.UnionReverseRes;
import lombok.Data;

/**
 * 撤销订单：unified.micropay.reverse
 */
@Data
public class UnionReverseReq extends UnionpayReq<UnionReverseRes> {
    private String service = "unified.micropay.reverse";
    private String version = "2.0";
    private String charset = "UTF-8";
    private String sign_type = "MD5";
    private String mch_id;
    private String out_trade_no;
    private String transaction_id;
    private String nonce_str;
    private String sign;

    public UnionReverseReq(String key) {
        super(key, "https://qra.95516.com/pay/gateway");
    }

    public UnionReverseReq() {}
}
