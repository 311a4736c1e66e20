package com.dorvilin.wxpay.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

/**
 * 微信返回基础信息
 * v2: return_code / return_msg；v3: code / message（客户端按HTTP状态补全 return_code）
 * 新建对象即为成功应答（回调通知应答 SUCCESS）
 */
@Data
@XmlRootElement(name = "xml")
public class WxpayRes implements Serializable {

    /**
     * 返回状态码 SUCCESS/FAIL
     */
    private String return_code = "SUCCESS";
    /**
     * 返回信息
     */
    private String return_msg = "OK";
    /**
     * v3 错误码
     */
    private String code;
    /**
     * v3 错误信息
     */
    private String message;

    /**
     * 失败应答
     * @param msg
     * @return
     */
    public static WxpayRes fail(String msg) {
        // Sets both the v2 pair and the v3 pair to the same failure, so the reply reads as failed
        // whichever format is written out.
        WxpayRes res = new WxpayRes();
        res.setReturn_code("FAIL");
        res.setReturn_msg(msg);
        res.setCode("FAIL");
        res.setMessage(msg);
        return res;
    }
}
