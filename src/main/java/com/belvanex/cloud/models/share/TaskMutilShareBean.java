/*
 * Carries a company id plus userIds and departmentIds, each held as a single String rather than a
 * list. Several ids must therefore be joined into, and split out of, one string outside this
 * class.
 */
package com.belvanex.cloud.models.share;

public class TaskMutilShareBean {

    private String companyId;
    private String userIds;
    private String departmentIds;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public String getDepartmentIds() {
        return departmentIds;
    }

    public void setDepartmentIds(String departmentIds) {
        this.departmentIds = departmentIds;
    }
}
