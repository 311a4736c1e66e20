/*
 * Carries the merchant number, sub-merchant number, merchant order number and a description for
 * closing an order, with Lombok-generated accessors and constructors.
 */
package com.dorvilin.wxpay.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 微信关闭
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SubOrderClose {
    private String mchid;
    private String out_trade_no;
    private String sub_mchid;
    //String(127) 商品描述
    private String description;
}
