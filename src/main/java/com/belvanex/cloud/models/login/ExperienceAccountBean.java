/*
 * Holds one int flag, isUse, stored and returned unchanged with no range check.
 */
package com.belvanex.cloud.models.login;

public class ExperienceAccountBean {

    private int isUse;

    public int getIsUse() {
        return isUse;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }
}
