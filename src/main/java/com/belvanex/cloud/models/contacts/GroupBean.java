/*
 * Mutable record for one group: identifying strings, two int values and an optional notice, all
 * set and read through plain accessors. The class implements Realm's RealmModel marker and
 * Serializable. Its nested notice type is Serializable too, so a GroupBean with a notice attached
 * can go through Java serialization as a whole. No field is initialised, so the strings and the
 * notice start null and the ints start at 0.
 */
package com.belvanex.cloud.models.contacts;

import io.realm.RealmModel;
import java.io.Serializable;

public class GroupBean implements RealmModel, Serializable {

    private String id;
    private String groupName;
    private String groupQrcode;
    private String organaztionId;
    private String organaztionName;
    /**
     * Plain int with no range checks here; 0 is both the default and a value a caller may set, so
     * an unset type cannot be told apart from 0.
     */
    private int type;
    /**
     * Also defaults to 0, and it holds whatever the setter was last given, since nothing here
     * counts members.
     */
    private int userCount;
    private GroupNotice groupNotice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupQrcode() {
        return groupQrcode;
    }

    public void setGroupQrcode(String groupQrcode) {
        this.groupQrcode = groupQrcode;
    }

    public String getOrganaztionId() {
        return organaztionId;
    }

    public void setOrganaztionId(String organaztionId) {
        this.organaztionId = organaztionId;
    }

    public String getOrganaztionName() {
        return organaztionName;
    }

    public void setOrganaztionName(String organaztionName) {
        this.organaztionName = organaztionName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public GroupNotice getGroupNotice() {
        return groupNotice;
    }

    public void setGroupNotice(GroupNotice groupNotice) {
        this.groupNotice = groupNotice;
    }

    /**
     * Notice attached to a group; it implements Serializable but not RealmModel, and its update
     * date is kept as a raw string with no parsing.
     */
    public static class GroupNotice implements Serializable {

        private String id;
        private String noticeContent;
        private String createByName;
        private String createByPhoto;
        private String updateDate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        public void setNoticeContent(String noticeContent) {
            this.noticeContent = noticeContent;
        }

        public String getCreateByName() {
            return createByName;
        }

        public void setCreateByName(String createByName) {
            this.createByName = createByName;
        }

        public String getCreateByPhoto() {
            return createByPhoto;
        }

        public void setCreateByPhoto(String createByPhoto) {
            this.createByPhoto = createByPhoto;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }
    }
}
