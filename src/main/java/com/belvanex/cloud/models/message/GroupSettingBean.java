/*
 * Wraps a single GroupSetting object, which holds a group id and eight int settings. Those
 * settings cover muting, blocking, adding friends, new-member chat, renaming, calling all, viewing
 * history and the encryption mode. Each setting is a plain int with a getter and setter, and
 * nothing in these classes limits which values are allowed. Both classes are Serializable, so the
 * wrapper and its nested settings can be written out together.
 */
package com.belvanex.cloud.models.message;

import java.io.Serializable;

/***
 *    功能:
 *      群部分设置实体类
 */
public class GroupSettingBean implements Serializable {

    /**
     * Stays null until setGroupSetting is called or a parser fills it.
     */
    private GroupSetting groupSetting;

    public GroupSetting getGroupSetting() {
        return groupSetting;
    }

    public void setGroupSetting(GroupSetting groupSetting) {
        this.groupSetting = groupSetting;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing instance, as in
     * outer.new GroupSetting(). It implements Serializable, like its outer class.
     */
    public class GroupSetting implements Serializable {

        //群组id
        private String groupsId;
        //群组禁言
        private int msgDenie;
        //群组封号
        private int groupBlock;
        //群主添加好友
        private int masterAdd;
        //新成员聊天
        private int requestMaster;
        //群主允许修改群名称
        private int masterUpdateGroupName;
        /**
         * An int flag like its neighbours; no code here defines what its values mean.
         */
        private int masterCallAll;
        //允许新成员查看历史记录
        private int enableNewmemberQhistory;
        //加密模式
        private int securityModel;

        /**
         * Because GroupSetting is an inner class, serializing one on its own also writes its
         * enclosing GroupSettingBean, which it holds a hidden reference to.
         */
        public String getGroupsId() {
            return groupsId;
        }

        public void setGroupsId(String groupsId) {
            this.groupsId = groupsId;
        }

        public int getMsgDenie() {
            return msgDenie;
        }

        public void setMsgDenie(int msgDenie) {
            this.msgDenie = msgDenie;
        }

        public int getGroupBlock() {
            return groupBlock;
        }

        public void setGroupBlock(int groupBlock) {
            this.groupBlock = groupBlock;
        }

        public int getMasterAdd() {
            return masterAdd;
        }

        public void setMasterAdd(int masterAdd) {
            this.masterAdd = masterAdd;
        }

        public int getRequestMaster() {
            return requestMaster;
        }

        public void setRequestMaster(int requestMaster) {
            this.requestMaster = requestMaster;
        }

        public int getMasterUpdateGroupName() {
            return masterUpdateGroupName;
        }

        public void setMasterUpdateGroupName(int masterUpdateGroupName) {
            this.masterUpdateGroupName = masterUpdateGroupName;
        }

        public int getMasterCallAll() {
            return masterCallAll;
        }

        public void setMasterCallAll(int masterCallAll) {
            this.masterCallAll = masterCallAll;
        }

        public int getEnableNewmemberQhistory() {
            return enableNewmemberQhistory;
        }

        public void setEnableNewmemberQhistory(int enableNewmemberQhistory) {
            this.enableNewmemberQhistory = enableNewmemberQhistory;
        }

        public int getSecurityModel() {
            return securityModel;
        }

        public void setSecurityModel(int securityModel) {
            this.securityModel = securityModel;
        }
    }


}
