// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): error raised by the business calls.
package com.android.business.exception;

public class BusinessException extends Exception {
    public int errorCode;
    public int innerCode;

    public BusinessException(int code) {
        this(code, "error " + code);
    }

    public BusinessException(int code, int innerCode) {
        this(code, "error " + code + " (" + innerCode + ")");
        this.innerCode = innerCode;
    }

    public BusinessException(int code, String message) {
        super(message);
        this.errorCode = code;
    }
}
