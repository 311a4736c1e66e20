/*
 * Request to return a subsidy after a refund. It links the sub-merchant, the WeChat Pay order and
 * the refund, and adds this system's return number, an amount and a description, all marked
 * required.
 */
package com.dorvilin.subsidies.req;

import com.dorvilin.subsidies.model.BaseSubsidiesReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 请求补差回退
 */
@Data
public class SubsidiesReturnReq extends BaseSubsidiesReq {

    @ApiModelProperty(value = "二级商户号", name = "subMchid", required = true)
    private String subMchid;

    @ApiModelProperty(value = "商户补差回退单号", name = "outOrderNo", required = true)
    private String outOrderNo;

    @ApiModelProperty(value = "微信订单号", name = "transactionId", required = true)
    private String transactionId;

    @ApiModelProperty(value = "微信退款单号", name = "refundId", required = true)
    private String refundId;

    /**
     * The amount is in yuan, so 2.00 returns two yuan, and BigDecimal keeps the cents exact.
     */
    @ApiModelProperty(value = "补差回退金额 [元]", name = "amount", required = true)
    private BigDecimal amount;

    @ApiModelProperty(value = "补差回退描述", name = "description", required = true)
    private String description;
}
