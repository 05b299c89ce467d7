/*
 * Holds a comment count, a like count and lists of comments and likes, using three nested classes
 * of its own. Those nested classes share simple names with ColleagueCircleBean's nested classes
 * but have different fields, are separate types and do not implement Serializable. A list from one
 * class therefore cannot be assigned to the other without copying fields one by one. Getters
 * return the stored lists themselves.
 */
package com.belvanex.cloud.models.colleague;

import java.util.List;

public class ResponseZanNewListBean {

    /**
     * Both counts are stored apart from the lists, and nothing here keeps them equal to the lists'
     * sizes. Unset counts read as 0.
     */
    private int commentCount;
    private int likeCount;
    /**
     * These lists stay null until set.
     */
    private List<WorkCircleCommentsListBean> workCircleCommentsList;
    private List<LikeListBean> likeList;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public List<WorkCircleCommentsListBean> getWorkCircleCommentsList() {
        return workCircleCommentsList;
    }

    public void setWorkCircleCommentsList(List<WorkCircleCommentsListBean> workCircleCommentsList) {
        this.workCircleCommentsList = workCircleCommentsList;
    }

    public List<LikeListBean> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<LikeListBean> likeList) {
        this.likeList = likeList;
    }

    /**
     * One comment row: workcircleId, photo, content, updateByName, updateDate and a nested
     * creator.
     */
    public static class WorkCircleCommentsListBean {

        private String workcircleId;
        private String photo;
        private String content;
        /**
         * A name held beside createBy.name. The two are set independently, and nothing keeps them
         * equal.
         */
        private String updateByName;
        /**
         * A String with no date parsing here.
         */
        private String updateDate;
        private CreateByBean createBy;

        public String getWorkcircleId() {
            return workcircleId;
        }

        public void setWorkcircleId(String workcircleId) {
            this.workcircleId = workcircleId;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUpdateByName() {
            return updateByName;
        }

        public void setUpdateByName(String updateByName) {
            this.updateByName = updateByName;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public CreateByBean getCreateBy() {
            return createBy;
        }

        public void setCreateBy(CreateByBean createBy) {
            this.createBy = createBy;
        }
    }

    /**
     * A creator holding only a name, unlike ColleagueCircleBean.CreateByBean, which also has an id
     * and a photo.
     */
    public static class CreateByBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One like row. It carries its own photo, content and userName, but has no userId or status,
     * unlike ColleagueCircleBean.LikeListBean.
     */
    public static class LikeListBean {

        private String workcircleId;
        private String photo;
        private String content;
        private String userName;
        private String updateDate;

        public String getWorkcircleId() {
            return workcircleId;
        }

        public void setWorkcircleId(String workcircleId) {
            this.workcircleId = workcircleId;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }
    }
}
