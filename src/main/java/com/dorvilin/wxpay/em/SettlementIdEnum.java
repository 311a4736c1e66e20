/*
 * Each constant is the letter S followed by its own getType value, so S703 returns "703".
 */
package com.dorvilin.wxpay.em;

public enum SettlementIdEnum {

    /**
     * Declaration order is not numeric, so ordinal() and compareTo do not sort by code.
     */
    S703("703"),
    S719("719"),
    S720("720"),
    S746("746"),
    S721("721"),
    S716("716"),
    S715("715"),
    S714("714"),
    S713("713"),
    S728("728"),
    S711("711"),
    S717("717"),
    S730("730"),
    S718("718"),
    S739("739"),
    ;

    private String type;

    SettlementIdEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }


}
