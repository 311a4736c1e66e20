/*
 * Holds the result of a profit-sharing operation: order identifiers, status, close reason,
 * receiver list, amount and description, on top of inherited BaseSplitRes fields. Lombok @Data
 * generates its accessors, equals, hashCode and toString.
 */
package com.dorvilin.split.res;

import com.dorvilin.split.model.BaseSplitRes;
import com.dorvilin.split.model.SharingQueryInfo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * With Lombok's default settings, the generated equals and hashCode compare only the fields
 * declared here, not those inherited from BaseSplitRes.
 */
@Data
public class SharingRes extends BaseSplitRes {


    @ApiModelProperty(value = "订单号",name = "transactionId",required = true)
    private String transactionId;

    @ApiModelProperty(value = "系统下分账单号",name = "outOrderNo",required = true)
    private String outOrderNo;

    @ApiModelProperty(value = "分账单号",name = "orderId",required = true)
    private String orderId;


    @ApiModelProperty(value = "分账单状态",name = "status",required = true)
    private String status;

    @ApiModelProperty(value = "关单原因",name = "closeReason",required = true)
    private String closeReason;


    @ApiModelProperty(value = "分账接收方列表",name = "status",required = true)
    private List<SharingQueryInfo> sharingInfos;


    /**
     * A primitive int, so an unset amount reads as 0, never null.
     */
    @ApiModelProperty(value = "分账金额",name ="amount")
    private int amount;

    @ApiModelProperty(value = "分账描述",name ="description")
    private String  description;

    @ApiModelProperty(value = "二级商户号 [oa使用]",name ="subMchid")
    private String subMchid;



}
