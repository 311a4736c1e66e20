/*
 * Holds the fields for closing an order by out_trade_no; the WxpayReq type parameter binds its
 * reply to OrderCloseRes.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.OrderCloseRes;
import lombok.Data;

@Data
public class OrderCloseReq implements WxpayReq<OrderCloseRes> {

    private String appid;
    private String mch_id;
    private String sub_appid;
    private String sub_mch_id;
    private String nonce_str;
    private String sign;
    /**
     * Has no default value, so it stays null until assigned.
     */
    private String sign_type;
    private String out_trade_no;

    @Override
    public String url() {
        return "/pay/closeorder";
    }
}
