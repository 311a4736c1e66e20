/*
 * Refund request tied to an earlier transaction through oldreqsn, with its own reqsn as the new
 * refund number. The YzpayReq type argument binds the reply to YzpayRefundRes, posted to the fixed
 * endpoint that url() returns.
 */
package com.dorvilin.yzpay.req;

import com.dorvilin.yzpay.model.YzpayReq;
import com.dorvilin.yzpay.res.YzpayRefundRes;

import lombok.Data;

/**
 * 交易退款
 */
@Data
public class YzpayRefundReq implements YzpayReq<YzpayRefundRes> {

    private String orgid;      //集团/代理商商户号
    private String cusid;      //商户号
    private String appid;      //应用ID
    /**
     * Defaults to "11"; a caller can still change it through the Lombok setter.
     */
    private String version = "11";
    private String trxamt;     //退款金额（分）
    private String reqsn;      //商户退款单号
    private String oldreqsn;   //原交易单号
    private String remark;     //备注
    private String randomstr;  //随机字符串
    private String signtype;   //签名类型 RSA / SM2
    private String sign;       //签名

    @Override
    public String url() {
        return "https://vsp.allinpay.com/apiweb/tranx/refund";
    }
}
