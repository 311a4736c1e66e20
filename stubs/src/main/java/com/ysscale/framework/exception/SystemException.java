// Stand-in for the maker's framework library (com.ysscale.framework): a technical failure (I/O, signing, parsing).
package com.ysscale.framework.exception;

public class SystemException extends CommonException {

    public SystemException(String msg) {
        super(msg);
    }

    public SystemException(String code, Object[] args) {
        super(code, args);
    }
}
