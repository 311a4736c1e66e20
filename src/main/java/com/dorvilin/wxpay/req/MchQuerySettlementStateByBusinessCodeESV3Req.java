/*
 * Describes a GET query for an application's submission result, keyed by business_code, which is
 * appended to the path. serial_no is kept out of the JSON, and the request reports Agree.V3.
 */
package com.dorvilin.wxpay.req;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.MchQuerySettlementStateESV3Res;
import lombok.Data;

import org.springframework.web.bind.annotation.RequestMethod;

/**
 *
 * 根据业务申请编号查询提交结果
*/
@Data
public class MchQuerySettlementStateByBusinessCodeESV3Req implements WxpayReq<MchQuerySettlementStateESV3Res> {
    @JSONField(serialize = false)
    private String serial_no; //证书序列号
    private String business_code ;//业务申请编号

    /**
     * This is the only constructor, so Lombok adds no other. business_code is set through its
     * setter before url() is called.
     */
    public MchQuerySettlementStateByBusinessCodeESV3Req(String serial_no) {
        this.serial_no = serial_no;
    }

    @Override
    public String url() {
        return "/v3/applyment4sub/applyment/business_code/" + business_code ;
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
