/*
 * Holds a single constant, 异常失败等, whose getType returns "NO_SUCC".
 */
package com.dorvilin.wxpay.em;

public enum WithDrawBillTypeOAV3Enum {


    异常失败等("NO_SUCC"),
    ;

    private String type;

    WithDrawBillTypeOAV3Enum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
