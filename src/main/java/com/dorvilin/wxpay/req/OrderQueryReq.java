/*
 * Holds the fields for an order query, carrying both transaction_id and out_trade_no; url()
 * returns a fixed path, and the WxpayReq type parameter makes OrderQueryRes the reply type.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.OrderQueryRes;
import lombok.Data;

/**
 * 功能描述 请求参数
 */
@Data
public class OrderQueryReq implements WxpayReq<OrderQueryRes> {

    private String appid;
    private String mch_id;
    private String sub_appid;
    private String sub_mch_id;
    private String nonce_str;
    private String sign;
    private String transaction_id;
    private String out_trade_no;
    /**
     * Has no default value, so it remains null until a caller sets it.
     */
    private String sign_type;

    @Override
    public String url() {
        return "/pay/orderquery";
    }
}
