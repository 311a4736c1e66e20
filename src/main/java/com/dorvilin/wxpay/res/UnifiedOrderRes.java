package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 统一下单应答
 */
@Data
@EqualsAndHashCode(callSuper = true)
@XmlRootElement(name = "xml")
public class UnifiedOrderRes extends WxpayRes {

    private String result_code;//业务结果 SUCCESS/FAIL
    private String err_code;//错误代码
    private String err_code_des;//错误代码描述
    /**
     * prepay_id and code_url are null whenever the reply omits them, so check result_code first.
     */
    private String prepay_id;//预支付交易会话标识
    private String code_url;//二维码链接(NATIVE)
}
