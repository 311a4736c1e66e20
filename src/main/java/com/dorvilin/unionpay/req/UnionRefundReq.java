/*
 * Holds a refund request for the "unified.trade.refund" service, with default version, charset and
 * MD5 sign type. The key constructor passes the key and the gateway URL to UnionpayReq.
 */
package com.dorvilin.unionpay.req;

import com.dorvilin.unionpay.model.UnionpayReq;
import com.dorvilin.unionpay.res.UnionRefundRes;
import lombok.Data;

@Data
public class UnionRefundReq extends UnionpayReq<UnionRefundRes> {
    private String service = "unified.trade.refund";
    private String version = "2.0";
    private String charset = "UTF-8";
    private String sign_type="MD5";
    private String mch_id;
    private String out_trade_no;
    private String transaction_id;
    private String out_refund_no;
    /**
     * The amounts are ints, so any amount left unset reads as 0.
     */
    private int total_fee;
    private String goods_detail;
    private int refund_fee;
    private String op_user_id;
    private String refund_channel;
    private String nonce_str;
    private String sign;
    private String sign_agentno;
    private String groupno;

    public UnionRefundReq(String key) {
        super(key,"https://qra.95516.com/pay/gateway");
    }

    public UnionRefundReq() {}

}
