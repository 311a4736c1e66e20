/*
 * Close-order request for the Fubei gateway, typed to FubeiPayCloseResponse. Both constructors fix
 * the gateway method to fbpay.order.close.
 */
package com.dorvilin.fubei.entity;

import com.dorvilin.fubei.model.FubeipayRequest;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 关闭订单请求：order_sn、merchant_order_sn 任选其一
 */
@Data
@ApiModel("付呗关闭订单请求")
public class FubeiPayCloseRequest extends FubeipayRequest<FubeiPayCloseResponse> {

    private Integer merchant_id;        //商户ID
    private String order_sn;            //付呗订单号
    private String merchant_order_sn;   //商户订单号

    public FubeiPayCloseRequest() {
        setMethod("fbpay.order.close");
    }

    /**
     * Calls the no-arg constructor first so the method name is set, then fills in the app id, key
     * and merchant. The order numbers are set afterwards through setters.
     */
    public FubeiPayCloseRequest(String appId, String key, Integer merchant_id) {
        this();
        setAppId(appId);
        setKey(key);
        this.merchant_id = merchant_id;
    }
}
