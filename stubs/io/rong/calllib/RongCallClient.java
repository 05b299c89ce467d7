// Stand-in for RongCloud CallLib (not served): this device has no call engine, so no call session is ever active.
package io.rong.calllib;

public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    public RongCallSession getCallSession() {
        return null;
    }
}
