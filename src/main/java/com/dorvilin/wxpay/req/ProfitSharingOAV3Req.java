/*
 * V3 request that splits an order among receivers. The receiver list and the finish flag are sent
 * in the body to a fixed endpoint.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.ProfitSharingOAV3Res;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 收付通 请求分账 V3
 */
@Data
public class ProfitSharingOAV3Req implements WxpayReq<ProfitSharingOAV3Res> {

    private String sub_mchid; // 二级商户号
    private String transaction_id; // 微信订单号
    private String out_order_no; // 商户分账单号
    private List<SharingReceiver> receivers; // 分账接收方列表
    /**
     * A boxed Boolean, so it can be left null as well as true or false.
     */
    private Boolean finish; // 是否分账完成

    @Override
    public String url() {
        return "/v3/ecommerce/profitsharing/orders";
    }

    @Override
    public Agree agree() {
        return Agree.V3;
    }

    /**
     * 分账接收方，金额单位为分
     */
    @Data
    public static class SharingReceiver implements Serializable {
        private String receiver_mchid; // 分账接收商户号
        /**
         * Whole fen, so 1.50 yuan is sent as 150; as an int it defaults to 0 if never set.
         */
        private int amount; // 分账金额
        private String description; // 分账描述
    }
}
