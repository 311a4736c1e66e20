/*
 * End-of-day balance of one sub-merchant account.
 */
package com.dorvilin.pay.res;

import com.dorvilin.pay.model.BasePayRes;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 二级商户账户日终余额
 */
@Data
public class FundEndDayBalanceRes extends BasePayRes {

    @ApiModelProperty(value = "二级商户号", name = "subMchid")
    private String subMchid;

    @ApiModelProperty(value = "可用余额 [元]", name = "availableAmount")
    private BigDecimal availableAmount;

    /**
     * pendingAmount is an int labeled in fen and is 0 when unset, unlike availableAmount, which is
     * a BigDecimal in yuan.
     */
    @ApiModelProperty(value = "不可用余额 [分]", name = "pendingAmount")
    private int pendingAmount;
}
