/*
 * Serializable option entry that pairs a display name with a float speed value and a selected
 * flag, all three set together by the constructor.
 */
package com.belvanex.cloud.models.studybar;

import java.io.Serializable;

public class PlaybackSpeedBean implements Serializable {

    private String speedName;
    private float speed;
    private boolean isSelected;

    public PlaybackSpeedBean(String speedName, float speed, boolean isSelected) {
        this.speedName = speedName;
        this.speed = speed;
        this.isSelected = isSelected;
    }

    public String getSpeedName() {
        return speedName;
    }

    public void setSpeedName(String speedName) {
        this.speedName = speedName;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The parameter is named selected, so this bare assignment writes the field isSelected without
     * needing this.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
