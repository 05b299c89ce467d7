/*
 * Collects the data for a new member through setters only, so its values cannot be read back
 * through its own methods. It covers contact, identity, office, position, work type, status,
 * entryDate, monthTry and workLocation. All sixteen fields are Strings and are never checked for
 * format; each stays null unless set. The class implements Serializable.
 */
package com.belvanex.cloud.models.contacts;

import java.io.Serializable;

public class AddMemberBean implements Serializable {

    private String mobile;
    private String name;
    private String sex;
    private String email;
    private String no;
    /**
     * The office and the position each carry both an id and a name. They are set separately, and
     * nothing here keeps each pair consistent.
     */
    private String toOfficeId;
    private String toOfficeName;
    private String toPositionId;
    private String toPositionName;
    private String identificationType;
    private String identificationNumber;
    private String workType;
    private String status;
    /**
     * A String, so any date format is accepted as given.
     */
    private String entryDate;
    private String monthTry;
    private String workLocation;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setToOfficeId(String toOfficeId) {
        this.toOfficeId = toOfficeId;
    }

    public void setToOfficeName(String toOfficeName) {
        this.toOfficeName = toOfficeName;
    }

    public void setToPositionId(String toPositionId) {
        this.toPositionId = toPositionId;
    }

    public void setToPositionName(String toPositionName) {
        this.toPositionName = toPositionName;
    }

    public void setIdentificationType(String identificationType) {
        this.identificationType = identificationType;
    }

    public void setIdentificationNumber(String identificationNumber) {
        this.identificationNumber = identificationNumber;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public void setMonthTry(String monthTry) {
        this.monthTry = monthTry;
    }

    public void setWorkLocation(String workLocation) {
        this.workLocation = workLocation;
    }
}
