/*
 * Result of an onboarding submission, extending the base response with values the third party
 * returns; Lombok @Data generates accessors.
 */
package com.dorvilin.applyment.res;

import com.dorvilin.applyment.model.BaseApplyRes;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Description 进件 响应信息
 */
@Data
public class ApplyInfoRes extends BaseApplyRes {
    /**
     * Marked required only for API documentation; nothing here enforces it.
     */
    @ApiModelProperty(value = "第三方返回签约编号",name = "thirdBusinessCode",required = true)
    private String thirdBusinessCode;

    @ApiModelProperty(value = "第三方返回子商户编号",name = "subId")
    private String subId;

    @ApiModelProperty(value = "第三方返回子商户信息",name = "subInfo")
    private String subInfo;

}
