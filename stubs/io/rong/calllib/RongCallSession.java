// Stand-in for RongCloud CallLib (not served): one call's start time and media type.
package io.rong.calllib;

public class RongCallSession {
    private final long startTime;
    private final RongCallCommon.CallMediaType mediaType;

    public RongCallSession(long startTime, RongCallCommon.CallMediaType mediaType) {
        this.startTime = startTime;
        this.mediaType = mediaType;
    }

    public long getStartTime() {
        return startTime;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }
}
