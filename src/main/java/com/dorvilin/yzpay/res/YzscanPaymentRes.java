/*
 * Holds a scan-payment response as plain string fields added to those it inherits from YzpayRes,
 * with Lombok generating the getters, setters, equals, hashCode and toString.
 */
package com.dorvilin.yzpay.res;

import com.dorvilin.yzpay.model.YzpayRes;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * Every field is a String, including the amounts, fee, status and completion time, so any parsing
 * of these values is left to the code that reads this object.
 */
@ApiModel("邮政主扫支付响应")
@Data
public class YzscanPaymentRes extends YzpayRes {

     /* 商户号 */
     private String cusid ;
     /* 应用id */
     private String appid ;
     /* 交易单号 */
     private String trxid ;
     /* 渠道交易单号 */
     private String chnltrxid ;
     /* 商户订单号 */
     private String reqsn ;
     /* 交易状态 */
     private String trxstatus ;
     /* 交易账号 */
     private String acct ;
     /* 交易类型编码 */
     private String trxcode ;
     /* 交易完成时间 */
     private String fintime ;
     /* 错误描述 */
     private String errmsg ;
     /* 随机字符串 */
     private String randomstr ;
     /* 金额 */
     private String initamt ;
     /* 交易金额 */
     private String trxamt ;
     /* 手续费 */
     private String fee ;
     /* 平台码 */
     private String cmid ;
     /* 支付渠道 */
     private String chnlid ;
     /* 通道返回数据 */
     private String chnldata ;
     /* 签名 */
     private String sign ;
}
