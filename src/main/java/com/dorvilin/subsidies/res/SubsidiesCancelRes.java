/*
 * Result of cancelling a subsidy. It echoes the sub-merchant, order and refund IDs with the
 * description, and reports the outcome as plain text in result. No field is marked required.
 */
package com.dorvilin.subsidies.res;

import com.dorvilin.subsidies.model.BaseSubsidiesRes;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 取消补差出参
 */
@Data
public class SubsidiesCancelRes extends BaseSubsidiesRes {

    @ApiModelProperty(value = "二级商户号", name = "subMchid")
    private String subMchid;

    @ApiModelProperty(value = "微信订单号", name = "transactionId")
    private String transactionId;

    @ApiModelProperty(value = "微信退款单号", name = "refundId")
    private String refundId;

    @ApiModelProperty(value = "取消补差结果", name = "result")
    private String result;

    @ApiModelProperty(value = "取消补差描述", name = "description")
    private String description;
}
