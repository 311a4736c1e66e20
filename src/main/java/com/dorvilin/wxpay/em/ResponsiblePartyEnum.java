/*
 * Maps three Chinese labels to lower-case codes and parses a code back into a constant, rejecting
 * anything else with PayUtilException.
 */
package com.dorvilin.wxpay.em;

import com.dorvilin.exp.PayUtilException;
import com.dorvilin.exp.PayUtilInternational;

public enum ResponsiblePartyEnum {

    商户("merchant"),
    服务商("distributor"),
    全额退款("all"),
    ;

    private final String type;

    ResponsiblePartyEnum(String type) {
        this.type = type;
    }

    /**
     * Matching is exact and case-sensitive, unlike ContactType. "merchant" gives 商户, but
     * "Merchant", null or any unknown code throws PayUtilException carrying
     * PayUtilInternational.暂不支持 rather than returning null.
     */
    public static ResponsiblePartyEnum responsibleParty(String responsibleParty) throws PayUtilException {
        if (商户.getType().equals(responsibleParty)) {
            return 商户;
        } else if (服务商.getType().equals(responsibleParty)) {
            return 服务商;
        } else if (全额退款.getType().equals(responsibleParty)) {
            return 全额退款;
        } else {
            throw new PayUtilException(PayUtilInternational.暂不支持);
        }
    }

    public String getType() {
        return type;
    }
}
