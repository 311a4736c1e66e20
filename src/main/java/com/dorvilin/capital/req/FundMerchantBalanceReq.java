/*
 * Merchant balance query request whose only field, the account type, defaults to
 * AccountTypeOAV3Enum.基本账户 when the caller leaves it unset.
 */
package com.dorvilin.capital.req;

import com.dorvilin.capital.model.BaseCapitalReq;
import com.dorvilin.wxpay.em.AccountTypeOAV3Enum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class FundMerchantBalanceReq extends BaseCapitalReq {
    @ApiModelProperty(value = "账户类型",name = "accountType")
    private AccountTypeOAV3Enum accountType = AccountTypeOAV3Enum.基本账户;
}
