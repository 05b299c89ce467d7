/*
 * Holds one int type, set once in the constructor; there is no setter.
 */
package com.belvanex.cloud.ui.message;

public class GroupSettingEvent {

    private int type;

    public GroupSettingEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
