/*
 * Describes one receiver in a split query result. It repeats the request fields and adds the split
 * result, the failure reason and the finish time.
 */
package com.dorvilin.split.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.ysscale.framework.orderem.ReviverTypeEnum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * 分账接收方结果
 */
@Data
public class SharingQueryInfo {

    @ApiModelProperty(value = "分账方类型", name = "type", required = true)
    private ReviverTypeEnum type;

    @ApiModelProperty(value = "分账方帐号", name = "account", required = true)
    private String account;

    /**
     * The amount is an int in fen, unlike the BigDecimal yuan amounts in the pay result classes;
     * 1234 means 12.34 yuan.
     */
    @ApiModelProperty(value = "分账金额,单位为分", name = "amount", required = true)
    private int amount;

    @ApiModelProperty(value = "分账描述", name = "description")
    private String description;

    @ApiModelProperty(value = "分账结果", name = "result")
    private String result;

    @ApiModelProperty(value = "分账失败原因", name = "failReason")
    private String failReason;

    /**
     * Jackson writes finishTime as a "yyyy-MM-dd HH:mm:ss" string in GMT+8.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty(value = "分账完成时间", name = "finishTime")
    private Date finishTime;
}
