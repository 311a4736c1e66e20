package com.dorvilin.pay.req;

import com.dorvilin.pay.model.BasePayReq;
import com.ysscale.framework.orderem.ReviverTypeEnum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 删除分账接收方入参
 */
@Data
public class RemoveReviverReq extends BasePayReq {

    @ApiModelProperty(value = "分账方类型", name = "type", required = true)
    private ReviverTypeEnum type;

    @ApiModelProperty(value = "分账方帐号", name = "account", required = true)
    private String account;

    /**
     * Optional, unlike type and account, which are required.
     */
    @ApiModelProperty(value = "分账接收方全称", name = "name")
    private String name;
}
