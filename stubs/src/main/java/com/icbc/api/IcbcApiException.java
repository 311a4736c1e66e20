// Stand-in for the ICBC open platform SDK (com.icbc.api), which no package registry serves:
// the error a call to the ICBC gateway ends in (no answer, bad answer, bad signature).
package com.icbc.api;

public class IcbcApiException extends Exception {

    public IcbcApiException(String message) {
        super(message);
    }

    public IcbcApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
