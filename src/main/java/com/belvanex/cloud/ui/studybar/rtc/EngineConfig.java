/*
 * Plain mutable holder for engine settings: a video dimension index, a stats-display flag, three
 * mirror indexes, the channel name and the uid. Nothing is validated, and unset fields read as 0,
 * false or null.
 */
package com.belvanex.cloud.ui.studybar.rtc;

public class EngineConfig {
    /**
     * Stored and returned as given. Keeping it in a valid range is left to the caller, and the
     * same holds for the three mirror indexes below.
     */
    private int mVideoDimenIndex;
    private boolean mIfShowVideoStats;
    private int mMirrorLocalIndex;
    private int mMirrorRemoteIndex;
    private int mMirrorEncodeIndex;
    /**
     * Null until setChannelName is called.
     */
    private String mChannelName;
    private int mUid;

    public int getVideoDimenIndex() {
        return mVideoDimenIndex;
    }

    public void setVideoDimenIndex(int index) {
        mVideoDimenIndex = index;
    }

    public boolean ifShowVideoStats() {
        return mIfShowVideoStats;
    }

    public void setIfShowVideoStats(boolean show) {
        mIfShowVideoStats = show;
    }

    public int getMirrorLocalIndex() {
        return mMirrorLocalIndex;
    }

    public void setMirrorLocalIndex(int index) {
        mMirrorLocalIndex = index;
    }

    public int getMirrorRemoteIndex() {
        return mMirrorRemoteIndex;
    }

    public void setMirrorRemoteIndex(int index) {
        mMirrorRemoteIndex = index;
    }

    public int getMirrorEncodeIndex() {
        return mMirrorEncodeIndex;
    }

    public void setMirrorEncodeIndex(int index) {
        mMirrorEncodeIndex = index;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public void setChannelName(String channelName) {
        mChannelName = channelName;
    }

    public int getUid() {
        return mUid;
    }

    public void setUid(int uid) {
        mUid = uid;
    }
}
