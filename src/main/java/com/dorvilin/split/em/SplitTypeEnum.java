/*
 * Defines two split kinds, each holding the string that getType returns for it.
 */
package com.dorvilin.split.em;

/**
 * @Title SplitTypeEnum
 */
public enum  SplitTypeEnum {

    普通分账("transfer"), 补差("replenish");

    private String type;

    SplitTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
