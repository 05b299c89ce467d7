/*
 * Event holding one int type, which stays 0 unless setType is called.
 */
package com.belvanex.cloud.ui.message;

public class GroupMemberAddCloseEvent {
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
