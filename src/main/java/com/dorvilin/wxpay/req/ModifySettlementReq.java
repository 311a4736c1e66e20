package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.MchModifySettlementRes;
import lombok.Data;

/**
 * Request for the modify-settlement path; its response type is fixed as MchModifySettlementRes
 * through the WxpayReq type parameter.
 */
@Data
public class ModifySettlementReq implements WxpayReq<MchModifySettlementRes> {
    private String sub_mchid;
    private String account_type;
    private String account_bank;
    private String bank_address_code;
    private String bank_name;
    private String bank_branch_id;
    private String account_number;

    @Override
    public String url() {
        // sub_mchid is concatenated into the path as is, so a null value yields the literal
        // segment "null".
        return "/v3/apply4sub/sub_merchants/"+sub_mchid+"/modify-settlement";
    }
}
