/*
 * Balance of one sub-merchant. The available amount is an int, so it reads 0 when unset, while the
 * pending amount is held as a String.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;

@Data
public class FundBalanceOAV3Res extends WxpayRes {

    private String sub_mchid; // 子商户号
    private int available_amount; // 可用余额
    private String pending_amount; // 待结算余额
}
