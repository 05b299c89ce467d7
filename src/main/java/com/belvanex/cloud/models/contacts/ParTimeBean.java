/*
 * Flat record of five string fields, office, position, departmentName, departmengPosition and
 * reportPeople, each with a plain getter and setter and no validation.
 */
package com.belvanex.cloud.models.contacts;

public class ParTimeBean {

    private String office;
    private String position;
    private String departmentName;
    /**
     * Field and accessors share this exact spelling; renaming one without the others would split
     * the property for any code that matches on names.
     */
    private String departmengPosition;
    private String reportPeople;

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmengPosition() {
        return departmengPosition;
    }

    public void setDepartmengPosition(String departmengPosition) {
        this.departmengPosition = departmengPosition;
    }

    public String getReportPeople() {
        return reportPeople;
    }

    public void setReportPeople(String reportPeople) {
        this.reportPeople = reportPeople;
    }
}
