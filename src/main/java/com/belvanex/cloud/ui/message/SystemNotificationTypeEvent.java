/*
 * Pairs a string value with an int message type; both are set once in the constructor and only
 * read afterwards.
 */
package com.belvanex.cloud.ui.message;

public class SystemNotificationTypeEvent {

    private String value;
    private int msgType;

    public SystemNotificationTypeEvent(String value, int msgType) {
        this.value = value;
        this.msgType = msgType;
    }

    public String getValue() {
        return value;
    }

    public int getMsgType() {
        return msgType;
    }
}
