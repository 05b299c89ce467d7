/*
 * Mutable description of one file: name, path, a time kept as text and a size held as a long.
 */
package com.belvanex.cloud.models.workcloud;

public class FileInfo {

    private String fileName;
    private String filePath;
    private String time;
    /**
     * A long rather than an int, so values beyond Integer.MAX_VALUE (2,147,483,647) fit; no unit
     * conversion is done here.
     */
    private long fileSize;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
