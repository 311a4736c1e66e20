/*
 * Response to a split return. It echoes the request's order numbers, account and amount, and adds
 * the assigned return number, result, optional failure reason and finish time. BaseSplitRes
 * supplies any shared fields, and Lombok @Data generates the accessors.
 */
package com.dorvilin.split.res;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.dorvilin.split.model.BaseSplitRes;
import com.ysscale.framework.orderem.ReviverTypeEnum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@Data
public class RetrunSharingRes extends BaseSplitRes {
    @ApiModelProperty(value = "分账单号",name = "orderId",required = true)
    private String orderId;
    @ApiModelProperty(value = "系统下分账单号",name = "outOrderNo",required = true)
    private String outOrderNo;
    @ApiModelProperty(value = "系统下分账回退单号",name = "outRetrurNo",required = true)
    private String outRetrurNo;
    @ApiModelProperty(value = "分账回退单号",name = "returnNo",required = true)
    private String returnNo;
    @ApiModelProperty(value = "分账方类型",name = "returnAccountType",required = true)
    private ReviverTypeEnum returnAccountType;
    @ApiModelProperty(value = "分账方帐号",name = "returnAccount",required = true)
    private String returnAccount;
    /**
     * Like the request's amount, this is a primitive int that defaults to 0 rather than null when
     * unset.
     */
    @ApiModelProperty(value = "分账金额",name = "returnAmount",required = true)
    private int returnAmount;
    @ApiModelProperty(value = "分账描述",name = "description",required = true)
    private String description;
    @ApiModelProperty(value = "分账结果",name = "result",required = true)
    private String result;
    /**
     * This is the only property not marked required, since it is expected to carry text only when
     * the result is a failure.
     */
    @ApiModelProperty(value = "分账失败原因",name = "failReason")
    private String failReason;
    /**
     * Jackson writes and parses finishTime as text in the pattern shown, using the GMT+8 zone
     * whatever the server's default zone is, so one instant always renders as the same clock time.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING,pattern = "yyyy-MM-dd HH:mm:ss", timezone ="GMT+8")
    @ApiModelProperty(value = "分账完成时间",name = "finishTime",required = true)
    private Date finishTime;
}
