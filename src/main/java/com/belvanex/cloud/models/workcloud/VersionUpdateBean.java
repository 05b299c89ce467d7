/*
 * Mutable update record in which every field, versionCode and required included, is a String.
 */
package com.belvanex.cloud.models.workcloud;

public class VersionUpdateBean {

    private String versionName;
    /**
     * Text, so comparing codes numerically needs parsing, because as strings "10" sorts before
     * "9".
     */
    private String versionCode;
    private String url;
    private String remarks;
    /**
     * A String, not a boolean; the reading code decides which text counts as set.
     */
    private String required;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }
}
