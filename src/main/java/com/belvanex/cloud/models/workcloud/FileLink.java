/*
 * Final holder pairing a file link string with an int operate code; operate reads 0 until set.
 */
package com.belvanex.cloud.models.workcloud;

public final class FileLink {
    private String fileLink;
    private int operate;

    public String getFileLink() {
        return fileLink;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }
}
