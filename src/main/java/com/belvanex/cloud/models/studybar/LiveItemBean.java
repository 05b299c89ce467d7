/*
 * Serializable mutable record of one item, holding string fields and int fields behind plain
 * getters and setters. No method validates or derives anything, so ints stay 0 and strings null
 * until set. The class relies on its implicit no-argument constructor, which reflective
 * deserializers need.
 */
package com.belvanex.cloud.models.studybar;

import java.io.Serializable;

public class LiveItemBean implements Serializable {

    private String id;
    private String title;
    private String lecturer;
    /**
     * Held as raw text; nothing here parses it, so its format is whatever the producer supplies.
     */
    private String startDate;
    private String files;
    private String punchCopy;
    private int status;
    /**
     * needFace, openFace and openPunch are independent ints; no method here enforces any
     * combination of them.
     */
    private int needFace;
    private int openFace;
    private int openPunch;
    /**
     * Plain int with no unit conversion and no check against punchEndDuration, so callers must
     * keep any ordering or range between the two.
     */
    private int punchStartDuration;
    private int punchEndDuration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLecturer() {
        return lecturer;
    }

    public void setLecturer(String lecturer) {
        this.lecturer = lecturer;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getPunchCopy() {
        return punchCopy;
    }

    public void setPunchCopy(String punchCopy) {
        this.punchCopy = punchCopy;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNeedFace() {
        return needFace;
    }

    public void setNeedFace(int needFace) {
        this.needFace = needFace;
    }

    public int getOpenFace() {
        return openFace;
    }

    public void setOpenFace(int openFace) {
        this.openFace = openFace;
    }

    public int getOpenPunch() {
        return openPunch;
    }

    public void setOpenPunch(int openPunch) {
        this.openPunch = openPunch;
    }

    public int getPunchStartDuration() {
        return punchStartDuration;
    }

    public void setPunchStartDuration(int punchStartDuration) {
        this.punchStartDuration = punchStartDuration;
    }

    public int getPunchEndDuration() {
        return punchEndDuration;
    }

    public void setPunchEndDuration(int punchEndDuration) {
        this.punchEndDuration = punchEndDuration;
    }
}
