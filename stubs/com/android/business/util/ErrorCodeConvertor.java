// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): SDK result codes are used as business codes unchanged.
package com.android.business.util;

public class ErrorCodeConvertor {
    public static int convert(int code) {
        return code;
    }
}
