/*
 * Holds friendsUserInfoId, userInfoId and an int requestStatus, the same three fields
 * FriendsListBean carries, through plain getters and setters with no checks.
 */
package com.belvanex.cloud.models.contacts;

public class DelFrriendResultBean {

    private String friendsUserInfoId;
    /**
     * Defaults to 0 if never set; this class gives its values no meaning.
     */
    private int requestStatus;
    private String userInfoId;

    public String getFriendsUserInfoId() {
        return friendsUserInfoId;
    }

    public void setFriendsUserInfoId(String friendsUserInfoId) {
        this.friendsUserInfoId = friendsUserInfoId;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getUserInfoId() {
        return userInfoId;
    }

    public void setUserInfoId(String userInfoId) {
        this.userInfoId = userInfoId;
    }
}
