/*
 * Result of cancelling a subsidy on a sub-merchant order. It gives the sub-merchant number, the
 * order and refund numbers, and the cancel result with its description.
 */
package com.dorvilin.pay.res;

import com.dorvilin.pay.model.BasePayRes;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 取消补差出参
 */
@Data
public class SubsidiesCancelRes extends BasePayRes {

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

    /**
     * Passes the channel sign to the base result.
     */
    public SubsidiesCancelRes(String paySign) {
        super(paySign);
    }

    public SubsidiesCancelRes() {
    }
}
