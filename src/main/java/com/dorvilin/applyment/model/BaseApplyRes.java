/*
 * Common onboarding reply carrying the application state, which the API docs mark as required, and
 * an optional message. The Swagger annotations only document the fields.
 */
package com.dorvilin.applyment.model;

import com.ysscale.framework.orderem.ApplyStateEnum;

import java.io.Serializable;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 进件 基础响应信息
 */
@Data
public class BaseApplyRes implements Serializable {

    @ApiModelProperty(value = "进件状态", name = "applyState", required = true)
    private ApplyStateEnum applyState;

    @ApiModelProperty(value = "返回信息", name = "returnMsg")
    private String returnMsg;
}
