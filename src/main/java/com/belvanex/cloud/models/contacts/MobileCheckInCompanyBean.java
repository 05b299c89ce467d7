/*
 * Pairs a mobile number with an int randomFlag, the same pair FriendsBean carries; randomFlag
 * reads 0 until set.
 */
package com.belvanex.cloud.models.contacts;

public class MobileCheckInCompanyBean {

    private String mobile;
    private int randomFlag;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getRandomFlag() {
        return randomFlag;
    }

    public void setRandomFlag(int randomFlag) {
        this.randomFlag = randomFlag;
    }
}
