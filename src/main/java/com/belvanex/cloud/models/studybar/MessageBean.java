/*
 * Message record whose userId, photo, message and beSelf are fixed by the constructor; name is the
 * only field settable afterwards and stays null until setName is called.
 */
package com.belvanex.cloud.models.studybar;

public class MessageBean {

    /**
     * Stored by the constructor but returned by no getter in this class.
     */
    private String userId;
    private String photo;
    private String message;
    private boolean beSelf;
    private String name;

    public MessageBean(String userId, String photo, String message, boolean beSelf) {
        this.userId = userId;
        this.photo = photo;
        this.message = message;
        this.beSelf = beSelf;
    }

    public String getPhoto() {
        return photo;
    }

    public String getMessage() {
        return message;
    }

    public boolean isBeSelf() {
        return beSelf;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
