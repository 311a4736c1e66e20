/*
 * Request to query a merchant's fund balance, where account type defaults to the 基本账户 (basic
 * account) constant when omitted.
 */
package com.dorvilin.pay.req;

import com.dorvilin.pay.model.BasePayReq;
import com.dorvilin.wxpay.em.AccountTypeOAV3Enum;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class FundMerchantBalanceReq extends BasePayReq {

    @ApiModelProperty(value = "账户类型",name = "accountType")
    private AccountTypeOAV3Enum accountType = AccountTypeOAV3Enum.基本账户;
}
