/*
 * Request body for adding a split receiver: it extends BaseSplitReq with the receiver's id, type,
 * account, full name and relation, and Lombok @Data generates the accessors, equals/hashCode and
 * toString.
 */
package com.dorvilin.split.req;

import com.dorvilin.split.model.BaseSplitReq;
import com.ysscale.framework.orderem.ReviverTypeEnum;
import com.ysscale.framework.orderem.RelationTypeEnum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class AddReciverReq extends BaseSplitReq {
    @ApiModelProperty(value = "分账方编号",name = "reviverId",required = true)
    private Long reviverId;
    @ApiModelProperty(value = "分账方类型",name = "type",required = true)
    private ReviverTypeEnum type;
    @ApiModelProperty(value = "分账方帐号",name = "account",required = true)
    private String account;
    @ApiModelProperty(value = "分账接收方全称",name = "name",required = true)
    private String name;
    @ApiModelProperty(value = "分账关系",name = "relationType",required = true)
    private RelationTypeEnum relationType;
    /**
     * This is the only property here without required = true, and the Swagger annotation only
     * documents that; it enforces nothing.
     */
    @ApiModelProperty(value = "自定义的分账关系",name = "customRelation")
    private String customRelation;
}
