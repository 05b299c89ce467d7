/*
 * Serializable event carrying one face URL string, set at construction and changeable afterwards;
 * a null value is stored without any check.
 */
package com.belvanex.cloud.models.studybar;

import java.io.Serializable;

public class FaceRetryAuthEvent implements Serializable {

    private String faceUrl;

    public FaceRetryAuthEvent(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
