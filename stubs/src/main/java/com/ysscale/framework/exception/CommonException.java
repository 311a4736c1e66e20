// Stand-in for the maker's framework library (com.ysscale.framework): base of its checked exceptions.
package com.ysscale.framework.exception;

/**
 * A failure with an optional error code and a message (msg).
 */
public class CommonException extends Exception {

    private final String code;

    private final String msg;

    public CommonException(String msg) {
        super(msg);
        this.code = null;
        this.msg = msg;
    }

    /**
     * code names the error; the arguments, joined by ",", give its message (the code alone when
     * there are none).
     */
    public CommonException(String code, Object[] args) {
        this(code, join(code, args));
    }

    private CommonException(String code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    private static String join(String code, Object[] args) {
        if (args == null || args.length == 0) {
            return code;
        }
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(arg);
        }
        return sb.toString();
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
