/*
 * Carries a merchant's own balance reply, holding both the available and pending amounts as
 * BigDecimal.
 */
package com.dorvilin.capital.res;

import com.dorvilin.capital.model.BaseCapitalRes;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class FundMerchantBalanceRes extends BaseCapitalRes {
    // 可用余额
    private BigDecimal availableAmount;
    // 不可用余额
    private BigDecimal pendingAmount;
}
