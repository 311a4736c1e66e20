/*
 * Payment-utility business exception built from a PayUtilInternational entry's code and
 * description, or from a plain message, and tagged with the application name pay-util.
 */
package com.dorvilin.exp;

import com.dorvilin.common.exception.ProfessionalException;

public class PayUtilException extends ProfessionalException {

    public PayUtilException(PayUtilInternational international) {
        super(international.getJsl(),international.getDescription());
    }

    /**
     * Sends the caller's message arguments to the parent instead of the entry's description.
     */
    public PayUtilException(PayUtilInternational international, Object... message) {
        super(international.getJsl(),message);
    }

    public PayUtilException(String message) {
        super(message);
    }


    public String getApplication() {
        return "pay-util";
    }
}
