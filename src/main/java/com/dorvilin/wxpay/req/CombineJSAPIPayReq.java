/*
 * V3 request that places a combined JSAPI or mini-program order. It has no path variables, so
 * every field, including the list of sub-orders and the payer, goes into the body for the fixed
 * endpoint.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.CombinePayerInfo;
import com.dorvilin.wxpay.model.SceneInfoReq;
import com.dorvilin.wxpay.model.SubOrderReq;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.CombineJSAPIPayRes;

import java.util.List;

import lombok.Data;

/**
 * 合单下单-JSAPI/小程序支付 V3
 */
@Data
public class CombineJSAPIPayReq implements WxpayReq<CombineJSAPIPayRes> {

    private String combine_appid; // 合单发起方的appid
    private String combine_mchid; // 合单发起方商户号
    private String combine_out_trade_no; // 合单商户订单号
    private SceneInfoReq scene_info; // 场景信息
    /**
     * Each SubOrderReq describes one sub-merchant's part of the combined payment.
     */
    private List<SubOrderReq> sub_orders; // 子单信息
    private CombinePayerInfo combine_payer_info; // 支付者
    /**
     * Both time fields are strings in RFC 3339 form; they are passed through as given, with no
     * parsing or checks here.
     */
    private String time_start; // 交易起始时间 rfc3339
    private String time_expire; // 交易结束时间 rfc3339
    private String notify_url; // 通知地址

    @Override
    public String url() {
        return "/v3/combine-transactions/jsapi";
    }

    @Override
    public Agree agree() {
        return Agree.V3;
    }
}
