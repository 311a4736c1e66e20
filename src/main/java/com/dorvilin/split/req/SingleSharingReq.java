/*
 * Request body for one split-payment run on a paid order. It carries the order's transaction ID,
 * this system's split number and the receivers, on top of the shared split request base.
 */
package com.dorvilin.split.req;

import com.dorvilin.split.model.BaseSplitReq;
import com.dorvilin.split.model.SharingInfo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * @Title SingleSharingReq
 */
@Data
public class SingleSharingReq extends BaseSplitReq {

    @ApiModelProperty(value = "订单号", name = "transactionId", required = true)
    private String transactionId;
    @ApiModelProperty(value = "系统下分账单号", name = "outOrderNo", required = true)
    private String outOrderNo;
    /**
     * Starts as false, so a request that omits it does not mark the split finished.
     */
    @ApiModelProperty(value = "是否分账完成", name = "finish")
    private Boolean finish = false;
    @ApiModelProperty(value = "分账接收方列表", name = "receivers", required = true)
    private List<SharingInfo> receivers;
}
