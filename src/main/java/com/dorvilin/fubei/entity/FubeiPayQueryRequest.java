/*
 * Builds the order query request: every constructor runs the no-argument one, which sets the
 * inherited method name to "fbpay.order.query". The other constructors then fill the inherited app
 * id and key, and optionally the merchant id. The order identifiers are set through setters. The
 * generic parameter ties the request to FubeiPayQueryResponse as its reply type. Equality, hashing
 * and the text form use only the four fields declared here, so inherited values such as app id and
 * key play no part in them.
 */
package com.dorvilin.fubei.entity;

import com.dorvilin.fubei.model.FubeipayRequest;

import io.swagger.annotations.ApiModel;

/**
 *      订单查询　请求
 */
@ApiModel(value = "付呗查询支付请求")
public class FubeiPayQueryRequest extends FubeipayRequest<FubeiPayQueryResponse> {

    private Integer merchant_id;
    private String order_sn;
    private String merchant_order_sn;
    private String ins_order_sn;

    /**
     * Both other constructors reach this one through this(), so the method name is always set
     * before app id, key or merchant id.
     */
    public FubeiPayQueryRequest() {
        this.setMethod("fbpay.order.query");
    }

    public FubeiPayQueryRequest(String appId, String key) {
        this();
        this.setAppId(appId);
        this.setKey(key);
    }

    /**
     * Chains through the two-argument constructor, so the result matches building with (appId,
     * key) and then calling setMerchant_id.
     */
    public FubeiPayQueryRequest(String appId,String key,Integer merchant_id) {
        this(appId,key);
        this.merchant_id = merchant_id;
    }

    public Integer getMerchant_id() {
        return merchant_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getMerchant_order_sn() {
        return merchant_order_sn;
    }

    public String getIns_order_sn() {
        return ins_order_sn;
    }

    public void setMerchant_id(Integer merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setMerchant_order_sn(String merchant_order_sn) {
        this.merchant_order_sn = merchant_order_sn;
    }

    public void setIns_order_sn(String ins_order_sn) {
        this.ins_order_sn = ins_order_sn;
    }

    /**
     * Two requests with the same four fields are equal even if their app ids or keys differ; a
     * null field matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof FubeiPayQueryRequest)) return false;
        final FubeiPayQueryRequest other = (FubeiPayQueryRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$merchant_id = this.getMerchant_id();
        final Object other$merchant_id = other.getMerchant_id();
        if (this$merchant_id == null ? other$merchant_id != null : !this$merchant_id.equals(other$merchant_id))
            return false;
        final Object this$order_sn = this.getOrder_sn();
        final Object other$order_sn = other.getOrder_sn();
        if (this$order_sn == null ? other$order_sn != null : !this$order_sn.equals(other$order_sn)) return false;
        final Object this$merchant_order_sn = this.getMerchant_order_sn();
        final Object other$merchant_order_sn = other.getMerchant_order_sn();
        if (this$merchant_order_sn == null ? other$merchant_order_sn != null : !this$merchant_order_sn.equals(other$merchant_order_sn))
            return false;
        final Object this$ins_order_sn = this.getIns_order_sn();
        final Object other$ins_order_sn = other.getIns_order_sn();
        if (this$ins_order_sn == null ? other$ins_order_sn != null : !this$ins_order_sn.equals(other$ins_order_sn))
            return false;
        return true;
    }

    /**
     * Called on the other object in equals, so a subclass that overrides this can refuse equality
     * and keep it symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FubeiPayQueryRequest;
    }

    /**
     * Folds the fields in order with multiplier 59, using 43 for null; with all four null the
     * result is ((((1*59+43)*59+43)*59+43)*59+43) = 21100921.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $merchant_id = this.getMerchant_id();
        result = result * PRIME + ($merchant_id == null ? 43 : $merchant_id.hashCode());
        final Object $order_sn = this.getOrder_sn();
        result = result * PRIME + ($order_sn == null ? 43 : $order_sn.hashCode());
        final Object $merchant_order_sn = this.getMerchant_order_sn();
        result = result * PRIME + ($merchant_order_sn == null ? 43 : $merchant_order_sn.hashCode());
        final Object $ins_order_sn = this.getIns_order_sn();
        result = result * PRIME + ($ins_order_sn == null ? 43 : $ins_order_sn.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "FubeiPayQueryRequest(merchant_id=" + this.getMerchant_id() + ", order_sn=" + this.getOrder_sn() + ", merchant_order_sn=" + this.getMerchant_order_sn() + ", ins_order_sn=" + this.getIns_order_sn() + ")";
    }
}
