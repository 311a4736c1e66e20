/*
 * Maps two Chinese roles to LEGAL and SUPER, with a static lookup from code to constant.
 */
package com.dorvilin.wxpay.em;

import org.apache.commons.lang3.StringUtils;

public enum ContactType {

    经营者_法人("LEGAL"),
    经办人("SUPER"),
    ;


    private String type;

    ContactType(String type) {
        this.type = type;
    }

    /**
     * Searches values() ignoring case, so "super" returns 经办人. Null, empty, blank or unknown input
     * returns null, and isNotBlank runs first so a null argument never reaches equalsIgnoreCase.
     */
    public static ContactType type(String type){
        if (StringUtils.isNotBlank(type)) {
            for (ContactType contactType : ContactType.values()) {
                if (type.equalsIgnoreCase(contactType.getType())) {
                    return contactType;
                }
            }
        }
        return null;
    }

    public String getType() {
        return type;
    }
}
