/*
 * Plain data holder for one share action, Serializable so it can travel in an Intent extra or a
 * Bundle. SharePopupWindow reads only title, text and url from it; every other field is null until
 * set and just travels along.
 */
package com.belvanex.cloud.ui.share;

import java.io.Serializable;

/**
 * What to share: title, text, image and link, plus the questionnaire/resume ids the H5 share
 * flows pass on. shareType: 1 in-app, 2 WeChat, 3 WeChat moments, 4 QQ zone, 5 Weibo, 6 QQ.
 */
public class ShareModel implements Serializable {
    private String title;
    private String text;
    private String imageUrl;
    private String url;
    /**
     * Free-form text; no structure is enforced here.
     */
    private String extras;
    /**
     * Defaults to 0, which matches none of the documented share targets until setShareType is
     * called.
     */
    private int shareType;
    private String pageType;
    private String questionnaireUid;
    private String companyId;
    private String shareClassType;
    private String resumeId;
    private String candidateName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getQuestionnaireUid() {
        return questionnaireUid;
    }

    public void setQuestionnaireUid(String questionnaireUid) {
        this.questionnaireUid = questionnaireUid;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getShareClassType() {
        return shareClassType;
    }

    public void setShareClassType(String shareClassType) {
        this.shareClassType = shareClassType;
    }

    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public String getCandidateName() {
        return candidateName;
    }

    public void setCandidateName(String candidateName) {
        this.candidateName = candidateName;
    }

    @Override
    public String toString() {
        // Only six fields are printed; pageType and the questionnaire, company, class-type, resume
        // and candidate fields are left out.
        return "ShareModel{title=" + title + ", text=" + text + ", imageUrl=" + imageUrl + ", url=" + url
                + ", shareType=" + shareType + ", extras=" + extras + "}";
    }
}
