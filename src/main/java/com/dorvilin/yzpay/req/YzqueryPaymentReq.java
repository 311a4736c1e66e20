/*
 * Query request that names the transaction only by the merchant order number reqsn and carries no
 * amount; its type argument binds the reply to YzqueryPaymentRes.
 */
package com.dorvilin.yzpay.req;

import com.dorvilin.yzpay.model.YzpayReq;
import com.dorvilin.yzpay.res.YzqueryPaymentRes;

import lombok.Data;

/**
 * 交易查询
 */
@Data
public class YzqueryPaymentReq implements YzpayReq<YzqueryPaymentRes> {

    private String orgid;      //集团/代理商商户号
    private String cusid;      //商户号
    private String appid;      //应用ID
    private String version = "11";
    private String reqsn;      //商户交易单号
    private String randomstr;  //随机字符串
    private String signtype;   //签名类型 RSA / SM2
    private String sign;       //签名

    @Override
    public String url() {
        return "https://vsp.allinpay.com/apiweb/tranx/query";
    }
}
