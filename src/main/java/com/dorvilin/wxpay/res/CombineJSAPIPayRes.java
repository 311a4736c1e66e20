/*
 * Result of a combined JSAPI pay call, carrying only the prepay session id beyond what WxpayRes
 * holds.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;

@Data
public class CombineJSAPIPayRes extends WxpayRes {

    private String prepay_id; // 预支付交易会话标识

}
