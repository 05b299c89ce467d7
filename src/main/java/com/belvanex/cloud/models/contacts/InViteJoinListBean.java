/*
 * Wraps a list of invitation entries, each a flat set of string fields with getters and setters.
 * Only the nested entry type implements Serializable, so single entries can go through Java
 * serialization on their own while the wrapper cannot. The list field starts null, so callers must
 * check it before iterating.
 */
package com.belvanex.cloud.models.contacts;

import java.io.Serializable;
import java.util.List;

public class InViteJoinListBean {

    private List<CompanyInviteJoinListBean> companyInviteJoinList;

    public List<CompanyInviteJoinListBean> getCompanyInviteJoinList() {
        return companyInviteJoinList;
    }

    public void setCompanyInviteJoinList(List<CompanyInviteJoinListBean> companyInviteJoinList) {
        this.companyInviteJoinList = companyInviteJoinList;
    }

    /**
     * One entry; every field is a String, the mobile number and status included, so no format or
     * set of allowed values is enforced here.
     */
    public static class CompanyInviteJoinListBean implements Serializable {

        private String id;
        private String companyId;
        private String companyName;
        /**
         * Name, mobile and photo of the inviting side sit in separate string fields, stored
         * exactly as given with no checks on their form.
         */
        private String inviteUsername;
        private String inviteMobile;
        private String inviteReason;
        private String inviteUserPhoto;
        private String handlerName;
        private String treatUserName;
        /**
         * Kept as free text: nothing here limits it to known values, so any string the setter
         * gets, null included, is stored unchanged.
         */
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

        public String getInviteMobile() {
            return inviteMobile;
        }

        public void setInviteMobile(String inviteMobile) {
            this.inviteMobile = inviteMobile;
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

        public String getHandlerName() {
            return handlerName;
        }

        public void setHandlerName(String handlerName) {
            this.handlerName = handlerName;
        }

        public String getTreatUserName() {
            return treatUserName;
        }

        public void setTreatUserName(String treatUserName) {
            this.treatUserName = treatUserName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
