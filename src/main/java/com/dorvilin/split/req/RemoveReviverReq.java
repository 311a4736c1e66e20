/*
 * Request body for removing a split-payment receiver on top of the shared split request base. The
 * receiver is named by its type and account, and the full name may be left out.
 */
package com.dorvilin.split.req;

import com.dorvilin.split.model.BaseSplitReq;
import com.ysscale.framework.orderem.ReviverTypeEnum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Title RemoveReviverReq
 */
@Data
public class RemoveReviverReq extends BaseSplitReq {

    @ApiModelProperty(value = "分账方类型", name = "type", required = true)
    private ReviverTypeEnum type;
    @ApiModelProperty(value = "分账方帐号", name = "account", required = true)
    private String account;
    @ApiModelProperty(value = "分账接收方全称", name = "name")
    private String name;
}
