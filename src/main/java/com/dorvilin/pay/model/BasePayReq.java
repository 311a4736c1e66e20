/*
 * Base for payment requests. It carries the merchant credential and can convert one request type
 * into another through a JSON round trip.
 */
package com.dorvilin.pay.model;

import com.alibaba.fastjson.JSON;
import com.dorvilin.common.model.inter.JSONModel;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 支付请求基类
 */
@Data
public class BasePayReq implements JSONModel {

    /**
     * 渠道商户凭证：子商户号、授权令牌，或商户支付信息的 JSON（由各渠道自行解析）
     */
    @ApiModelProperty(value = "商户支付凭证", name = "token", required = true)
    private String token;

    /**
     * 按同名属性转换为另一种请求，如退款请求转退款查询请求
     */
    public <T> T toObject(Class<T> clazz) {
        // Serializes with toJSON() and parses with fastjson into clazz, so only properties with
        // matching names carry over.
        return JSON.parseObject(toJSON(), clazz);
    }
}
