/*
 * One comment on a work-circle post: the post it belongs to, its text, and the PersonaInfoBean of
 * the user it answers. It is Serializable and links back to WorkCircle, whose comment list can
 * hold this object, so a post and its comments serialize together.
 */
package com.belvanex.cloud.models.colleague;

import com.belvanex.cloud.models.mine.PersonaInfoBean;

import java.io.Serializable;

public class WorkCircleComments implements Serializable{

    private WorkCircle workcircle;  //绑定的发布内容
    private String content;       //评论内容
    private PersonaInfoBean replyuser;   //被回复的人 发布人


    public WorkCircle getWorkcircle() {
        return workcircle;
    }

    public void setWorkcircle(WorkCircle workcircle) {
        this.workcircle = workcircle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public PersonaInfoBean getReplyuser() {
        return replyuser;
    }

    public void setReplyuser(PersonaInfoBean replyuser) {
        this.replyuser = replyuser;
    }
}
