/*
 * Pairs three Chinese labels with the upper-case codes BASIC, OPERATION and FEES, returned by
 * getType.
 */
package com.dorvilin.wxpay.em;

public enum AccountTypeOAV3Enum {

    基本账户("BASIC"),

    运营账户("OPERATION"),

    手续费账户("FEES"),
    ;


    private String type;

    AccountTypeOAV3Enum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
