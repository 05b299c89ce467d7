/*
 * One file attached to a work-circle post, with a type string, a remote URL, an optional local
 * path and a link back to its post, all kept as given with no checks.
 */
package com.belvanex.cloud.models.colleague;

import java.io.Serializable;

public class WorkCircleFiles implements Serializable{
    private String fileType;  //文件类型
    private String fileUrl;   //文件路径
    private WorkCircle workcircle;
    private String localPath;  //本地路径

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Leaves all four fields null until their setters run.
     */
    public WorkCircleFiles() {
    }

    /**
     * Sets only type and URL, so localPath and workcircle stay null until set separately.
     */
    public WorkCircleFiles(String fileType, String fileUrl) {
        this.fileType = fileType;
        this.fileUrl = fileUrl;
    }

    public WorkCircle getWorkcircle() {
        return workcircle;
    }

    public void setWorkcircle(WorkCircle workcircle) {
        this.workcircle = workcircle;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
