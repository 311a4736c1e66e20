/*
 * Carries the input for one profit-sharing call on a payment: the transaction, this system's
 * sharing number, the list of receivers and whether sharing is finished. Accessors come from
 * Lombok @Data.
 */
package com.dorvilin.pay.req;

import com.dorvilin.pay.model.BasePayReq;
import com.dorvilin.pay.model.SharingInfo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class SingleSharingReq extends BasePayReq{
    @ApiModelProperty(value = "订单号" ,name = "transactionId",required = true)
    private String transactionId;
    @ApiModelProperty(value = "系统下分账单号" ,name = "outOrderNo",required = true)
    private String outOrderNo;
    @ApiModelProperty(value = "是否分账完成" ,name = "finish")
    private Boolean finish=false;
    @ApiModelProperty(value = "分账接收方列表" ,name = "receivers",required = true)
    private List<SharingInfo> receivers;

}
