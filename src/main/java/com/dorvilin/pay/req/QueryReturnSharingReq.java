/*
 * Query of a profit-sharing return, keyed by the sharing order number, this system's sharing
 * number and its return number.
 */
package com.dorvilin.pay.req;

import com.dorvilin.pay.model.BasePayReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 分账回退查询入参
 */
@Data
public class QueryReturnSharingReq extends BasePayReq {

    @ApiModelProperty(value = "分账单号", name = "orderId", required = true)
    private String orderId;

    @ApiModelProperty(value = "系统下分账单号", name = "outOrderNo", required = true)
    private String outOrderNo;

    @ApiModelProperty(value = "系统下分账回退单号", name = "outReturnNo", required = true)
    private String outReturnNo;
}
