/*
 * Holds one entry with its text content, area, creation date and likeFlag, plus its creator,
 * likes, comments and attached files, as plain get/set fields. The outer class and all four nested
 * classes implement Serializable, so an entry with its nested lists can be serialized whole as
 * long as the list implementations are serializable too. Getters return the stored references, so
 * changing a returned list changes the bean. PublishBeanEvent reuses this file's LikeListBean and
 * WorkCircleCommentsListBean types.
 */
package com.belvanex.cloud.models.colleague;

import java.io.Serializable;
import java.util.List;

public class ColleagueCircleBean implements Serializable {

    private String id;
    private String content;
    private String area;
    /**
     * A plain String; no date parsing or format check happens here.
     */
    private String createDate;
    /**
     * Kept as a String and not interpreted by this class.
     */
    private String likeFlag;
    private CreateByBean createBy;
    /**
     * The lists stay null until set; no empty default is created.
     */
    private List<LikeListBean> likeList;
    private List<WorkCircleCommentsListBean> workCircleCommentsList;
    private List<WorkCircleFilesListBean> workCircleFilesList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(String likeFlag) {
        this.likeFlag = likeFlag;
    }

    public CreateByBean getCreateBy() {
        return createBy;
    }

    public void setCreateBy(CreateByBean createBy) {
        this.createBy = createBy;
    }

    public List<LikeListBean> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<LikeListBean> likeList) {
        this.likeList = likeList;
    }

    public List<WorkCircleCommentsListBean> getWorkCircleCommentsList() {
        return workCircleCommentsList;
    }

    public void setWorkCircleCommentsList(List<WorkCircleCommentsListBean> workCircleCommentsList) {
        this.workCircleCommentsList = workCircleCommentsList;
    }

    public List<WorkCircleFilesListBean> getWorkCircleFilesList() {
        return workCircleFilesList;
    }

    public void setWorkCircleFilesList(List<WorkCircleFilesListBean> workCircleFilesList) {
        this.workCircleFilesList = workCircleFilesList;
    }

    /**
     * Creator of the entry: id, name and photo, all Strings.
     */
    public static class CreateByBean implements Serializable {

        private String id;
        private String name;
        private String photo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }

    /**
     * One like: userId, userName and an int status.
     */
    public static class LikeListBean implements Serializable {

        private String userId;
        private String userName;
        /**
         * An int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
         */
        private int status;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * One comment, with its own id, a workcircleId, the creator's id and name, and the id and name
     * of the user being replied to.
     */
    public static class WorkCircleCommentsListBean implements Serializable {

        private String id;
        /**
         * Set independently of the outer bean's id; nothing here keeps the two equal.
         */
        private String workcircleId;
        private String content;
        private String createById;
        private String createByName;
        private String replyUserId;
        /**
         * The accessors keep the lowercase u of this field, getReplyuserName and setReplyuserName,
         * so callers must use that exact spelling.
         */
        private String replyuserName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWorkcircleId() {
            return workcircleId;
        }

        public void setWorkcircleId(String workcircleId) {
            this.workcircleId = workcircleId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateById() {
            return createById;
        }

        public void setCreateById(String createById) {
            this.createById = createById;
        }

        public String getCreateByName() {
            return createByName;
        }

        public void setCreateByName(String createByName) {
            this.createByName = createByName;
        }

        public String getReplyUserId() {
            return replyUserId;
        }

        public void setReplyUserId(String replyUserId) {
            this.replyUserId = replyUserId;
        }

        public String getReplyuserName() {
            return replyuserName;
        }

        public void setReplyuserName(String replyuserName) {
            this.replyuserName = replyuserName;
        }
    }

    /**
     * One attached file, with fileType and fileUrl both held as Strings.
     */
    public static class WorkCircleFilesListBean implements Serializable {

        private String fileType;
        private String fileUrl;

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }
}
