/*
 * Describes one receiver in a split request: its type, account, amount and description.
 */
package com.dorvilin.split.model;

import com.ysscale.framework.orderem.ReviverTypeEnum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 分账接收方
 */
@Data
public class SharingInfo {

    @ApiModelProperty(value = "分账方类型", name = "type", required = true)
    private ReviverTypeEnum type;

    @ApiModelProperty(value = "分账方帐号", name = "account", required = true)
    private String account;

    /**
     * The amount is an int in fen, so 12.34 yuan is 1234; an unset amount is 0.
     */
    @ApiModelProperty(value = "分账金额,单位为分", name = "amount", required = true)
    private int amount;

    @ApiModelProperty(value = "分账描述", name = "description", required = true)
    private String description;
}
