/*
 * Request for the platform's own end-of-day balance, for one account type on one date.
 */
package com.dorvilin.capital.req;

import com.dorvilin.capital.model.BaseCapitalReq;
import com.dorvilin.wxpay.em.AccountTypeOAV3Enum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 查询电商平台日终余额；账户类型不填为基本账户
 */
@Data
public class FundMerchantEndDayBalanceReq extends BaseCapitalReq {

    /**
     * Starts as the basic account, so a request that omits accountType queries that account. An
     * explicit null replaces the default.
     */
    @ApiModelProperty(value = "账户类型", name = "accountType")
    private AccountTypeOAV3Enum accountType = AccountTypeOAV3Enum.基本账户;

    /**
     * The date is held in a field named data, so JSON clients must send it under that name.
     */
    @ApiModelProperty(value = "日期 yyyy-MM-dd", name = "data", required = true)
    private String data;
}
