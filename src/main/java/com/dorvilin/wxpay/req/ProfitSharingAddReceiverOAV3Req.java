/*
 * V3 request that adds a profit-sharing receiver. The type, account, name and relation fields are
 * posted as the body to a fixed endpoint.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.ProfitSharingAddReceiverOAV3Res;

import lombok.Data;

/**
 * 收付通 添加分账接收方 V3
 */
@Data
public class ProfitSharingAddReceiverOAV3Req implements WxpayReq<ProfitSharingAddReceiverOAV3Res> {

    /**
     * Defaults to the merchant-number type, so callers who add another merchant only need to set
     * account, name and relation.
     */
    private String type = "MERCHANT_ID"; // 接收方类型：商户号
    private String account; // 接收方账号
    private String name; // 接收方名称
    private String relation_type; // 与分账方的关系类型

    @Override
    public String url() {
        return "/v3/ecommerce/profitsharing/receivers/add";
    }

    @Override
    public Agree agree() {
        return Agree.V3;
    }
}
