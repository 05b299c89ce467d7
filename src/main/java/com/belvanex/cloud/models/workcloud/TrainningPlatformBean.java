/*
 * Serializable record of an int thirdType plus an icon URL, a slogan, a download description and
 * an Android download URL, each with a getter and setter.
 */
package com.belvanex.cloud.models.workcloud;

import java.io.Serializable;

public class TrainningPlatformBean implements Serializable {

    /**
     * Raw int, 0 until set; this class attaches no meaning to its values.
     */
    private int thirdType;
    private String iconUrl;
    private String slogan;
    private String downloadDescription;
    /**
     * Stored unchanged; no URL validation happens here.
     */
    private String androidDownloadUrl;

    public int getThirdType() {
        return thirdType;
    }

    public void setThirdType(int thirdType) {
        this.thirdType = thirdType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getDownloadDescription() {
        return downloadDescription;
    }

    public void setDownloadDescription(String downloadDescription) {
        this.downloadDescription = downloadDescription;
    }

    public String getAndroidDownloadUrl() {
        return androidDownloadUrl;
    }

    public void setAndroidDownloadUrl(String androidDownloadUrl) {
        this.androidDownloadUrl = androidDownloadUrl;
    }
}
