// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): a recording on the platform.
package com.android.business.entity;

import java.io.Serializable;

public class RecordInfo implements Serializable {
    public enum RecordResource {
        Device, Platform
    }

    public enum RecordEventType {
        All
    }

    public enum StreamType {
        All_Type
    }

    private long startTime;
    private long endTime;
    private String ssId;
    private String fileHandle;
    private String fileName;
    private String diskId;

    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
    public String getSsId() { return ssId; }
    public String getFileHandle() { return fileHandle; }
    public String getFileName() { return fileName; }
    public String getDiskId() { return diskId; }
}
