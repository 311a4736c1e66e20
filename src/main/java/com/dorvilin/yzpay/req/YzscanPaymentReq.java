/*
 * Request for a charge where the merchant scans the buyer's payment code, carried in authcode.
 * Unlike the unified pay request it has no notify, redirect, validity or client IP fields, and the
 * reply is typed as YzscanPaymentRes.
 */
package com.dorvilin.yzpay.req;

import com.dorvilin.yzpay.model.YzpayReq;
import com.dorvilin.yzpay.res.YzscanPaymentRes;

import lombok.Data;

/**
 * 统一扫码（商户扫用户付款码）
 */
@Data
public class YzscanPaymentReq implements YzpayReq<YzscanPaymentRes> {

    private String orgid;      //集团/代理商商户号
    private String cusid;      //商户号
    private String appid;      //应用ID
    private String version = "11";
    private String trxamt;     //交易金额（分）
    private String reqsn;      //商户交易单号
    private String body;       //订单标题
    private String remark;     //备注
    private String authcode;   //支付授权码
    private String terminfo;   //终端信息（JSON）
    private String randomstr;  //随机字符串
    private String signtype;   //签名类型 RSA / SM2
    private String sign;       //签名

    @Override
    public String url() {
        return "https://vsp.allinpay.com/apiweb/unitorder/scanqrpay";
    }
}
