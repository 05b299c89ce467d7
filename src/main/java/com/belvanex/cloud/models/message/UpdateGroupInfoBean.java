/*
 * Carries two strings, an id and a groupName, with plain accessors. Neither is checked, so both
 * may be null or empty.
 */
package com.belvanex.cloud.models.message;

public class UpdateGroupInfoBean {

    private String id;
    private String groupName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
