/*
 * Request to cancel a subsidy on a sub-merchant's WeChat Pay order. The sub-merchant, transaction
 * ID and description are required, while the refund ID is optional.
 */
package com.dorvilin.subsidies.req;

import com.dorvilin.subsidies.model.BaseSubsidiesReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 取消补差
 */
@Data
public class SubsidiesCancelReq extends BaseSubsidiesReq {

    @ApiModelProperty(value = "二级商户号", name = "subMchid", required = true)
    private String subMchid;

    @ApiModelProperty(value = "微信订单号", name = "transactionId", required = true)
    private String transactionId;

    @ApiModelProperty(value = "微信退款单号", name = "refundId")
    private String refundId;

    @ApiModelProperty(value = "取消补差描述", name = "description", required = true)
    private String description;
}
