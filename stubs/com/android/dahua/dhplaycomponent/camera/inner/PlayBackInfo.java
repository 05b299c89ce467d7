// Stand-in for the Dahua play component (vendor JNI media SDK, not served): playback range parameters.
package com.android.dahua.dhplaycomponent.camera.inner;

import java.util.List;

/**
 * Stores playback range settings through setters only, and nothing in this class reads them back.
 */
public class PlayBackInfo {
    private boolean isBack;
    private int needBeginTime;
    private boolean playBackByTime;
    private int beginTime;
    private int endTime;
    private List<DPSRecordFile> recordFileList;

    public void setIsBack(boolean isBack) { this.isBack = isBack; }
    public void setNeedBeginTime(int needBeginTime) { this.needBeginTime = needBeginTime; }
    public void setPlayBackByTime(boolean playBackByTime) { this.playBackByTime = playBackByTime; }
    public void setBeginTime(int beginTime) { this.beginTime = beginTime; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
    public void setRecordFileList(List<DPSRecordFile> recordFileList) { this.recordFileList = recordFileList; }
}
