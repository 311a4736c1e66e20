/*
 * Carries order details, namely the original price, a receipt id and an array of goods lines, each
 * set through a chained setter.
 */
package com.dorvilin.wxpay.model;

import com.dorvilin.common.model.simple.JSONModel;
import lombok.Data;

/**
 * - 订单详情
 */
@Data
public class OrderDetail extends JSONModel {

    private Integer cost_price;//订单原价
    private String invoice_id;//商品小票ID
    private GoodsDetail[] goodsDetails;//单品列表

    public OrderDetail setCost_price(Integer cost_price) {
        this.cost_price = cost_price;
        return this;
    }

    public OrderDetail setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
        return this;
    }

    /**
     * The array is stored as given, not copied, so later edits to it change this order.
     */
    public OrderDetail setGoodsDetails(GoodsDetail[] goodsDetails) {
        this.goodsDetails = goodsDetails;
        return this;
    }
}
