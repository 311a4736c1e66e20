/*
 * Maps the XML reply to a profit-sharing request onto string fields under a root element named
 * "xml". The reply echoes the transaction and the merchant's split number and adds the split order
 * number assigned in return.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Lombok's generated equals and hashCode compare only the fields declared here, ignoring inherited
 * WxpayRes state.
 */
@Data
@XmlRootElement(name = "xml")
public class ProfitSharingRes extends WxpayRes {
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
    //随机字符串
    private String  nonce_str;
    //签名
    private String sign;
    //微信支付订单号
    private String  transaction_id;
    //商户系统内部的分账单号，在商户系统内部唯一
    private String out_order_no;
    //分账单号 返回

    private String order_id;

}
