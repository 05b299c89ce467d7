/*
 * Mutable pair of a file string and a URL string, both null until their setters run.
 */
package com.belvanex.cloud.models.workcloud;

public class FaceIdCardBean {

    private String file;
    private String url;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
