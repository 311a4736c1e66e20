/*
 * Holds the prepay_id from a combined order reply; Lombok generates its getter, setter and
 * toString.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString
@NoArgsConstructor
public class CombineAPPPayRes extends WxpayRes {
    private String prepay_id;
}
