/*
 * Request to cancel a same-day transaction. reqsn names this cancel and oldreqsn names the
 * transaction being cancelled.
 */
package com.dorvilin.yzpay.req;

import com.dorvilin.yzpay.model.YzpayReq;
import com.dorvilin.yzpay.res.YzpayCancelRes;

import lombok.Data;

/**
 * 交易撤销（当天）
 */
@Data
public class YzpayCancelReq implements YzpayReq<YzpayCancelRes> {

    private String orgid;      //集团/代理商商户号
    private String cusid;      //商户号
    private String appid;      //应用ID
    /**
     * Defaults to "11", as in the other requests of this kind.
     */
    private String version = "11";
    /**
     * A String of fen rather than a number, so formatting is up to the caller.
     */
    private String trxamt;     //撤销金额（分）
    private String reqsn;      //商户撤销单号
    private String oldreqsn;   //原交易单号
    private String randomstr;  //随机字符串
    private String signtype;   //签名类型 RSA / SM2
    private String sign;       //签名

    @Override
    public String url() {
        return "https://vsp.allinpay.com/apiweb/tranx/cancel";
    }
}
