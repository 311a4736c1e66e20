/*
 * Maps the XML reply to a profit-sharing receiver removal, whose root element is named "xml", onto
 * string fields; the removed receiver arrives as one raw string.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Lombok generates the accessors, toString, equals and hashCode; equals and hashCode use only
 * these fields, not those inherited from WxpayRes.
 */
@Data
@XmlRootElement(name = "xml")
public class ProfitSharingRemoveReceiverRes extends WxpayRes {
    // 业务结果
    private String result_code;
    //错误码
    private String err_code;
    //错误代码描述
    private String err_code_des;

    //商户号
    private String mch_id;
    //子商户号
    private String sub_mch_id;
    //AppID
    private String  appid;
    //子商户AppID
    private String  sub_appid;
    //返回数据
    private String receiver;

    //随机字符串
    private String  nonce_str;
    //签名
    private String sign;

}
