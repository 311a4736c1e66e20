package com.dorvilin.wxpay.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 微信下单请求参数
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SubOrderReq implements Serializable {
    //商户号	是	String(32)	1900000109	由微信支付生成并下发
    private String mchid;
    //其他附加数据	否	String(128)	深圳分店	在查询API和支付通知中原样返回
    private String attach;
    //订单金额	是	Object	_
    private AmountReq amount;
    //商户订单号	是	String(32)	1217752501201407033233368018	适配多渠道-通用查询语句
    private String out_trade_no;
    //子商户号	否	String(32)	190000001	否，表示服务商模式
    private String sub_mchid;
    //订单详情	否
    private String detail;
    //String(256)	商品描述	是	Image形象店-深圳腾大-QQ公仔
    private String description;
    //SettleInfoReq 结算信息
    private SettleInfoReq settle_info;
    //直连模式必填，服务商模式选填
    private String sub_appid;
    //代金券在创建时可以配置不计优惠，如配置为不计优惠，则优惠券面额不会从订单金额中扣除
    private String goods_tag;
}
