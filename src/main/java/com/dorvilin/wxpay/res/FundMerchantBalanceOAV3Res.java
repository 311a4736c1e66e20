/*
 * Balance of the merchant itself, with no sub-merchant id; both amounts are ints that default to
 * 0.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;

@Data
public class FundMerchantBalanceOAV3Res extends WxpayRes {

    private int available_amount; //可用余额
    private int pending_amount; //待结算余额
}
