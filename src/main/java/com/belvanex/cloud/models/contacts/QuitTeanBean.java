/*
 * Wraps a list of leave entries, each a flat set of string fields for a company, an inviting user,
 * a reason, remarks and a status. Unlike the join entries in InViteJoinListBean, these entries do
 * not implement Serializable. They carry remarks where those carry mobile, handler and treat-user
 * fields. The list starts null until set.
 */
package com.belvanex.cloud.models.contacts;

import java.util.List;

public class QuitTeanBean {

    private List<CompanyInviteLeaveListBean> companyInviteLeaveList;

    public List<CompanyInviteLeaveListBean> getCompanyInviteLeaveList() {
        return companyInviteLeaveList;
    }

    public void setCompanyInviteLeaveList(List<CompanyInviteLeaveListBean> companyInviteLeaveList) {
        this.companyInviteLeaveList = companyInviteLeaveList;
    }

    /**
     * Every field is a String and the setters store whatever they get, null included; status is
     * free text, not an enumeration.
     */
    public static class CompanyInviteLeaveListBean {

        private String id;
        private String companyId;
        private String companyName;
        private String inviteUsername;
        private String inviteReason;
        private String inviteUserPhoto;
        /**
         * Free-text remarks kept separate from inviteReason; neither is trimmed or length-checked
         * here.
         */
        private String remarks;
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getInviteUsername() {
            return inviteUsername;
        }

        public void setInviteUsername(String inviteUsername) {
            this.inviteUsername = inviteUsername;
        }

        public String getInviteReason() {
            return inviteReason;
        }

        public void setInviteReason(String inviteReason) {
            this.inviteReason = inviteReason;
        }

        public String getInviteUserPhoto() {
            return inviteUserPhoto;
        }

        public void setInviteUserPhoto(String inviteUserPhoto) {
            this.inviteUserPhoto = inviteUserPhoto;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
