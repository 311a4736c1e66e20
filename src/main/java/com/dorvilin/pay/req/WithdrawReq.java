/*
 * Carries a sub-merchant withdrawal request. The required fields name the sub-merchant, give a
 * merchant request number made only of letters and digits, and set the amount.
 */
package com.dorvilin.pay.req;

import com.dorvilin.pay.model.BasePayReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 二级商户提现
 */
@Data
public class WithdrawReq extends BasePayReq {

    @ApiModelProperty(value = "二级商户号", name = "subMchid", required = true)
    private String subMchid;

    @ApiModelProperty(value = "商户提现单号 [只支持字母数字]", name = "outRequestNo", required = true)
    private String outRequestNo;

    /**
     * The amount is a BigDecimal in yuan, so a value such as 12.50 keeps its exact scale.
     */
    @ApiModelProperty(value = "提现金额 [元]", name = "amount", required = true)
    private BigDecimal amount;

    @ApiModelProperty(value = "备注", name = "remark")
    private String remark;

    @ApiModelProperty(value = "银行附言", name = "bankMemo")
    private String bankMemo;
}
