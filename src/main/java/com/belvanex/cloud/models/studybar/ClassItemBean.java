/*
 * Describes one entry with ids that link it to a class, a column and a study plan, along with
 * material type and link, lecturer and file strings, and int counters for totals, last position,
 * finish rate and study plan progress. It implements Serializable and has only String, int, double
 * and boolean fields, so every instance serializes with default Java serialization. The checked
 * flag sits beside the data fields and uses the same plain accessors.
 */
package com.belvanex.cloud.models.studybar;

import java.io.Serializable;

public class ClassItemBean implements Serializable {

    private String id;
    private String name;
    /**
     * A single String, not a list, so any format for several files is handled outside this class.
     */
    private String files;
    private String lecturerName;
    private String materialType;
    private String materialUrl;
    private String classId;
    private String columnId;
    private String studyPlanId;
    private String studyPlanName;
    private int type;
    private int totalCount;
    /**
     * Defaults to 0 when unset, and nothing here bounds it by totalCount.
     */
    private int lastPosition;
    /**
     * An int, so it holds whole numbers only. No range such as 0 to 100 is checked, and
     * setFinishRate stores whatever it is given.
     */
    private int finishRate;
    private int studyPlanCount;
    /**
     * An int, while studyPlanId is a String. This class neither relates the two nor checks this
     * value against studyPlanCount.
     */
    private int lastStudyPlan;
    /**
     * Defaults to 0.0, and this class never computes it from the counters.
     */
    private double average;
    /**
     * Defaults to false. It is not transient, so it travels with the item through serialization
     * along with the data fields.
     */
    private boolean checked;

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

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getStudyPlanId() {
        return studyPlanId;
    }

    public void setStudyPlanId(String studyPlanId) {
        this.studyPlanId = studyPlanId;
    }

    public String getStudyPlanName() {
        return studyPlanName;
    }

    public void setStudyPlanName(String studyPlanName) {
        this.studyPlanName = studyPlanName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getFinishRate() {
        return finishRate;
    }

    public void setFinishRate(int finishRate) {
        this.finishRate = finishRate;
    }

    public int getStudyPlanCount() {
        return studyPlanCount;
    }

    public void setStudyPlanCount(int studyPlanCount) {
        this.studyPlanCount = studyPlanCount;
    }

    public int getLastStudyPlan() {
        return lastStudyPlan;
    }

    public void setLastStudyPlan(int lastStudyPlan) {
        this.lastStudyPlan = lastStudyPlan;
    }

    public double getAverage() {
        return average;
    }

    public void setAverage(double average) {
        this.average = average;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
