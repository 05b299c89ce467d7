/*
 * Mutable file entry with name, type and URL as text and a size as a double.
 */
package com.belvanex.cloud.models.workcloud;

public class NetDiskFileBean {

    private String name;
    private String type;
    private String fileUrl;
    /**
     * A double, so fractional sizes are kept; this class fixes no unit.
     */
    private double size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }
}
