/*
 * Maps two Chinese labels to wire codes returned by getType; BankAccountTypeEnum holds the same
 * two codes.
 */
package com.dorvilin.wxpay.em;

public enum  AccountTypeEnum {

    对公银行账户("BANK_ACCOUNT_TYPE_CORPORATE"),
    经营者个人银行卡("BANK_ACCOUNT_TYPE_PERSONAL"),
    ;


    private String type;

    AccountTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
