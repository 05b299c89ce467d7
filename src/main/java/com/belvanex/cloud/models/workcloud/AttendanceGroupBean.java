/*
 * Plain serializable description of an attendance group: ids, a name, work-day and schedule
 * settings, several is-prefixed options and two int values. Every field is private, with a
 * matching getter and setter and no logic, so values pass through exactly as parsed or set.
 */
package com.belvanex.cloud.models.workcloud;

import java.io.Serializable;

public class AttendanceGroupBean implements Serializable {

    /**
     * Unlike the option fields below, this one is an int, so an absent value reads as 0 rather
     * than null.
     */
    private int associatedBusinessOutApprovelForm;//关联外勤

    private String workOvertimeCode;//加班审批
    private String id;
    /**
     * classType and classTypeStr are stored separately, and setting one never updates the other,
     * so a caller that changes one must keep the other consistent itself.
     */
    private String classType;
    private String classTypeStr;
    /**
     * Held as a single String rather than a list, so any structure inside it is left to callers to
     * parse.
     */
    private String workDays;
    private String supportJobsIds;
    /**
     * These is-prefixed options are typed String, not boolean: a check must compare text, and an
     * unset option is null, not false.
     */
    private String isOpenFace;
    private String companyId;
    private String attendanceName;
    private String isOtherAtte;
    private String isClassAtte;
    private String newAtteDate;
    private String isOpenOvertime;
    /**
     * An int, so it defaults to 0 when not provided; a 0 cannot be told apart from a missing
     * value.
     */
    private int atteUserCountTemp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWorkDays() {
        return workDays;
    }

    public void setWorkDays(String workDays) {
        this.workDays = workDays;
    }

    public String getSupportJobsIds() {
        return supportJobsIds;
    }

    public void setSupportJobsIds(String supportJobsIds) {
        this.supportJobsIds = supportJobsIds;
    }

    public String getIsOpenFace() {
        return isOpenFace;
    }

    public void setIsOpenFace(String isOpenFace) {
        this.isOpenFace = isOpenFace;
    }

    public String getWorkOvertimeCode() {
        return workOvertimeCode;
    }

    public void setWorkOvertimeCode(String workOvertimeCode) {
        this.workOvertimeCode = workOvertimeCode;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getIsClassAtte() {
        return isClassAtte;
    }

    public void setIsClassAtte(String isClassAtte) {
        this.isClassAtte = isClassAtte;
    }

    public String getIsOpenOvertime() {
        return isOpenOvertime;
    }

    public void setIsOpenOvertime(String isOpenOvertime) {
        this.isOpenOvertime = isOpenOvertime;
    }

    public String getIsOtherAtte() {
        return isOtherAtte;
    }

    public void setIsOtherAtte(String isOtherAtte) {
        this.isOtherAtte = isOtherAtte;
    }

    public int getAtteUserCountTemp() {
        return atteUserCountTemp;
    }

    public void setAtteUserCountTemp(int atteUserCountTemp) {
        this.atteUserCountTemp = atteUserCountTemp;
    }

    public String getClassTypeStr() {
        return classTypeStr;
    }

    public void setClassTypeStr(String classTypeStr) {
        this.classTypeStr = classTypeStr;
    }

    public String getAttendanceName() {
        return attendanceName;
    }

    public void setAttendanceName(String attendanceName) {
        this.attendanceName = attendanceName;
    }

    public String getNewAtteDate() {
        return newAtteDate;
    }

    public void setNewAtteDate(String newAtteDate) {
        this.newAtteDate = newAtteDate;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public int getAssociatedBusinessOutApprovelForm() {
        return associatedBusinessOutApprovelForm;
    }

    public void setAssociatedBusinessOutApprovelForm(int associatedBusinessOutApprovelForm) {
        this.associatedBusinessOutApprovelForm = associatedBusinessOutApprovelForm;
    }
}
