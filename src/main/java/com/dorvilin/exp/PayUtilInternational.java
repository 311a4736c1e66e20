/*
 * Lists the pay-utility error cases, each with a numeric code and a description. getJsl prefixes
 * the code with PayConstant.JSL_PREFIX to form the outward error code.
 */
package com.dorvilin.exp;

import com.dorvilin.PayConstant;

/**
 * 支付工具错误码：getJsl() 为带 pay-util 前缀的错误码，getDescription() 为错误描述
 */
public enum PayUtilInternational {

    暂不支持("1001", "暂不支持"),

    类型不存在("1002", "类型不存在"),

    类型不支持("1003", "类型不支持");

    private final String code;

    private final String description;

    PayUtilInternational(String code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * 错误码，如 JSL-pay-util-1001
     */
    public String getJsl() {
        // This is plain concatenation with no separator added, so any delimiter must already be
        // part of the prefix.
        return PayConstant.JSL_PREFIX + code;
    }

    public String getDescription() {
        return description;
    }
}
