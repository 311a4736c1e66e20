/*
 * Order query for the UnionPay QR gateway, carrying out_trade_no and transaction_id. The key
 * constructor also sets the fixed gateway URL, while the no-arg one leaves key and url null until
 * set.
 */
package com.dorvilin.unionpay.req;

import com.dorvilin.unionpay.model.UnionpayReq;
import com.dorvilin.unionpay.res.UnionQueryRes;
import lombok.Data;

/**
 * 订单查询：unified.trade.query
 */
@Data
public class UnionQueryReq extends UnionpayReq<UnionQueryRes> {
    private String service = "unified.trade.query";
    private String version = "2.0";
    private String charset = "UTF-8";
    private String sign_type = "MD5";
    private String mch_id;
    private String out_trade_no;
    private String transaction_id;
    private String nonce_str;
    private String sign;

    public UnionQueryReq(String key) {
        super(key, "https://qra.95516.com/pay/gateway");
    }

    public UnionQueryReq() {}
}
