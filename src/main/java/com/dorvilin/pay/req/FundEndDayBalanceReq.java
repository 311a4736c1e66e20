/*
 * End-of-day balance query for a sub-merchant on one date in the form yyyy-MM-dd.
 */
package com.dorvilin.pay.req;

import com.dorvilin.pay.model.BasePayReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 查询二级商户日终余额
 */
@Data
public class FundEndDayBalanceReq extends BasePayReq {

    @ApiModelProperty(value = "日期", name = "date", required = true, example = "2020-01-01")
    private String date;
}
