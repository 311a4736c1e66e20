/*
 * V3 request that applies for a refund for a second-level merchant. It posts the order keys, a
 * nested amount block and the callback URL.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.RefundsApplyOAV3Res;

import java.io.Serializable;

import lombok.Data;

/**
 * 收付通 退款申请 V3
 */
@Data
public class RefundsApplyOAV3Req implements WxpayReq<RefundsApplyOAV3Res> {

    private String sub_mchid; // 二级商户号
    private String sp_appid; // 电商平台APPID
    private String out_trade_no; // 商户订单号
    private String out_refund_no; // 商户退款单号
    private String reason; // 退款原因
    private Amount amount; // 订单金额
    private String notify_url; // 退款结果回调url

    @Override
    public String url() {
        return "/v3/ecommerce/refunds/apply";
    }

    @Override
    public Agree agree() {
        return Agree.V3;
    }

    /**
     * 退款金额信息，单位为分
     */
    @Data
    public static class Amount implements Serializable {
        /**
         * Both amounts are int fen: refunding 5 yuan of a 20-yuan order sends refund 500 and total
         * 2000.
         */
        private int refund; // 退款金额
        private int total; // 原订单金额
        /**
         * Defaults to CNY, so callers only set the amounts.
         */
        private String currency = "CNY"; // 退款币种
    }
}
