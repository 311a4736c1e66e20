/*
 * V3 request for a sub-merchant, named by sub_mchid, to withdraw from its balance, with the reply
 * bound to WithDrawOAV3Res.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.WithDrawOAV3Res;

import lombok.Data;

/**
 * 二级商户账户余额提现 V3
 */
@Data
public class WithDrawOAV3Req implements WxpayReq<WithDrawOAV3Res> {

    private String sub_mchid; // 二级商户号
    private String out_request_no; // 商户提现单号
    /**
     * If left unset, this int sends 0.
     */
    private int amount; // 提现金额，单位为分
    private String remark; // 提现备注
    private String bank_memo; // 银行附言

    @Override
    public String url() {
        return "/v3/ecommerce/fund/withdraw";
    }

    @Override
    public Agree agree() {
        return Agree.V3;
    }
}
