// Stand-in for the Dahua play component (vendor JNI media SDK, not served): one recorded file of a playback.
package com.android.dahua.dhplaycomponent.camera.inner;

public class DPSRecordFile {
    private String diskId;
    private int recordSource;
    private int beginTime;
    private int endTime;
    private String ssId;
    private String fileHandler;
    private String fileName;

    public void setDiskId(String diskId) { this.diskId = diskId; }
    public void setRecordSource(int recordSource) { this.recordSource = recordSource; }
    public void setBeginTime(int beginTime) { this.beginTime = beginTime; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
    public void setSsId(String ssId) { this.ssId = ssId; }
    public void setFileHandler(String fileHandler) { this.fileHandler = fileHandler; }
    public void setFileName(String fileName) { this.fileName = fileName; }
}
