/*
 * Describes the JSON body for changing a sub-merchant's settlement bank account. serial_no and
 * sub_mchid stay out of that body, and sub_mchid is placed in the request path instead. The
 * request reports Agree.V3.
 */
package com.dorvilin.wxpay.req;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.MchModifySettlementRes;
import lombok.Data;

/**
 *
 * 修改结算账户
*/
@Data
public class MchModifySettlementReq implements WxpayReq<MchModifySettlementRes> {

    /**
     * Excluded from fastjson output. It is filled by the only constructor.
     */
    @JSONField(serialize = false)
    private String serial_no; //证书序列号
    @JSONField(serialize = false)
    private String sub_mchid; //子商户号

    private String account_type ;//账户类型 枚举值： BUSINESS：对公银行账户    PRIVATE：经营者个人银行卡
    private String account_bank ;//开户银行 银行的汉字全称
    private String bank_address_code ;//开户银行省市编码
    private String bank_name ;//开户银行全称（含支行）    1、bank_name、bank_branch_id为非必项，可根据业务实际情况进行选择性的填写；2、部分银行因公司卡没有联行号，请仔细确认是否必填。
    private String bank_branch_id ;//开户银行联行号 1、bank_name、bank_branch_id为非必项，可根据业务实际情况进行选择性的填写；2、部分银行因公司卡没有联行号，请仔细确认是否必填。
    private String account_number ;//银行账号 根据该商户对公账号或经营者个人银行卡号进行加密

    @Override
    public String url() {
        // sub_mchid must be set first, because Java string concatenation writes a null as the text
        // null.
        return "/v3/apply4sub/sub_merchants/" + sub_mchid + "/modify-settlement" ;
    }

    public MchModifySettlementReq(String serial_no) {
        this.serial_no = serial_no;
    }

    @Override
    public Agree agree() {
        return Agree.V3;
    }
}
