/*
 * V3 withdrawal request for the platform merchant itself, paired with WithDrawMerchantOAV3Res.
 * Unlike the sub-merchant request it has no sub_mchid, and account_type picks the account that
 * pays out.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.WithDrawMerchantOAV3Res;

import lombok.Data;

/**
 * 电商平台提现 V3
 */
@Data
public class WithDrawMerchantOAV3Req implements WxpayReq<WithDrawMerchantOAV3Res> {

    private String out_request_no; // 商户提现单号
    /**
     * If left unset, this int sends 0.
     */
    private int amount; // 提现金额，单位为分
    private String remark; // 提现备注
    private String bank_memo; // 银行附言
    private String account_type; // 出款账户类型 BASIC/OPERATION/FEES

    @Override
    public String url() {
        return "/v3/merchant/fund/withdraw";
    }

    @Override
    public Agree agree() {
        return Agree.V3;
    }
}
