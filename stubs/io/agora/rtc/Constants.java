// Stand-in for Agora RTC SDK 3.4 (io.agora.rtc:full-sdk, native engine; a device/media engine): engine constants.
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
    public static final int LOG_FILTER_INFO = 0x000f;
    public static final int LOG_FILTER_WARNING = 0x000e;
    public static final int LOG_FILTER_ERROR = 0x000c;
    public static final int LOG_FILTER_CRITICAL = 0x0008;
}
