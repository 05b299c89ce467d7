/*
 * Flat record of ten string fields: an id; the reply user's id, name and avatar; a creation date;
 * a file type and content; and latitude, longitude and a location link. Every field, including the
 * date and coordinates, is a String, so any parsing happens outside this class.
 */
package com.belvanex.cloud.models.mine;

public class FavoriteBean {

    private String id;
    private String replyUserId;
    private String replyUser;
    private String replyAvatar;
    private String createDate;
    /**
     * A free string. This class does not restrict it or link it to which of fileContent or the
     * location fields is filled.
     */
    private String fileType;
    private String fileContent;
    /**
     * The coordinates are strings, not numbers, so parse them before doing math. Expect null when
     * unset; for example, Double.parseDouble(null) throws NullPointerException.
     */
    private String latitude;
    private String longitude;
    /**
     * Stored separately from latitude and longitude, and nothing here keeps the three consistent.
     */
    private String locationUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(String replyUser) {
        this.replyUser = replyUser;
    }

    public String getReplyAvatar() {
        return replyAvatar;
    }

    public void setReplyAvatar(String replyAvatar) {
        this.replyAvatar = replyAvatar;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileContent() {
        return fileContent;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLocationUrl() {
        return locationUrl;
    }

    public void setLocationUrl(String locationUrl) {
        this.locationUrl = locationUrl;
    }
}
