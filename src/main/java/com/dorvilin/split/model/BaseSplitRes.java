/*
 * Base response for split calls, carrying a handle status and an optional message.
 */
package com.dorvilin.split.model;

import com.dorvilin.common.model.simple.JSONModel;
import com.ysscale.framework.orderem.HandleResutlEnum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Title BaseSplitRes
 */
@Data
public class BaseSplitRes extends JSONModel {

    /**
     * Starts as 成功, so a response reports that status unless a caller sets another.
     */
    @ApiModelProperty(value = "业务状态", name = "sharingHandle", required = true)
    private HandleResutlEnum sharingHandle = HandleResutlEnum.成功;
    @ApiModelProperty(value = "返回信息”", name = "returnMsg")
    private String returnMsg;
}
