/*
 * Wraps one GroupsUserBg record, which links a user id and a target id to a background image URL,
 * all stored as strings. Each class exposes its fields only through getters and setters. Both are
 * Serializable, so the wrapper and the record it holds can be written out together.
 */
package com.belvanex.cloud.models.message;

import java.io.Serializable;

/***
 *    功能: 群成员背景的实体类
 */
public class GroupsUserBgBean implements Serializable {

    /**
     * Null until set; callers reading the URL must check for null first.
     */
    private GroupsUserBg groupsUserUserBackGround;

    public GroupsUserBg getGroupsUserUserBackGround() {
        return groupsUserUserBackGround;
    }

    public void setGroupsUserUserBackGround(GroupsUserBg groupsUserUserBackGround) {
        this.groupsUserUserBackGround = groupsUserUserBackGround;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing GroupsUserBgBean, and
     * serializing it also writes that enclosing object.
     */
    public class GroupsUserBg implements Serializable {
        private String userId;
        private String backGroundUrl;
        private String targetId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getBackGroundUrl() {
            return backGroundUrl;
        }

        public void setBackGroundUrl(String backGroundUrl) {
            this.backGroundUrl = backGroundUrl;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }
    }
}
