// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): push message command codes.
package com.android.business.common;

public enum PushMessageCode {
    DPSDK_CMD_CMS_CLOSE(1001), DPSDK_CMD_GENERALJSONTRANSPORT(1002), DPSDK_CMD_SENDDATATOMDL(1003);

    private final int value;

    PushMessageCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
