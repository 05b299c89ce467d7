/*
 * Serializable detail record for one external member: contact strings, fields describing a
 * principal user, a share scope, and two lists of tags and log entries. Both nested list element
 * types implement Serializable, so they do not block Java serialization of the outer object,
 * though the List instances set in must be serializable too. Everything is plain getters and
 * setters with no validation, and every field starts null.
 */
package com.belvanex.cloud.models.contacts.external;

import java.io.Serializable;
import java.util.List;

public class ExternalMemberDetailBean implements Serializable {

    private String id;
    private String name;
    private String companyName;
    /**
     * Holds the value as given with no checks on its form; null here means nothing was set.
     */
    private String headSculpture;
    private String mobile;
    private String positionName;
    private String email;
    private String address;
    /**
     * The four principal fields are set independently, so an id may be present while the name,
     * position or office are null, or the other way round.
     */
    private String principalId;
    private String principalName;
    private String principalUserPosition;
    private String principalUserOffice;
    private String shareScope;
    /**
     * Kept as a String, not a number; callers must parse it themselves and handle null or
     * non-numeric text.
     */
    private String shareScopeCount;
    /**
     * Tag entries with an id and a name; a null list here means unset, which is distinct from an
     * empty list.
     */
    private List<OfTagListBean> ofTagList;
    private List<OfLogListBean> ofLogList;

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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getHeadSculpture() {
        return headSculpture;
    }

    public void setHeadSculpture(String headSculpture) {
        this.headSculpture = headSculpture;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrincipalId() {
        return principalId;
    }

    public void setPrincipalId(String principalId) {
        this.principalId = principalId;
    }

    public String getPrincipalName() {
        return principalName;
    }

    public void setPrincipalName(String principalName) {
        this.principalName = principalName;
    }

    public String getPrincipalUserPosition() {
        return principalUserPosition;
    }

    public void setPrincipalUserPosition(String principalUserPosition) {
        this.principalUserPosition = principalUserPosition;
    }

    public String getPrincipalUserOffice() {
        return principalUserOffice;
    }

    public void setPrincipalUserOffice(String principalUserOffice) {
        this.principalUserOffice = principalUserOffice;
    }

    public String getShareScope() {
        return shareScope;
    }

    public void setShareScope(String shareScope) {
        this.shareScope = shareScope;
    }

    public String getShareScopeCount() {
        return shareScopeCount;
    }

    public void setShareScopeCount(String shareScopeCount) {
        this.shareScopeCount = shareScopeCount;
    }

    public List<OfTagListBean> getOfTagList() {
        return ofTagList;
    }

    public void setOfTagList(List<OfTagListBean> ofTagList) {
        this.ofTagList = ofTagList;
    }

    public List<OfLogListBean> getOfLogList() {
        return ofLogList;
    }

    public void setOfLogList(List<OfLogListBean> ofLogList) {
        this.ofLogList = ofLogList;
    }

    /**
     * Tag entry pairing an id with a name; it defines no equals, so two tags with the same id
     * still compare by reference.
     */
    public static class OfTagListBean implements Serializable {

        private String id;
        private String name;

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
    }

    /**
     * One log entry: an operation string and an update date string, neither parsed nor sorted
     * here, so the list keeps whatever order it was given.
     */
    public static class OfLogListBean implements Serializable {

        private String operation;
        private String updateDate;

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }
    }
}
