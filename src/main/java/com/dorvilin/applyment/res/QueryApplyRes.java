/*
 * Result of an onboarding status query: the base response fields plus the third-party sub-merchant
 * number and a signing URL, with Lombok-generated accessors.
 */
package com.dorvilin.applyment.res;

import com.dorvilin.applyment.model.BaseApplyRes;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Description 查询 响应信息
 */
@Data
public class QueryApplyRes extends BaseApplyRes{

    @ApiModelProperty(value = "第三方返回子商户编号",name = "subId")
    private String subId;

    @ApiModelProperty(value = "签约地址",name = "signUrl")
    private String signUrl;
}
