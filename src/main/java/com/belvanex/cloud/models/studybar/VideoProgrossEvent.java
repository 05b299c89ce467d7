/*
 * Read-only carrier of a ClassItemBean, a position and a type. The constructor fixes all three and
 * there are no setters, so each change needs a new event.
 */
package com.belvanex.cloud.models.studybar;

public class VideoProgrossEvent {

    private ClassItemBean bean;
    private int currentPosition;
    private int type;

    public VideoProgrossEvent(ClassItemBean bean, int currentPosition, int type) {
        this.bean = bean;
        this.currentPosition = currentPosition;
        this.type = type;
    }

    public ClassItemBean getBean() {
        return bean;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getType() {
        return type;
    }
}
