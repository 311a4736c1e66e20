/*
 * Groups Fubei string codes for payment results, payment methods and order states as interface
 * constants.
 */
package com.dorvilin.fubei.util;

public interface FubeiConstant {


    /**
     * Pay_SUCCESS has the same value as SUCCESS, and Pay_Wait the same as USERPAYING, so either
     * name matches that code.
     */
    String Pay_SUCCESS = "SUCCESS";
    String Pay_Wait = "USERPAYING";



    //支付方式
    String WX_PAY = "wxpay";
    String ALI_PAY = "alipay";
    String Union_PAY = "unionpay";
    String Bank_Card_PAY = "bankcardpay";
    String Pre_PAY = "prepay";


    String USERPAYING = "USERPAYING"; //用户支付中
    String SUCCESS = "SUCCESS"; //支付成功
    String REVOKED = "REVOKED"; //已撤销
    String CLOSED = "CLOSED"; //已关闭
    String REVOKING = "REVOKING"; //撤销中
    String REFUND_PROCESSING = "REFUND_PROCESSING"; //退款中
    String REFUND_SUCCESS = "REFUND_SUCCESS"; //退款成功
    String REFUND_FAIL = "REFUND_FAIL"; //退款失败



}
