/*
 * Request to cancel a subsidy, naming the WeChat order, an optional refund number and a
 * description.
 */
package com.dorvilin.pay.req;

import com.dorvilin.pay.model.BasePayReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 取消补差
 */
@Data
public class SubsidiesCancelReq extends BasePayReq {

    @ApiModelProperty(value = "微信订单号", name = "transactionId", required = true)
    private String transactionId;

    @ApiModelProperty(value = "微信退款单号", name = "refundId")
    private String refundId;

    @ApiModelProperty(value = "取消补差描述", name = "description", required = true)
    private String description;
}
