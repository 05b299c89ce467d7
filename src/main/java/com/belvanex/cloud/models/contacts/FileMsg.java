/*
 * Plain mutable holder for one file entry: a name, a URL string, a type string and a numeric size,
 * each with its own getter and setter.
 */
package com.belvanex.cloud.models.contacts;

public class FileMsg {

    private String name;
    private String fileUrl;
    private String type;
    /**
     * Stored as a double with no unit or rounding applied here, and defaults to 0.0 until set.
     */
    private double size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }
}
