/*
 * Request to split one paid order among several receivers, pairing the order's transaction id with
 * a caller-assigned sharing order number.
 */
package com.dorvilin.pay.req;

import com.dorvilin.pay.model.BasePayReq;
import com.dorvilin.pay.model.SharingInfo;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
public class MoreSharingReq extends BasePayReq {

    @ApiModelProperty(value = "订单号",name = "transactionId",required = true)
    private String  transactionId;

    /**
     * outOrderNo is the caller's own number for this split, kept separate from transactionId.
     */
    @ApiModelProperty(value = "系统下分账单号",name = "outOrderNo",required = true)
    private String  outOrderNo;

    @ApiModelProperty(value = "分账接收方列表",name = "receivers",required = true)
    private List<SharingInfo> receivers;
}
