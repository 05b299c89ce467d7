/*
 * Holds one entry with four text fields (title, content, remarks, url) and a numeric creation
 * time. It has no logic beyond plain accessors.
 */
package com.belvanex.cloud.models.message;

public class QuestionnaireListBean {

    private String title;
    private String content;
    private String remarks;
    private String url;
    /**
     * A long that defaults to 0 when unset, so a missing value cannot be told apart from zero.
     * This class does not fix the unit.
     */
    private long createDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
}
