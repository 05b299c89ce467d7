/*
 * Serializable holder of four text values with getters and setters; every field, videoDuration
 * included, is a String, so nothing here converts or checks durations or URLs.
 */
package com.belvanex.cloud.models.studybar;

import java.io.Serializable;

public class PastPeriodItemBean implements Serializable {

    private String videoName;
    private String videoUrl;
    private String thumbnailUrl;
    /**
     * Text, not a number; any arithmetic on it needs parsing by the caller.
     */
    private String videoDuration;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }
}
