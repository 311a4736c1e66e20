/*
 * Request that identifies a merchant withdrawal by the caller's own request number, its single
 * required field.
 */
package com.dorvilin.capital.req;

import com.dorvilin.capital.model.BaseCapitalReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class QueryMerchantWithdrawReq extends BaseCapitalReq {
    @ApiModelProperty(value = "商户提现单号",name = "outRequestNo",required = true)
    private String outRequestNo;
}
