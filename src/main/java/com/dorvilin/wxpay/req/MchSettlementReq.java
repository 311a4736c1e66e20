/*
 * Describes a GET query for a sub-merchant's current settlement account, with sub_mchid placed in
 * the path before /settlement. serial_no is left out of the JSON, and the request reports
 * Agree.V3.
 */
package com.dorvilin.wxpay.req;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.MchSettlementRes;
import lombok.Data;

import org.springframework.web.bind.annotation.RequestMethod;

/**
 *
 * 查询结算账户
*/
@Data
public class MchSettlementReq implements WxpayReq<MchSettlementRes> {
    @JSONField(serialize = false)
    private String serial_no; //证书序列号
    private String sub_mchid ;//子商户号

    @Override
    public String url() {
        return "/v3/apply4sub/sub_merchants/" + sub_mchid + "/settlement" ;
    }

    /**
     * This is the only constructor. sub_mchid is set afterwards through its setter.
     */
    public MchSettlementReq(String serial_no) {
        this.serial_no = serial_no;
    }

    @Override
    public RequestMethod method() {
        return RequestMethod.GET;
    }

    @Override
    public Agree agree() {
        return Agree.V3;
    }
}
