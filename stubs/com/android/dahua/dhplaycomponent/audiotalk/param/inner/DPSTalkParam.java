// Stand-in for the Dahua play component (vendor JNI media SDK, not served): intercom parameters.
package com.android.dahua.dhplaycomponent.audiotalk.param.inner;

/**
 * Stores intercom settings through setters only, and nothing in this class reads them back.
 */
public class DPSTalkParam {
    private String cameraID;
    private String dpHandle;
    private int encodeType;
    private int sampleDepth;
    private int sampleRate;
    private int talkType;
    private int transMode;

    public void setCameraID(String cameraID) { this.cameraID = cameraID; }
    public void setDpHandle(String dpHandle) { this.dpHandle = dpHandle; }
    public void setEncodeType(int encodeType) { this.encodeType = encodeType; }
    public void setSampleDepth(int sampleDepth) { this.sampleDepth = sampleDepth; }
    public void setSampleRate(int sampleRate) { this.sampleRate = sampleRate; }
    public void setTalkType(int talkType) { this.talkType = talkType; }
    public void setTransMode(int transMode) { this.transMode = transMode; }
}
