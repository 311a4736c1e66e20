/*
 * Carries a withdrawal reply, pairing the WeChat Pay withdrawal number with the merchant's own
 * request number.
 */
package com.dorvilin.capital.res;

import com.dorvilin.capital.model.BaseCapitalRes;
import lombok.Data;

@Data
public class MerchantWithdrawRes extends BaseCapitalRes {

    // 微信支付提现单号
    private String withdrawId;
    // 商户提现单号
    private String outRequestNo;

}
