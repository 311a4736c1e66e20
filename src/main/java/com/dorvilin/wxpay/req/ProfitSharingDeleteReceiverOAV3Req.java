/*
 * V3 request that deletes a profit-sharing receiver. Only the receiver type and account are
 * posted, to a fixed endpoint.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.ProfitSharingDeleteReceiverOAV3Res;

import lombok.Data;

/**
 * 收付通 删除分账接收方 V3
 */
@Data
public class ProfitSharingDeleteReceiverOAV3Req implements WxpayReq<ProfitSharingDeleteReceiverOAV3Res> {

    private String type; // 接收方类型
    private String account; // 接收方账号

    @Override
    public String url() {
        return "/v3/ecommerce/profitsharing/receivers/delete";
    }

    @Override
    public Agree agree() {
        return Agree.V3;
    }
}
