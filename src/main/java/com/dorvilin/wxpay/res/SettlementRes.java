/*
 * Empty response bean whose hand-written toString replaces the one Lombok would generate.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;

@Data
public class SettlementRes extends WxpayRes {

    @Override
    public String toString() {
        return "SettlementRes()";
    }
}
