/*
 * Carries a single string, groupsQrcode, which stays null until its setter runs.
 */
package com.belvanex.cloud.models.message;

public class GroupQrCodeBean {

    private String groupsQrcode;

    public String getGroupsQrcode() {
        return groupsQrcode;
    }

    public void setGroupsQrcode(String groupsQrcode) {
        this.groupsQrcode = groupsQrcode;
    }
}
