/*
 * Withdrawal request for the merchant's own account; unlike WithdrawReq it has no sub-merchant
 * number.
 */
package com.dorvilin.capital.req;

import com.dorvilin.capital.model.BaseCapitalReq;
import com.dorvilin.wxpay.em.AccountTypeOAV3Enum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class MerchantWithdrawReq extends BaseCapitalReq {
    /**
     * Account type defaults to AccountTypeOAV3Enum.基本账户 when omitted.
     */
    @ApiModelProperty(value = "账户类型",name = "accountType")
    private AccountTypeOAV3Enum accountType = AccountTypeOAV3Enum.基本账户;
    @ApiModelProperty(value = "商户提现单号",name = "outRequestNo",required = true)
    private String outRequestNo;
    /**
     * Amount is given in yuan, per its annotation, and is held as BigDecimal so fractions such as
     * 0.10 stay exact.
     */
    @ApiModelProperty(value = "提现金额 [元]",name = "amount",required = true)
    private BigDecimal amount;
    @ApiModelProperty(value = "备注",name = "remark")
    private String remark;
    @ApiModelProperty(value = "银行附言",name = "bankMemo")
    private String bankMemo;
}
