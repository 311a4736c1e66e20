/*
 * Carries the input for reversing a profit-sharing order. The shared order is identified by
 * orderId and outOrderNo, and outReturnNo names this reversal. The type and account of the party
 * returning funds, the amount and a description complete the request. Accessors come from Lombok
 * @Data.
 */
package com.dorvilin.pay.req;

import com.dorvilin.pay.model.BasePayReq;
import com.ysscale.framework.orderem.ReviverTypeEnum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class ReturnSharingReq extends BasePayReq{
    @ApiModelProperty(value = "分账单号" ,name = "orderId",required = true)
    private String orderId;
    @ApiModelProperty(value = "系统下分账单号" ,name = "outOrderNo",required = true)
    private String outOrderNo;
    @ApiModelProperty(value = "系统下分账回退单号" ,name = "outReturnNo",required = true)
    private String outReturnNo;
    @ApiModelProperty(value = "回退方类型" ,name = "returnAccountType",required = true,example = "商户ID")
    private ReviverTypeEnum returnAccountType;
    @ApiModelProperty(value = "回退方账号" ,name = "returnAccount",required = true)
    private String returnAccount;
    /**
     * A primitive int, so a request that omits it carries 0 rather than null.
     */
    @ApiModelProperty(value = "回退金额" ,name = "returnAmount",required = true)
    private int returnAmount;
    @ApiModelProperty(value = "回退描述" ,name = "description",required = true)
    private String description;
}
