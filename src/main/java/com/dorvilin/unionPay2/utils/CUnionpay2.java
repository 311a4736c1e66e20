package com.dorvilin.unionPay2.utils;

/**
 * Constant set for the second union-pay integration; every value is a String, so callers compare
 * with equals, never by number.
 */
public interface CUnionpay2 {

    /**
     * 通讯状态码
     **/
    String Unionpay2_S_Timeout = "-1";  //网络请求超时
    /**
     * Built from the timeout code, so changing the code also changes this message prefix.
     */
    String Unionpay2_S_Timeout_Str = Unionpay2_S_Timeout + " 网络请求超时";  //网络请求超时
    String Unionpay2_S_Success = "0000";    //请求成功
    String Unionpay2_S_Auth = "0001";   //请检查授权码
    String Unionpay2_S_Empower="1001";  //请检查授权码
    String Unionpay2_S_Param_Error = "9001";  //请检查参数
    String Unionpay2_S_System_Error = "9999";  //系统错误


    /**
     * 业务状态码
     **/
    String Unionpay2_Success = "00";   //请求成功
    /**
     * Business codes are two characters, separate from the four-character transport codes above.
     */
    String Unionpay2_Merchant_Valid = "03";    //商户状态无效


    /**
     * 支付方式
     **/
    String Pay_CASH = "E_CASH";   //电子现金
    String Pay_SOUNDWAVE = "SOUNDWAVE";     //声波支付
    String Pay_NFC = "NFC";     //NFC
    String Pay_SCAN = "CODE_SCAN";     //二维码
    String Pay_MANUAL = "MANUAL";     //手工操作
    String Pay_FACE_SCAN = "FACE_SCAN";     //刷脸支付
    
    
    /**
     * 支付结果
     **/
    String Unionpay2_Pay_Success = "0";   //支付成功
    /**
     * Pay results are single-digit strings except the unknown state, which is "FF".
     */
    String Unionpay2_Pay_Timeout= "1";   //支付超时
    String Unionpay2_Pay_Cancel= "2";   //支付取消
    String Unionpay2_Pay_Refund= "3";   //支付退款
    String Unionpay2_Pay_Rectification = "4";   //支付整改
    String Unionpay2_Pay_Fail= "5";   //支付失败
    String Unionpay2_Pay_UnKnow= "FF";   //状态未知

    
    
    /**
     * 交易状态
     **/
    String Unionpay2_Status_Close = "TRADE_CLOSED";   //交易取消,退款完成
    /**
     * Trade states are the text values carried in responses, not the numeric pay results above.
     */
    String Unionpay2_Status_Success = "TRADE_SUCCESS";   //交易成功
    String Unionpay2_Status_Refund= "TRADE_REFUND";   //交易退款
    String Unionpay2_Status_Wait= "WAIT_BUYER_PAY";   //交易创建，等待买家付款
    String Unionpay2_Status_New= "NEW_ORDER";   //交易刚创建，尚未付款
    String Unionpay2_Status_UnKnow= "UNKNOWN";   //交易状态未知
    
    

}
