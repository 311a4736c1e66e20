/*
 * Request to download a reconciliation file. url() returns a full endpoint rather than a relative
 * path.
 */
package com.dorvilin.yzpay.req;

import com.dorvilin.yzpay.model.YzpayReq;
import com.dorvilin.yzpay.res.YzpayBillRes;

import lombok.Data;

/**
 * 对账文件下载
 */
@Data
public class YzpayBillReq implements YzpayReq<YzpayBillRes> {

    private String orgid;      //集团/代理商商户号
    private String cusid;      //商户号
    private String appid;      //应用ID
    /**
     * Preset to "11", but Lombok's generated setter can still replace it.
     */
    private String version = "11";
    private String date;       //交易日期 yyyyMMdd
    private String randomstr;  //随机字符串
    private String signtype;   //签名类型 RSA / SM2
    private String sign;       //签名

    @Override
    public String url() {
        return "https://vsp.allinpay.com/cusapi/trxfile/get";
    }
}
