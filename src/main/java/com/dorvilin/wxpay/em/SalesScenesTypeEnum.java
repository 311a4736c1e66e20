/*
 * Each constant carries two fixed strings: a SALES_SCENES_ code from getType and a second digit
 * string from getO_type.
 */
package com.dorvilin.wxpay.em;

public enum SalesScenesTypeEnum {

    线下门店("SALES_SCENES_STORE","1721"),
    公众号("SALES_SCENES_MP","1837"),
    小程序("SALES_SCENES_MINI_PROGRAM","1838"),
    互联网("SALES_SCENES_WEB","1840"),
    APP("SALES_SCENES_APP","1724"),
    企业微信("SALES_SCENES_WEWORK","1841"),
    ;

    private String type;

    /**
     * The constructor sets this once alongside type, so 小程序 holds "SALES_SCENES_MINI_PROGRAM" and
     * "1838".
     */
    private String o_type;

    SalesScenesTypeEnum(String type, String o_type) {
        this.type = type;
        this.o_type = o_type;
    }

    public String getType() {
        return type;
    }

    public String getO_type() {
        return o_type;
    }
}
