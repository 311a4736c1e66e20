/*
 * Carries a sub-merchant's balance reply, with the available amount as a BigDecimal and the
 * pending amount as a String.
 */
package com.dorvilin.capital.res;

import com.dorvilin.capital.model.BaseCapitalRes;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class FundBalanceRes extends BaseCapitalRes {
    // 子商户号
    private String subMchid;
    // 可用余额
    private BigDecimal availableAmount;
    // 不可用余额
    private String pendingAmount;
}
