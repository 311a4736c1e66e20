/*
 * End-of-day balance of the merchant's own account. Both amounts are BigDecimal in yuan, unlike
 * the sub-merchant end-of-day result.
 */
package com.dorvilin.pay.res;

import com.dorvilin.pay.model.BasePayRes;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 商户账户日终余额
 */
@Data
public class FundMerchantEndDayBalanceRes extends BasePayRes {

    @ApiModelProperty(value = "可用余额 [元]", name = "availableAmount")
    private BigDecimal availableAmount;

    @ApiModelProperty(value = "不可用余额 [元]", name = "pendingAmount")
    private BigDecimal pendingAmount;
}
