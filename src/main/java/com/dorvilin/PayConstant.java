/*
 * Shared constants for the payment code: channel type codes, gateway success and failure markers,
 * order-key suffixes, status values and signing settings. As interface fields they are all
 * implicitly public, static and final, so any class can read them through the interface name
 * without an instance.
 */
package com.dorvilin;

public interface PayConstant {

    /**
     * 'U-' prefixed channel identifiers, kept separate from the numeric type codes below.
     */
    String U_WX_PAY = "U-WX";

    String U_WX_OA_PAY = "U-WX-OA";

    String U_ALI_PAY = "U-ALI";


    // 支付宝支付
    String ALI_PAY = "1";

    /**
     * Variants of the type '2': '2AB' here and '21' below share its leading digit but are distinct
     * codes, so compare whole strings, not prefixes.
     */
    String WX_PAY_AB = "2AB";

    // 微信APP支付
    String WX_PAY = "2";

    String WX_PAY_TK = "21";

    // 微信公众号支付
    String WX_OA_PAY = "6";

    /**
     * Channel codes 70 to 78 for further acquirers, held as strings like the codes above.
     */
    String UNION_PAY = "70";
    String JH_PAY = "71";
    String YZ_PAY = "72";

    String ICBC_PAY = "74";

    String UNION_TM_PAY = "75";

    String FUBEI_PAY = "76";

    String SQB_PAY = "77";

    String SB_PAY = "78" ;

    // 阿里授权
    String ALI_APPLY = "ALI-APPLY";

    // 微信小程序授权
    String WX_MINI_APPLY = "WX-MINI-APPLY";

    // 微信app跟公众号授权
    String WX_UPDATE_APPLY = "WX-UPDATE-APPLY";

    // 微信公众号纯授权
    String WX_OA_APPLY = "WX-OA-APPLY";

    // 微简单授权
    String WX_ES_V3_APPLY = "WX-ES-V3-APPLY";

    // 阿里实时分账
    String ALI_PROFIT_SHARING = "ALI-PROFIT-SHARING";

    // 微信简单分账
    String WX_SIMPLE_PROFIT_SHARING = "WX-SIMPLE-PROFIT-SHARING";

    // 微信公众号分账
    String WX_OA_PROFIT_SHARING = "WX-OA-PROFIT-SHARING";

    // 微信分账签名标识
    String WX_REDIS_SIGN = "WX";

    // 阿里成功标识
    String ALI_SUCCESS = "10000";

    // 微信成功标识
    String WX_SUCCESS = "SUCCESS";

    // 微信未支付标识
    String WX_NOTPAY = "NOTPAY";

    // 银联成功标识
    String UNION_SUCCESS = "0";

    // 银联需查询标识
    String UNION_NEED_QUERY = "Y";

    // 银联失败标识
    String UNION_FAIL = "1";

    // 金华成功标识
    String JH_SUCCESS = "Y";

    // 金华失败标识
    String JH_FAIL = "N";

    // 金华系统错误
    String JH_FAIL_CODE = "JH-ERROR";

    // 富贝系统错误
    String FB_FAIL_CODE = "FB-ERROR";

    /**
     * Generic failure marker and a resource-missing code string.
     */
    String FAIL = "FAIL";

    String RESOURCE_NOT_EXISTS = "RESOURCE_NOT_EXISTS";

    /**
     * A message rather than a code: the text used for communication failures.
     */
    String LINK_ERROR = "通讯异常";

    /**
     * Six-zero return code that marks success for the JH channel, beside the Y and N markers
     * above.
     */
    String JH_RETURN_SUCCESS_CODE = "000000";

    // 微信聚合P3 商户进件
    String WX_OA_V3_CAPITAL ="WX-OA-V3-CAPITAL";

    // 微信聚合P3 商户补件
    String WX_OA_V3_SUBSIDIES ="WX-OA-V3-SUBSIDIES";

    // 商户订单 退款状态标识
    String REFUNDS_ORDER_SUFFIX ="-refunds";

    // 商户订单 分账状态标识
    String SPLIT_ORDER_SUFFIX ="-split";

    // 商户订单 分账状态标识 成功标记
    String SPLIT_FINISH_ORDER_SUFFIX ="-split-finish";

    // 微信商户订单 分账状态标识 退款标记
    String SPLIT_REFUNDS_ORDER_SUFFIX ="-split-return";

    //工行消费状态
    Integer ICBC_STATUS_ORDER_FAILURE  =-1;//订单失败
    /**
     * Boxed Integer values; compare them with equals, since == on Integer objects compares
     * references.
     */
    Integer ICBC_STATUS_DURING  = 0;//进行中
    Integer ICBC_STATUS_SUCCESS = 1;//成功
    Integer ICBC_STATUS_FAIL  = 2;//失败
    Integer ICBC_STATUS_REVOKED  = 3;//撤销（未确认）
    Integer ICBC_STATUS_REVOCATION  = 4;//吊销（已确认）

    //工行退款状态
    Integer ICBC_STATUS_FUILY_REFUNDED  = 5;//全额退款
    Integer ICBC_STATUS_PARTIALLY_REFUNDED  = 6;//部分退款
    Integer ICBC_STATUS_UNDER_REFUND  = 7;//退款中

    //阿里支付状态
    String ALI_PAY_STATUS_WAIT_BUYER_PAY= "WAIT_BUYER_PAY";//交易创建，等待买家付款
    String ALI_PAY_STATUS_TRADE_CLOSED="TRADE_CLOSED";//在指定时间段内未支付时关闭的交易\在交易完成全额退款成功时关闭的交易
    String ALI_PAY_STATUS_TRADE_SUCCESS="TRADE_SUCCESS";//交易支付成功
    String ALI_PAY_STATUS_TRADE_FINISHED="TRADE_FINISHED";//交易结束，不可退款

    String JSL_PREFIX = "JSL-pay-util-";

    /**
     * Success code '200' for the SQB channel, held as a string.
     */
    String SQB_SUCCESS_CODE = "200";

    // appid
    String ali_appId = "YOUR_ALI_APP_ID";
    // 应用私钥
    String ali_appPrivateKey = "YOUR_ALI_APP_PRIVATE_KEY";
    // 阿里公钥
    String ali_aliPayPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAiy1T7U7uc9nnoXqIZxs7jsBDw003OnH0W2UWK7Fp0HbUbyo4IF1uegOyHBCqFPZsiaArK1cFucG8Q4LQrxx+U0bQfxDptj+e4lwzkHHa500b4LfGZlg3W/15S91UP9MIPOeXeoy0szdMgtPZVT2IZ4VSt28oT8UZS9QHsTlmWeR1cJ37aSR3Zt1xhKljvFfPu3oYrsy1e2i8t1rucB54ODDeeMEhJ0MFuw74SgU6SMHSBpFEcVDWoXK+NAZF3b1TkP+Ikei/MIfYS99eLusd4dX8lOuOG/Z8uyoV8jF7pGo71FLvVTRM89AwqrZxvbzjLjYjLmqDw1uQ52sVkG2X5wIDAQAB";
    // 签名类型
    String ali_signType = "RSA2";
    String SHARING_CANAL_INVALID = "5001";

}
