/*
 * Read-only triple of name, url and size, set once by the constructor; size is text, not a number.
 */
package com.belvanex.cloud.models.workcloud;

public class UploadBean {

    private String name;
    private String url;
    private String size;

    public UploadBean(String name, String url, String size) {
        this.name = name;
        this.url = url;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getSize() {
        return size;
    }
}
