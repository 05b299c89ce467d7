/*
 * Mutable notification record: an int message type plus title, contents, remarks, URL and creation
 * date as strings, each with a getter and setter.
 */
package com.belvanex.cloud.models.workcloud;

public class NotifyMessageBean {

    /**
     * Raw int, 0 until set; no check limits it to known values.
     */
    private int msgType;
    private String title;
    private String contents;
    private String remarks;
    private String url;
    /**
     * Unparsed text; nothing here orders or formats dates.
     */
    private String createDate;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
