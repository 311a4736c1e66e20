/*
 * Lookup criteria for an onboarding application: this system's code, the third party's signing
 * code, the sub-merchant id for upgrade queries, and a flag telling whether the last signing step
 * or the pending upgrade submission is queried.
 */
package com.dorvilin.applyment.req;

import java.io.Serializable;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Description 进件 查询请求信息
 */
@Data
public class QueryApplyReq implements Serializable {

    @ApiModelProperty(value = "本系统业务编号", name = "systemBusinessCode")
    private String systemBusinessCode;

    @ApiModelProperty(value = "第三方返回签约编号", name = "thirdBusinessCode")
    private String thirdBusinessCode;

    @ApiModelProperty(value = "第三方子商户编号(小微升级查询)", name = "subId")
    private String subId;

    @ApiModelProperty(value = "是否最后一步：是则待签约，否则小微升级待提交", name = "end")
    private boolean end;
}
