/*
 * Checked exception that carries an optional error code beside its message. The single-message
 * constructor leaves the code null.
 */
package com.dorvilin.common.exception;

import java.util.Arrays;

/**
 * 业务异常基类：携带错误码及描述
 */
public class ProfessionalException extends Exception {

    private final String code;

    public ProfessionalException(String code, String description) {
        super(description);
        this.code = code;
    }

    /**
     * A call with exactly two Strings binds to the (code, description) constructor, not this one.
     * Here the parts are joined by Arrays.toString, so ("E1", "a", 3) gives the message "[a, 3]".
     */
    public ProfessionalException(String code, Object... message) {
        super(message == null ? null : Arrays.toString(message));
        this.code = code;
    }

    public ProfessionalException(String message) {
        super(message);
        this.code = null;
    }

    public String getCode() {
        return code;
    }
}
