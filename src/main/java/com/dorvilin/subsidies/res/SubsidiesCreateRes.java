/*
 * Result of a subsidy payment. It echoes the sub-merchant, the order and the description, and adds
 * the subsidy ID, the yuan amount and the outcome text.
 */
package com.dorvilin.subsidies.res;

import com.dorvilin.subsidies.model.BaseSubsidiesRes;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 请求补差出参
 */
@Data
public class SubsidiesCreateRes extends BaseSubsidiesRes {

    @ApiModelProperty(value = "二级商户号", name = "subMchid")
    private String subMchid;

    @ApiModelProperty(value = "微信订单号", name = "transactionId")
    private String transactionId;

    @ApiModelProperty(value = "微信补差单号", name = "subsidyId")
    private String subsidyId;

    @ApiModelProperty(value = "补差描述", name = "description")
    private String description;

    @ApiModelProperty(value = "补差金额 [元]", name = "amount")
    private BigDecimal amount;

    @ApiModelProperty(value = "补差结果", name = "result")
    private String result;

    /**
     * Kept as a plain String: no date type or format is applied here.
     */
    @ApiModelProperty(value = "补差完成时间", name = "successTime")
    private String successTime;
}
