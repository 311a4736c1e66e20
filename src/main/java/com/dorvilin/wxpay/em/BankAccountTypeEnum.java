/*
 * Has the same labels and codes as AccountTypeEnum but is a distinct type, so one cannot be passed
 * where the other is expected.
 */
package com.dorvilin.wxpay.em;

public enum BankAccountTypeEnum {

    对公银行账户("BANK_ACCOUNT_TYPE_CORPORATE"),
    经营者个人银行卡("BANK_ACCOUNT_TYPE_PERSONAL"),
    ;


    private String type;

    BankAccountTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
