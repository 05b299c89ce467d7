// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): parsed general JSON reply.
package com.android.business.dpsdk.entity;

public class GeneralJsonRevInfo {
    public boolean result;
    public Error error;
    public Object params;

    public static class Error {
        public int code;
        public String message;
    }
}
