/*
 * Serializable record of one catalogue entry: a name, a lecturer, a location, start and end dates
 * as text, and an int status, each reached through a plain getter and setter.
 */
package com.belvanex.cloud.models.studybar;

import java.io.Serializable;

public class TrainingPlanCatalogueOfflineBean implements Serializable {

    private String offlineName;
    private String lecturerName;
    private String location;
    /**
     * startDate and endDate are independent strings; no setter checks that the start falls before
     * the end.
     */
    private String startDate;
    private String endDate;
    /**
     * Raw int with no range check, 0 until set; only callers give its values meaning.
     */
    private int status;

    public String getOfflineName() {
        return offlineName;
    }

    public void setOfflineName(String offlineName) {
        this.offlineName = offlineName;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
