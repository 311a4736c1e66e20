/*
 * Holds the result of one profit-sharing return for a pay response: the sharing and return numbers
 * on both sides, the receiver's type and account, the returned amount, the description, the result
 * text, an optional failure reason and the finish time. It extends BasePayRes, and the Swagger
 * annotations describe each field for the API documentation.
 */
package com.dorvilin.pay.res;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.dorvilin.pay.model.BasePayRes;
import com.ysscale.framework.orderem.ReviverTypeEnum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * Lombok supplies getters, setters, equals, hashCode and toString; with no declared constructor,
 * returnAmount starts at 0 and the other fields start as null. finishTime is written as a GMT+8
 * string, so an instant of 00:30 UTC appears as 08:30:00.
 */
@Data
public class ReturnSharingRes extends BasePayRes {
    /**
     * 账单编号
     */
    @ApiModelProperty(value = "分账单号", name = "orderId", required = true)
    private String orderId;
    /**
     * 账单编号
     */
    @ApiModelProperty(value = "系统下分账单号", name = "outOrderNo", required = true)
    private String outOrderNo;
    /**
     * 分账回退编号
     */
    @ApiModelProperty(value = "系统下分账回退单号", name = "outReturnNo", required = true)
    private String outReturnNo;
    /**
     * 分账回退编号
     */
    @ApiModelProperty(value = "分账回退单号", name = "returnNo", required = true)
    private String returnNo;
    /**
     * 分账方类型
     */
    @ApiModelProperty(value = "分账方类型", name = "returnAccountType", required = true)
    private ReviverTypeEnum returnAccountType;
    /**
     * 分账方账号
     */
    @ApiModelProperty(value = "分账方帐号",name = "returnAccount",required = true)
    private String returnAccount;
    /**
     * 分账金额
     */
    @ApiModelProperty(value = "分账金额",name = "returnAmount",required = true)
    private int returnAmount;
    /**
     * 分账描述
     */
    @ApiModelProperty(value = "分账描述",name = "description",required = true)
    private String description;
    /**
     * 分账结果
     */
    @ApiModelProperty(value = "分账结果",name = "result",required = true)
    private String result;
    /**
     * 分账失败原因
     */
    @ApiModelProperty(value = "分账失败原因",name = "failReason")
    private String failReason;
    /**
     * 分账完成时间
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern="yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty(value = "分账完成时间",name = "finishTime",required = true)
    private Date finishTime;
}
