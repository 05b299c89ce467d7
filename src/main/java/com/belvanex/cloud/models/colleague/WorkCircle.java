/*
 * Represents one work-circle post: the company it belongs to, its text, its comments and its
 * attached files. It is Serializable, so every non-null object it reaches must be Serializable
 * too, or Java serialization throws NotSerializableException. WorkCircleComments and
 * WorkCircleFiles both are, and each can point back to a WorkCircle; Java serialization writes
 * such cycles by reference rather than looping.
 */
package com.belvanex.cloud.models.colleague;

import com.belvanex.cloud.models.mine.PersonaInfoBean;

import java.io.Serializable;
import java.util.List;

public class WorkCircle  implements Serializable{


    private PersonaInfoBean.OfficeBean office;  //公司信息
    private String content;          //发布内容
    /**
     * Each WorkCircleComments also has its own workcircle field, and nothing in either class keeps
     * the two links in step.
     */
    private List<WorkCircleComments>  workCircleCommentsList;    //所有评论
    private List<WorkCircleFiles> workCircleFilesList;  //图片或视频

    public PersonaInfoBean.OfficeBean getOffice() {
        return office;
    }

    public void setOffice(PersonaInfoBean.OfficeBean office) {
        this.office = office;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<WorkCircleComments> getWorkCircleCommentsList() {
        return workCircleCommentsList;
    }

    public void setWorkCircleCommentsList(List<WorkCircleComments> workCircleCommentsList) {
        this.workCircleCommentsList = workCircleCommentsList;
    }

    public List<WorkCircleFiles> getWorkCircleFilesList() {
        return workCircleFilesList;
    }

    public void setWorkCircleFilesList(List<WorkCircleFiles> workCircleFilesList) {
        this.workCircleFilesList = workCircleFilesList;
    }
}
