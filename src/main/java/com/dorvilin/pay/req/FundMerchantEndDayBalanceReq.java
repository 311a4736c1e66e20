/*
 * Merchant end-of-day balance query. The account type defaults to the basic account, and the date
 * is held in a field named data.
 */
package com.dorvilin.pay.req;

import com.dorvilin.pay.model.BasePayReq;
import com.dorvilin.wxpay.em.AccountTypeOAV3Enum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 查询商户日终余额
 */
@Data
public class FundMerchantEndDayBalanceReq extends BasePayReq {

    @ApiModelProperty(value = "账户类型", name = "accountType")
    private AccountTypeOAV3Enum accountType = AccountTypeOAV3Enum.基本账户;

    @ApiModelProperty(value = "日期", name = "data", required = true, example = "2020-01-01")
    private String data;
}
