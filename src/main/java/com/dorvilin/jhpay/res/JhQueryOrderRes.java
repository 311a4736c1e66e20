/*
 * Holds the result of an order query as a plain mutable bean built on JhSacnRes. Each of the
 * twelve String fields here is stored and returned unchanged by its own hand-written getter and
 * setter, with no parsing, checks or defaults, so a field that was never set reads as null.
 * Amounts stay as text, so callers that compare or add them must parse them first. Lombok builds
 * toString, equals and hashCode from the fields declared here only; with callSuper false, two
 * instances that differ only in JhSacnRes state compare equal and share a hash code.
 */
package com.dorvilin.jhpay.res;

import com.dorvilin.jhpay.model.JhSacnRes;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * JhQueryOrderRes 功能
 * ***查询订单***
 **/
@ToString
@EqualsAndHashCode(callSuper = false)
public class JhQueryOrderRes extends JhSacnRes {
    private String ORDERID;         //商家网站订单号
    private String AMOUNT;          //应收金额(以分为单位)
    private String WAITTIME;        //等待时间
    private String TRACEID;         //支付流水号
    private String OPENID;          //付款用户微信OPENID
    private String SUB_OPENID;      //子商户号OPENID
    /**
     * Held apart from AMOUNT with no link between them, so a value such as "100" here is never
     * checked against the receivable amount.
     */
    private String PAID_AMOUNT;     //实收金额(以分为单位)
    private String RECEIPT_AMOUNT;   //支付渠道真实交易金额  扣除渠道方手续费后的交易金额
    private String COUPONARRAY;  //优惠信息列表
    private String PAYMENT_DETAILS;  //交易详细信息--用来统计各个通道实收价格使用
    private String COUPONAMOUNT_WX; //此字段值相当于优惠券优惠价格隐形字段
    /**
     * This name is lowercase unlike its siblings, so its bean property is promotion_detail;
     * renaming the field or its accessors changes that name.
     */
    private String promotion_detail;  //营销标签金额和商户出资占比

    /**
     * Under JavaBeans naming, a name whose first two letters are capitals keeps its case, so this
     * getter exposes property ORDERID rather than oRDERID.
     */
    public String getORDERID() {
        return ORDERID;
    }

    public String getAMOUNT() {
        return AMOUNT;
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

    /**
     * Setters store the argument as given, including null or an empty string, with no trimming or
     * validation.
     */
    public void setORDERID(String ORDERID) {
        this.ORDERID = ORDERID;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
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
