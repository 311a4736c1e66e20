/*
 * Request for a subsidy on a WeChat order, with an amount in yuan, a description and an optional
 * refund number.
 */
package com.dorvilin.pay.req;

import com.dorvilin.pay.model.BasePayReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 请求补差
 */
@Data
public class SubsidiesCreateReq extends BasePayReq {

    @ApiModelProperty(value = "微信订单号", name = "transactionId", required = true)
    private String transactionId;

    /**
     * Yuan as a BigDecimal, such as 1.50, not cents.
     */
    @ApiModelProperty(value = "补差金额 [元]", name = "amount", required = true)
    private BigDecimal amount;

    @ApiModelProperty(value = "补差描述", name = "description", required = true)
    private String description;

    @ApiModelProperty(value = "微信退款单号", name = "refundId")
    private String refundId;
}
