/*
 * Request for a sub-merchant's end-of-day balance, identified by the sub-merchant number and a
 * date string in yyyy-MM-dd form.
 */
package com.dorvilin.capital.req;

import com.dorvilin.capital.model.BaseCapitalReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 查询二级商户日终余额
 */
@Data
public class FundEndDayBalanceReq extends BaseCapitalReq {

    @ApiModelProperty(value = "二级商户号", name = "subMchid", required = true)
    private String subMchid;

    @ApiModelProperty(value = "日期 yyyy-MM-dd", name = "date", required = true)
    private String date;
}
