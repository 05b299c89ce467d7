/*
 * Carries a single int type, fixed at construction and read through getType.
 */
package com.belvanex.cloud.ui.message;

public class ForwardMessageEvent {

    private int type;

    public ForwardMessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
