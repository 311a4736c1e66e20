package com.dorvilin.yzpay.req;

import com.dorvilin.yzpay.model.YzpayReq;
import com.dorvilin.yzpay.res.YzpayPaymentRes;

import lombok.Data;

/**
 * 统一支付（用户扫码 / JS 支付）
 */
@Data
public class YzpayPaymentReq implements YzpayReq<YzpayPaymentRes> {

    private String orgid;      //集团/代理商商户号
    private String cusid;      //商户号
    private String appid;      //应用ID
    /**
     * Defaults to "11", like every Yzpay request here, so callers only set it to send a different
     * version.
     */
    private String version = "11";
    /**
     * A string of whole fen, for example "1230" for 12.30 yuan.
     */
    private String trxamt;     //交易金额（分）
    private String reqsn;      //商户交易单号
    private String paytype;    //交易方式 W01/A01...
    private String body;       //订单标题
    private String remark;     //备注
    private String validtime;  //有效时间（分钟）
    private String notify_url; //交易结果通知地址
    private String front_url;  //支付完成跳转地址
    private String cusip;      //终端IP
    private String terminfo;   //终端信息（JSON）
    private String randomstr;  //随机字符串
    private String signtype;   //签名类型 RSA / SM2
    private String sign;       //签名

    @Override
    public String url() {
        // Fixed endpoint; the host is not taken from configuration.
        return "https://vsp.allinpay.com/apiweb/unitorder/pay";
    }
}
