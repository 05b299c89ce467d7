/*
 * Holds three strings: type, userId and isGroup. isGroup is a String rather than a boolean, so
 * callers compare text values and must handle null when it was never set.
 */
package com.belvanex.cloud.models.share;

public class TaskShareBean {

    private String type;
    private String userId;
    private String isGroup;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(String isGroup) {
        this.isGroup = isGroup;
    }
}
