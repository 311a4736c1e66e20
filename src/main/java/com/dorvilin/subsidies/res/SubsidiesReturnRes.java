/*
 * Result of a subsidy return. It echoes the sub-merchant, order, refund and this system's return
 * number, and adds the return ID, the yuan amount, the description, the outcome and the completion
 * time.
 */
package com.dorvilin.subsidies.res;

import com.dorvilin.subsidies.model.BaseSubsidiesRes;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 请求补差回退出参
 */
@Data
public class SubsidiesReturnRes extends BaseSubsidiesRes {

    @ApiModelProperty(value = "二级商户号", name = "subMchid")
    private String subMchid;

    @ApiModelProperty(value = "微信订单号", name = "transactionId")
    private String transactionId;

    @ApiModelProperty(value = "微信补差回退单号", name = "subsidyRefundId")
    private String subsidyRefundId;

    @ApiModelProperty(value = "微信退款单号", name = "refundId")
    private String refundId;

    @ApiModelProperty(value = "商户补差回退单号", name = "outOrderNo")
    private String outOrderNo;

    /**
     * A BigDecimal in yuan, matching the amount sent in the return request.
     */
    @ApiModelProperty(value = "补差回退金额 [元]", name = "amount")
    private BigDecimal amount;

    @ApiModelProperty(value = "补差回退描述", name = "description")
    private String description;

    @ApiModelProperty(value = "补差回退结果", name = "result")
    private String result;

    /**
     * Kept as a plain String, with no date parsing here.
     */
    @ApiModelProperty(value = "补差回退完成时间", name = "successTime")
    private String successTime;
}
