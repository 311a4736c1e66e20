/*
 * Request body for returning an amount from a split order, naming the split order by both its own
 * number and this system's number, with the return number, the account it goes back to, the amount
 * and a description.
 */
package com.dorvilin.split.req;

import com.dorvilin.split.model.BaseSplitReq;
import com.ysscale.framework.orderem.ReviverTypeEnum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class RetrunSharingReq extends BaseSplitReq {
    @ApiModelProperty(value = "分账单号",name = "orderId",required = true)
    private String orderId;
    @ApiModelProperty(value = "系统下分账单号",name = "outOrderNo",required = true)
    private String outOrderNo;
    @ApiModelProperty(value = "系统下分账回退单号",name = "outRetrurNo",required = true)
    private String outRetrurNo;
    @ApiModelProperty(value = "回退方类型",name = "returnAccountType",required = true,example = "商户ID")
    private ReviverTypeEnum returnAccountType;
    @ApiModelProperty(value = "回退方账号",name = "returnAccount",required = true)
    private String returnAccount;
    /**
     * This is a primitive int, so an absent value deserializes as 0 and cannot be told apart from
     * an explicit zero.
     */
    @ApiModelProperty(value = "回退金额",name = "returnAmount",required = true)
    private int returnAmount;
    @ApiModelProperty(value = "回退描述",name = "description",required = true)
    private String description;
}
