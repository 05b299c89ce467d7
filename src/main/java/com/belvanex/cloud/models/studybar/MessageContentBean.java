/*
 * Holds three values fixed by the constructor plus userName, which only setUserName fills and
 * which is null until then.
 */
package com.belvanex.cloud.models.studybar;

public class MessageContentBean {

    /**
     * Set by the constructor, yet no getter here returns it.
     */
    private String userId;
    private String userPhoto;
    private String content;
    private String userName;

    public MessageContentBean(String userId, String userPhoto, String content) {
        this.userId = userId;
        this.userPhoto = userPhoto;
        this.content = content;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
