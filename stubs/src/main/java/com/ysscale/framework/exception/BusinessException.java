// Stand-in for the maker's framework library (com.ysscale.framework): a rejected business rule or request.
package com.ysscale.framework.exception;

public class BusinessException extends CommonException {

    public BusinessException(String msg) {
        super(msg);
    }

    public BusinessException(String code, Object[] args) {
        super(code, args);
    }
}
