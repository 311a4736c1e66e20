/*
 * Each constant holds a SUBJECT_TYPE_ code and a digit string returned by getSettlement.
 */
package com.dorvilin.wxpay.em;

public enum SubjectTypeEnum {

    个体户("SUBJECT_TYPE_INDIVIDUAL","719"),
    企业("SUBJECT_TYPE_ENTERPRISE","716"),
    党政机关及事业单位("SUBJECT_TYPE_INSTITUTIONS","725"),
    其他组织("SUBJECT_TYPE_OTHERS","727"),
    ;

    private String type;

    /**
     * This is a plain String rather than a SettlementIdEnum; 个体户 gives "719", which equals
     * S719.getType().
     */
    private String settlement;

    SubjectTypeEnum(String type, String settlement) {
        this.type = type;
        this.settlement = settlement;
    }

    public String getType() {
        return type;
    }

    public String getSettlement() {
        return settlement;
    }
}
