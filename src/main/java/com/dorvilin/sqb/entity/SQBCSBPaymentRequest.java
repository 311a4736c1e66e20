/*
 * Pre-create payment request holding terminal, order, amount, channel and notification fields.
 * Lombok supplies getters, setters, a builder and both constructors, and the SQBRequest type
 * argument ties the request to SQBCSBPaymentResponse as its reply type.
 */
package com.dorvilin.sqb.entity;

import com.dorvilin.common.model.simple.JSONModel;
import com.dorvilin.sqb.model.Goods_Detail;
import com.dorvilin.sqb.model.SQBRequest;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.List;

/**
 * <p>预下单请求</p>
 */
@Data
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class SQBCSBPaymentRequest implements SQBRequest<SQBCSBPaymentResponse> {

    //终端号
    private String terminal_sn;

    //商户系统订单号
    private String client_sn;

    //交易金额
    private String total_amount;

    //支付渠道
    private String payway;

    //支付渠道对应的sub_payway
    private String sub_payway;

    //付款人ID
    private String payer_uid;

    //交易简介
    private String subject;

    //门店操作员
    private String operator;

    //描述
    private String description;

    //经度
    private String longitude;

    //纬度
    private String latitude;

    //设备ID
    private String device_id;

    //渠道的扩展参数
    private JSONModel extended;

    //商品详情列表
    private List<Goods_Detail> goods_details;

    //回调时返回的特定参数
    private String reflect;

    //接受异步通知的 URL
    private String notify_url;

    /**
     * Returns a fixed relative path with no host part, so every instance gives the same value
     * whatever its fields hold.
     */
    @Override
    public String url() {
        return "/upay/v2/precreate";
    }

}
