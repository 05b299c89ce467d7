/*
 * Plain holder pairing a user info id with a push-state flag; the flag reads false until
 * setActivePushState is called.
 */
package com.belvanex.cloud.models.mine;

public class UserInfoIMBean {

    private String userInfoId;
    private boolean activePushState;

    public String getUserInfoId() {
        return userInfoId;
    }

    public void setUserInfoId(String userInfoId) {
        this.userInfoId = userInfoId;
    }

    public boolean isActivePushState() {
        return activePushState;
    }

    public void setActivePushState(boolean activePushState) {
        this.activePushState = activePushState;
    }
}
