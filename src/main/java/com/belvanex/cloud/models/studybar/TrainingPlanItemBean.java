/*
 * Serializable five-field text record with a getter and setter for each, filled through the
 * implicit no-argument constructor; every field stays null until its setter runs.
 */
package com.belvanex.cloud.models.studybar;

import java.io.Serializable;

public class TrainingPlanItemBean implements Serializable {

    private String id;
    private String name;
    /**
     * One String rather than a list, stored and returned unchanged.
     */
    private String files;
    private String endDate;
    private String lecturerName;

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

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }
}
