/*
 * Read-only wrapper around one string, fixed at construction and never changed, since there is no
 * setter.
 */
package com.belvanex.cloud.models.studybar;

public class LiveEvent {

    private String eventStr;

    public LiveEvent(String eventStr) {
        this.eventStr = eventStr;
    }

    public String getEventStr() {
        return eventStr;
    }
}
