/*
 * Withdrawal request made on behalf of a sub-merchant, naming the sub-merchant, the caller's
 * request number and an amount in yuan.
 */
package com.dorvilin.capital.req;

import com.dorvilin.capital.model.BaseCapitalReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class WithdrawReq extends BaseCapitalReq {
    @ApiModelProperty(value = "二级商户号",name = "subMchid",required = true)
    private String subMchid;
    /**
     * Request number is documented as letters and digits only, but the class itself does not
     * validate it.
     */
    @ApiModelProperty(value = "商户提现单号 [只支持字母数字]",name = "outRequestNo",required = true)
    private String outRequestNo;
    @ApiModelProperty(value = "提现金额 [元]",name = "amount",required = true)
    private BigDecimal amount;
    @ApiModelProperty(value = "备注",name = "remark")
    private String remark;
    @ApiModelProperty(value = "银行附言",name = "bankMemo")
    private String bankMemo;
}
