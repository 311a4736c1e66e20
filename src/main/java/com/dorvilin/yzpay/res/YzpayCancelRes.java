package com.dorvilin.yzpay.res;

import com.dorvilin.yzpay.model.YzpayRes;

import lombok.Data;

/**
 * 交易撤销响应
 */
@Data
public class YzpayCancelRes extends YzpayRes {
    private String cusid;      //商户号
    private String appid;      //应用ID
    private String trxid;      //交易单号
    private String reqsn;      //商户交易单号
    /**
     * Kept as the gateway's raw status string; nothing here maps it to an enum.
     */
    private String trxstatus;  //交易状态
    private String fintime;    //交易完成时间
    private String errmsg;     //错误原因
    private String randomstr;  //随机字符串
    private String sign;       //签名
    private String trxcode;    //交易类型
    /**
     * A string like every amount here; parse it before doing arithmetic.
     */
    private String fee;        //手续费
}
