/*
 * Holds a scan-payment response that JAXB reads from an XML document whose root element is named
 * xml, adding its fields to those inherited from UnionpayRes; Lombok generates the accessors JAXB
 * binds through.
 */
package com.dorvilin.unionpay.res;

import com.dorvilin.unionpay.model.UnionpayRes;
import lombok.Data;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB binds each field through its generated getter and setter pair, so each element name matches
 * the field name as written, such as need_query.
 */
@Data
@XmlRootElement(name = "xml")
public class UnionScanPayRes extends UnionpayRes {
    private String need_query;
    private String device_info;
    private String appid;
    private String openid;
    private String sub_openid;
    private String trade_type;
    private String is_subscribe;
    private String pay_result;
    private String pay_info;
    private String transaction_id;
    private String out_transaction_id;
    private String sub_is_subscribe;
    private String sub_appid;
    private String out_trade_no;
    /**
     * Boxed number types let a missing element stay null rather than becoming zero.
     */
    private Integer total_fee;
    private Integer cash_fee;
    private Integer mdiscount;
    private String invoice_amount;
    private Integer coupon_fee;
    private String promotion_detail;
    private String fund_bill_list;
    private String buyer_logon_id;
    private Double buyer_pay_amount;
    private String buyer_user_id;
    private Double point_amount;
    private Double receipt_amount;
    private String discount_goods_detail;
    private String fee_type;
    private String attach;
    private String bank_type;
    private String uuid;
    private String bank_billno;
    private String time_end;
}
