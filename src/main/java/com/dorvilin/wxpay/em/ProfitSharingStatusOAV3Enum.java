/*
 * Maps four Chinese status labels to ACCEPTED, PROCESSING, FINISHED and CLOSED; there is no
 * reverse lookup here.
 */
package com.dorvilin.wxpay.em;

public enum ProfitSharingStatusOAV3Enum {

    受理成功("ACCEPTED"),
    处理中("PROCESSING"),
    分账成功("FINISHED"),
    处理失败已关单("CLOSED"),
    ;

    private String type;

    ProfitSharingStatusOAV3Enum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
