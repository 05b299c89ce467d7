/*
 * Holds the result of a face check: a result string, an image URL and an integer punch type, all
 * set by the constructor and changeable by setters. The class is Serializable, so a whole instance
 * can be written out with Java serialization.
 */
package com.belvanex.cloud.models.face;

import java.io.Serializable;

public class FaceResultBean implements Serializable{
    private String faceResult;
    private String faceUrl;
    /**
     * Plain int, so a bean built without a chosen value would still carry 0; nothing in this class
     * limits its range.
     */
    private int punchType;

    public FaceResultBean(String faceResult, String faceUrl, int punchType) {
        this.faceResult = faceResult;
        this.faceUrl = faceUrl;
        this.punchType = punchType;
    }

    public String getFaceResult() {
        return faceResult;
    }

    public void setFaceResult(String faceResult) {
        this.faceResult = faceResult;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getPunchType() {
        return punchType;
    }

    public void setPunchType(int punchType) {
        this.punchType = punchType;
    }
}
