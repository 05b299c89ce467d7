/*
 * Serializable mutable record of one plan entry, built through the implicit no-argument
 * constructor and filled field by field through setters. It carries text such as names, dates,
 * file references and a URL alongside int flags and counters. The class computes and validates
 * nothing, so each getter returns what its setter last stored, with 0 or null before that.
 * StudyPlanListBean holds these items as an ordered list.
 */
package com.belvanex.cloud.models.studybar;

import java.io.Serializable;

public class StudyPlanItemBean implements Serializable {

    private String id;
    private String name;
    /**
     * Kept as unparsed text; nothing here parses it or compares it with any time.
     */
    private String endDate;
    /**
     * A single String, not a list; any multi-file encoding inside it is left to producer and
     * consumer.
     */
    private String files;
    private String materialUrl;
    private String punchCopy;
    private int status;
    /**
     * Stored as given, with no clamp to 0 through 100, so out-of-range values pass straight
     * through.
     */
    private int finishPercentage;
    private int needFace;
    private int openFace;
    private int openPunch;
    /**
     * An int, so this field cannot hold a fractional value.
     */
    private int playMultiple;
    private int fastEnter;
    /**
     * Paired with punchEndDuration below; neither setter checks that one precedes or bounds the
     * other.
     */
    private int punchStartDuration;
    private int punchEndDuration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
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

    public int getFinishPercentage() {
        return finishPercentage;
    }

    public void setFinishPercentage(int finishPercentage) {
        this.finishPercentage = finishPercentage;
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

    public int getPlayMultiple() {
        return playMultiple;
    }

    public void setPlayMultiple(int playMultiple) {
        this.playMultiple = playMultiple;
    }

    public int getFastEnter() {
        return fastEnter;
    }

    public void setFastEnter(int fastEnter) {
        this.fastEnter = fastEnter;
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
