/*
 * Refund-query request for the Fubei gateway, fixed to the method fbpay.order.refund.query and
 * typed to FubeiRefundQueryResponse. It identifies the refund by either the gateway refund number
 * or the merchant refund number.
 */
package com.dorvilin.fubei.entity;

import com.dorvilin.fubei.model.FubeipayRequest;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 退款查询请求：refund_sn、merchant_refund_sn 任选其一
 */
@Data
@ApiModel("付呗查询退款请求")
public class FubeiRefundQueryRequest extends FubeipayRequest<FubeiRefundQueryResponse> {

    private Integer merchant_id;        //商户ID
    private String refund_sn;           //付呗退款单号
    private String merchant_refund_sn;  //商户退款单号

    public FubeiRefundQueryRequest() {
        setMethod("fbpay.order.refund.query");
    }

    /**
     * Follows the same order as the other requests: the method is set via this(), then the
     * credentials and the merchant id.
     */
    public FubeiRefundQueryRequest(String appId, String key, Integer merchant_id) {
        this();
        setAppId(appId);
        setKey(key);
        this.merchant_id = merchant_id;
    }
}
