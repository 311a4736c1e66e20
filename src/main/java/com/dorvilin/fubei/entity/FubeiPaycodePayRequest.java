/*
 * Payment-code request for the Fubei gateway, fixed to the method fbpay.order.pay and typed to
 * FubeiPaycodePayResponse. The three-argument constructor sets the credentials and the merchant.
 * The order number, scanned auth code, amount, store, device, description and attach data are set
 * afterwards through setters.
 */
package com.dorvilin.fubei.entity;

import com.dorvilin.fubei.model.FubeipayRequest;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 付款码支付（商户扫用户付款码）请求；total_amount 单位为元
 */
@Data
@ApiModel("付呗付款码支付请求")
public class FubeiPaycodePayRequest extends FubeipayRequest<FubeiPaycodePayResponse> {

    private Integer merchant_id;        //商户ID
    private String merchant_order_sn;   //商户订单号
    private String auth_code;           //付款码
    /**
     * Given in yuan as a BigDecimal, so twelve yuan fifty is 12.50.
     */
    private BigDecimal total_amount;    //订单金额（元）
    private Integer store_id;           //门店ID
    private String device_no;           //设备终端号
    private String body;                //商品描述
    private String attach;              //附加数据，回调原样返回

    public FubeiPaycodePayRequest() {
        setMethod("fbpay.order.pay");
    }

    public FubeiPaycodePayRequest(String appId, String key, Integer merchant_id) {
        this();
        setAppId(appId);
        setKey(key);
        this.merchant_id = merchant_id;
    }
}
