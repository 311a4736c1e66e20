/*
 * Request for a merchant withdrawal with a caller-chosen request number, an amount, an optional
 * remark and an optional bank memo, drawn from the basic account unless accountType is set.
 */
package com.dorvilin.pay.req;

import com.dorvilin.pay.model.BasePayReq;
import com.dorvilin.wxpay.em.AccountTypeOAV3Enum;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 微信商户提现
 */
@Data
public class MerchantWithdrawReq extends BasePayReq {

    @ApiModelProperty(value = "账户类型",name = "accountType")
    private AccountTypeOAV3Enum accountType = AccountTypeOAV3Enum.基本账户;

    @ApiModelProperty(value = "商户提现单号",name = "outRequestNo",required = true)
    private String  outRequestNo;

    /**
     * The amount is given in yuan as a BigDecimal, and this class does no conversion to cents.
     */
    @ApiModelProperty(value = "提现金额 [元]",name = "amount",required = true)
    private BigDecimal amount;

    @ApiModelProperty(value = "备注",name = "remark")
    private String remark;

    @ApiModelProperty(value = "银行附言",name = "bankMemo")
    private String bankMemo;

}
