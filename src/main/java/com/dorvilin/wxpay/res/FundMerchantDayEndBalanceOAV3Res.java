/*
 * End-of-day balance of the merchant itself, with the same two int amounts as the current-balance
 * result.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;

@Data
public class FundMerchantDayEndBalanceOAV3Res extends WxpayRes {

    private int available_amount; //可用余额
    private int pending_amount; //待结算余额
}
