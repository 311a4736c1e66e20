/*
 * Carries the result of a scan payment as a mutable bean built on JhSacnRes. It has the same field
 * set as the order-query result plus QRCODETYPE. Each String field is returned and replaced
 * unchanged by its own accessor, with no parsing or validation, so missing values read as null and
 * amounts stay as text that callers must parse before any arithmetic. Lombok's toString, equals
 * and hashCode cover only the fields declared here, because callSuper is false, so state held in
 * JhSacnRes does not affect equality or the printed form.
 */
package com.dorvilin.jhpay.res;

import com.dorvilin.jhpay.model.JhSacnRes;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * JhScanpayRes 功能
 * ***扫码支付***
 **/
@ToString
@EqualsAndHashCode(callSuper = false)
public class JhScanpayRes extends JhSacnRes {
    private String ORDERID;         //商家网站订单号
    private String AMOUNT;          //应收金额(以分为单位)
    /**
     * This is the only field absent from the order-query result, so it is the only place the two
     * result types differ.
     */
    private String QRCODETYPE;      //二维码类型
    private String WAITTIME;        //等待时间
    private String TRACEID;         //支付流水号
    private String OPENID;          //付款用户微信OPENID
    private String SUB_OPENID;      //子商户号OPENID
    /**
     * Kept separately from AMOUNT, and nothing here checks that the two agree or that either holds
     * digits.
     */
    private String PAID_AMOUNT;     //实收金额(以分为单位)
    private String RECEIPT_AMOUNT;   //支付渠道真实交易金额  扣除渠道方手续费后的交易金额
    private String COUPONARRAY;  //优惠信息列表
    private String PAYMENT_DETAILS;  //交易详细信息--用来统计各个通道实收价格使用
    private String COUPONAMOUNT_WX; //此字段值相当于优惠券优惠价格隐形字段
    /**
     * The lowercase name gives the bean property promotion_detail, unlike the uppercase names
     * around it, so renaming the field or its accessors alters that name.
     */
    private String promotion_detail;  //营销标签金额和商户出资占比

    public String getORDERID() {
        return ORDERID;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    /**
     * Because the name starts with two capitals, bean introspection keeps it as the property
     * QRCODETYPE.
     */
    public String getQRCODETYPE() {
        return QRCODETYPE;
    }

    public String getWAITTIME() {
        return WAITTIME;
    }

    public String getTRACEID() {
        return TRACEID;
    }

    public String getOPENID() {
        return OPENID;
    }

    public String getSUB_OPENID() {
        return SUB_OPENID;
    }

    public String getPAID_AMOUNT() {
        return PAID_AMOUNT;
    }

    public String getRECEIPT_AMOUNT() {
        return RECEIPT_AMOUNT;
    }

    public String getCOUPONARRAY() {
        return COUPONARRAY;
    }

    public String getPAYMENT_DETAILS() {
        return PAYMENT_DETAILS;
    }

    public String getCOUPONAMOUNT_WX() {
        return COUPONAMOUNT_WX;
    }

    public String getPromotion_detail() {
        return promotion_detail;
    }

    public void setORDERID(String ORDERID) {
        this.ORDERID = ORDERID;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    /**
     * Stores the argument as given, null included; nothing restricts it to known code types.
     */
    public void setQRCODETYPE(String QRCODETYPE) {
        this.QRCODETYPE = QRCODETYPE;
    }

    public void setWAITTIME(String WAITTIME) {
        this.WAITTIME = WAITTIME;
    }

    public void setTRACEID(String TRACEID) {
        this.TRACEID = TRACEID;
    }

    public void setOPENID(String OPENID) {
        this.OPENID = OPENID;
    }

    public void setSUB_OPENID(String SUB_OPENID) {
        this.SUB_OPENID = SUB_OPENID;
    }

    public void setPAID_AMOUNT(String PAID_AMOUNT) {
        this.PAID_AMOUNT = PAID_AMOUNT;
    }

    public void setRECEIPT_AMOUNT(String RECEIPT_AMOUNT) {
        this.RECEIPT_AMOUNT = RECEIPT_AMOUNT;
    }

    public void setCOUPONARRAY(String COUPONARRAY) {
        this.COUPONARRAY = COUPONARRAY;
    }

    public void setPAYMENT_DETAILS(String PAYMENT_DETAILS) {
        this.PAYMENT_DETAILS = PAYMENT_DETAILS;
    }

    public void setCOUPONAMOUNT_WX(String COUPONAMOUNT_WX) {
        this.COUPONAMOUNT_WX = COUPONAMOUNT_WX;
    }

    public void setPromotion_detail(String promotion_detail) {
        this.promotion_detail = promotion_detail;
    }
}
