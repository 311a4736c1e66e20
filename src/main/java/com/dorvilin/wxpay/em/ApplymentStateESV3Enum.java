/*
 * Maps eight Chinese state labels to APPLYMENT_STATE_ codes.
 */
package com.dorvilin.wxpay.em;

public enum ApplymentStateESV3Enum {

    编辑中("APPLYMENT_STATE_EDITTING"),
    审核中("APPLYMENT_STATE_AUDITING"),
    已驳回("APPLYMENT_STATE_REJECTED"),
    待账户验证("APPLYMENT_STATE_TO_BE_CONFIRMED"),
    待签约("APPLYMENT_STATE_TO_BE_SIGNED"),
    开通权限中("APPLYMENT_STATE_SIGNING"),
    已完成("APPLYMENT_STATE_FINISHED"),
    已作废("APPLYMENT_STATE_CANCELED"),
    ;


    private String type;

    ApplymentStateESV3Enum(String type) {
        this.type = type;
    }

    /**
     * There is no reverse lookup here, so turning a code back into a constant means looping over
     * values() and comparing getType, because valueOf expects the Chinese name.
     */
    public String getType() {
        return type;
    }
}
