/*
 * Holds one integer status that the event is constructed with and that cannot be changed
 * afterwards.
 */
package com.belvanex.cloud.ui.workcloud.event;

public class OutsidePunchClockEvent {

    private int status;

    public OutsidePunchClockEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
