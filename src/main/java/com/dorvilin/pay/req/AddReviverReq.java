/*
 * Request body for adding a profit-sharing receiver. It carries the receiver's id, type, account,
 * full name and its relation to the payer on top of the BasePayReq fields, and Lombok @Data
 * generates the accessors.
 */
package com.dorvilin.pay.req;

import com.dorvilin.pay.model.BasePayReq;
import com.ysscale.framework.orderem.RelationTypeEnum;
import com.ysscale.framework.orderem.ReviverTypeEnum;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class AddReviverReq extends BasePayReq {

    @ApiModelProperty(value = "分账方编号",name = "reviverId",required = true)
    private Long reviverId;

    @ApiModelProperty(value = "分账方类型",name = "type",required = true)
    private ReviverTypeEnum type;

    @ApiModelProperty(value = "分账方帐号",name = "account",required = true)
    private String account;

    @ApiModelProperty(value = "分账接收方全称",name = "name",required = true)
    private String name;

    /**
     * customRelation is the only field in this class not marked required.
     */
    @ApiModelProperty(value = "分账关系",name = "relationType",required = true)
    private RelationTypeEnum relationType;

    @ApiModelProperty(value = "自定义的分账关系",name = "customRelation")
    private String customRelation;
}
