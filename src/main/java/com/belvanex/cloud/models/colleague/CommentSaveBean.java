/*
 * Holds the four string values of one comment being saved: its text, the work-circle post and user
 * it answers, and the commenter's phone number. It is a plain mutable holder with no checks, so
 * every field stays null until its setter runs and each setter stores its argument exactly as
 * given.
 */
package com.belvanex.cloud.models.colleague;

public class CommentSaveBean {

    private String commentContents;     //评论内容
    private String replayCommentWorkCircleId;  //被评论 人工作圈 id
    private String replyUserId;    //被评论 人 ID
    private String phoneNumber;  //评论者电话号码

    public String getCommentContents() {
        return commentContents;
    }

    public void setCommentContents(String commentContents) {
        this.commentContents = commentContents;
    }

    public String getReplayCommentWorkCircleId() {
        return replayCommentWorkCircleId;
    }

    public void setReplayCommentWorkCircleId(String replayCommentWorkCircleId) {
        this.replayCommentWorkCircleId = replayCommentWorkCircleId;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
