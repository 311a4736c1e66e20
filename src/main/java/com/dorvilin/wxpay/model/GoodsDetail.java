/*
 * Holds one goods line of an order: merchant and pay-side goods ids, name, quantity and unit
 * price. Its hand-written setters return this, so calls can be chained.
 */
package com.dorvilin.wxpay.model;

import com.dorvilin.common.model.simple.JSONModel;
import lombok.Data;

/**
 * - 单品信息
 */
@Data
public class GoodsDetail extends JSONModel {

    private String merchant_goods_id;
    private String wechatpay_goods_id;
    private String goods_name;
    private Integer quantity;
    private Integer unit_price;


    public GoodsDetail setMerchant_goods_id(String merchant_goods_id) {
        this.merchant_goods_id = merchant_goods_id;
        return this;
    }

    public GoodsDetail setWechatpay_goods_id(String wechatpay_goods_id) {
        this.wechatpay_goods_id = wechatpay_goods_id;
        return this;
    }

    public GoodsDetail setGoods_name(String goods_name) {
        this.goods_name = goods_name;
        return this;
    }

    public GoodsDetail setQuantity(Integer quantity) {
        this.quantity = quantity;
        return this;
    }

    public GoodsDetail setUnit_price(Integer unit_price) {
        this.unit_price = unit_price;
        return this;
    }
}
