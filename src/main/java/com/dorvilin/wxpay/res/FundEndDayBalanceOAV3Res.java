/*
 * End-of-day balance of one sub-merchant, with both amounts held as ints that default to 0.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;

@Data
public class FundEndDayBalanceOAV3Res extends WxpayRes {

    private String sub_mchid; // 子商户号
    private int available_amount; // 可用余额
    private int pending_amount; // 待结算余额
}
