/*
 * Carries a merchant's end-of-day balance, with the available and pending amounts both held as
 * BigDecimal.
 */
package com.dorvilin.capital.res;

import com.dorvilin.capital.model.BaseCapitalRes;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class FundMerchantEndDayBalanceRes extends BaseCapitalRes {
    // 可用余额
    private BigDecimal availableAmount;
    // 不可用余额
    private BigDecimal pendingAmount;
}
