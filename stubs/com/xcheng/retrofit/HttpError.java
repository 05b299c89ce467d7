// Stand-in for retrofit-helper (com.xcheng:retrofit-helper, not served): the error handed to BodyCallback.onError.
package com.xcheng.retrofit;

public class HttpError extends RuntimeException {
    public HttpError(String msg, Throwable cause) {
        super(msg, cause);
    }

    @Override
    public String toString() {
        return "HttpError{msg=" + getMessage() + ", cause=" + getCause() + "}";
    }
}
