/*
 * Each constant carries a string identical to its own Chinese name, so getType() and name() return
 * the same text and valueOf(getType()) gives the constant back.
 */
package com.dorvilin.wxpay.em;

public enum AccountBankEnum {

    工商银行("工商银行"),
    交通银行("交通银行"),
    招商银行("招商银行"),
    民生银行("民生银行"),
    中信银行("中信银行"),
    浦发银行("浦发银行"),
    兴业银行("兴业银行"),
    光大银行("光大银行"),
    广发银行("广发银行"),
    平安银行("平安银行"),
    北京银行("北京银行"),
    华夏银行("华夏银行"),
    农业银行("农业银行"),
    建设银行("建设银行"),
    邮政储蓄银行("邮政储蓄银行"),
    中国银行("中国银行"),
    宁波银行("宁波银行"),
    其他银行("其他银行"),
    ;

    private String type;

    AccountBankEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
