/*
 * Carries a type, id, time, status, from value and lists of likes and comments as plain fields.
 * Unlike ColleagueCircleBean, it does not implement Serializable. Its lists use
 * ColleagueCircleBean's nested LikeListBean and WorkCircleCommentsListBean, so lists can move
 * between the two classes without conversion.
 */
package com.belvanex.cloud.models.colleague;

import java.util.List;

public class PublishBeanEvent {

    private String type;
    private String id;
    /**
     * A long, so an unset time reads as 0.
     */
    private long time;
    /**
     * status and from are ints that default to 0 when never set.
     */
    private int status;
    private int from;
    private List<ColleagueCircleBean.LikeListBean> likeListBeans;
    private List<ColleagueCircleBean.WorkCircleCommentsListBean> commentsListBeans;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public List<ColleagueCircleBean.LikeListBean> getLikeListBeans() {
        return likeListBeans;
    }

    public void setLikeListBeans(List<ColleagueCircleBean.LikeListBean> likeListBeans) {
        this.likeListBeans = likeListBeans;
    }

    public List<ColleagueCircleBean.WorkCircleCommentsListBean> getCommentsListBeans() {
        return commentsListBeans;
    }

    public void setCommentsListBeans(List<ColleagueCircleBean.WorkCircleCommentsListBean> commentsListBeans) {
        this.commentsListBeans = commentsListBeans;
    }
}
