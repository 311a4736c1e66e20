/*
 * Balance query request carrying only the required sub-merchant number; Lombok @Data supplies its
 * getters, setters, equals and toString.
 */
package com.dorvilin.capital.req;

import com.dorvilin.capital.model.BaseCapitalReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class FundBalanceReq extends BaseCapitalReq {
    @ApiModelProperty(value = "二级商户号",name = "subMchid",required = true)
    private String subMchid;
}
