/*
 * Request to finish splitting for an order. It names the order, this system's split order number
 * and a description, and all three are required.
 */
package com.dorvilin.split.req;

import com.dorvilin.split.model.BaseSplitReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Title FinshSharingReq
 */
@Data
public class FinshSharingReq extends BaseSplitReq {

    @ApiModelProperty(value = "订单号", name = "transactionId", required = true)
    private String transactionId;
    /**
     * Uses this system's own split order number rather than a channel number.
     */
    @ApiModelProperty(value = "系统下分账单号", name = "outOrderNo", required = true)
    private String outOrderNo;
    @ApiModelProperty(value = "分账描述", name = "description", required = true)
    private String description;
}
