/*
 * Serializable response carrying a handling status and a message. Lombok @Data generates the
 * accessors, and the constructor presets the status to 成功, so code must overwrite it for other
 * outcomes.
 */
package com.dorvilin.subsidies.model;

import com.ysscale.framework.orderem.HandleResutlEnum;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class BaseSubsidiesRes implements Serializable {

    @ApiModelProperty(value = "业务状态",name="bussinessType",required = true)
    private HandleResutlEnum subsidiesHandle;

    @ApiModelProperty(value = "返回信息”",name="returnMsg")
    private String returnMsg;

    public BaseSubsidiesRes(){
        this.subsidiesHandle = HandleResutlEnum.成功;
    }
}
