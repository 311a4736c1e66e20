/*
 * Request to finish profit sharing for an order: the order number, this system's sharing number
 * and a description.
 */
package com.dorvilin.pay.req;

import com.dorvilin.pay.model.BasePayReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 完结分账入参
 */
@Data
public class FinishSharingReq extends BasePayReq {

    @ApiModelProperty(value = "订单号", name = "transactionId", required = true)
    private String transactionId;

    @ApiModelProperty(value = "系统下分账单号", name = "outOrderNo", required = true)
    private String outOrderNo;

    @ApiModelProperty(value = "分账描述", name = "description", required = true)
    private String description;
}
