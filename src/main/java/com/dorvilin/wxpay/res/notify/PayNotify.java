package com.dorvilin.wxpay.res.notify;

import com.dorvilin.wxpay.model.WxpayRes;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

/**
 * 服务商模式 XML 支付结果通知，根元素 xml
 */
@Data
@XmlRootElement(name = "xml")
public class PayNotify extends WxpayRes {

    private String appid;               // 公众账号ID
    private String mch_id;              // 商户号
    private String sub_appid;           // 子商户公众账号ID
    private String sub_mch_id;          // 子商户号
    private String device_info;         // 设备号
    private String nonce_str;           // 随机字符串
    /**
     * Recomputing with Signature.getSign over the received fields skips sign itself, so the result
     * can be compared with this value directly.
     */
    private String sign;                // 签名
    private String sign_type;           // 签名类型
    private String result_code;         // 业务结果 SUCCESS/FAIL
    private String err_code;            // 错误代码
    private String err_code_des;        // 错误代码描述
    private String openid;              // 用户标识
    private String is_subscribe;        // 是否关注公众账号
    private String sub_openid;          // 用户子标识
    private String sub_is_subscribe;    // 是否关注子公众账号
    private String trade_type;          // 交易类型
    private String bank_type;           // 付款银行
    /**
     * Amounts are Integer, so a missing element stays null; check for null before unboxing. A
     * value of 1 means 0.01 yuan.
     */
    private Integer total_fee;          // 订单金额(分)
    private Integer settlement_total_fee; // 应结订单金额(分)
    private String fee_type;            // 货币种类
    private Integer cash_fee;           // 现金支付金额(分)
    private String cash_fee_type;       // 现金支付货币类型
    private Integer coupon_fee;         // 总代金券金额(分)
    private Integer coupon_count;       // 代金券使用数量
    private String transaction_id;      // 微信支付订单号
    private String out_trade_no;        // 商户订单号
    private String attach;              // 商家数据包
    private String time_end;            // 支付完成时间
}
