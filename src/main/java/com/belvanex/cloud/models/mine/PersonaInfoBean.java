/*
 * Holds one person's profile and account fields, a company, and a nickname detail, and gives each
 * instance identity by id alone. Because equals and hashCode look only at id, two instances with
 * the same id are the same key in a HashSet or HashMap, whatever their other fields hold. The
 * class and the nested types it holds in fields implement Serializable, so the whole object graph
 * can be written with default Java serialization.
 */
package com.belvanex.cloud.models.mine;

import java.io.Serializable;
import java.util.Objects;

public class PersonaInfoBean implements Serializable {

    private String id;
    private String loginName;
    private String name;
    private String photo;
    private String mobile;
    private String phone;
    private String email;
    private String remarks;
    private String roleNames;
    private String qrCode;
    private String faceUrl;
    /**
     * An int status that defaults to 0. This class defines no named status values.
     */
    private int faceStatus;
    private boolean activePushState;
    private boolean adminOrHr;
    private String contactCustomerServiceUrl;
    /**
     * An int code with a default of 0. No values are defined here.
     */
    private int itemType;
    private CompanyBean company;
    private UserInfoDetailBean userInfoDetail;

    /**
     * Leaves every field at its default: null references, 0 for ints and false for booleans.
     */
    public PersonaInfoBean() {
    }

    /**
     * Sets only id, which is all equals and hashCode read. For example, new PersonaInfoBean("42")
     * equals a fully filled bean whose id is "42", so it can serve as a key for contains or
     * remove.
     */
    public PersonaInfoBean(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Changing id on an instance already in a hash-based collection changes its hash code, so
     * lookups and removal then miss it. Set the id before inserting.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRoleNames() {
        return roleNames;
    }

    public void setRoleNames(String roleNames) {
        this.roleNames = roleNames;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getFaceStatus() {
        return faceStatus;
    }

    public void setFaceStatus(int faceStatus) {
        this.faceStatus = faceStatus;
    }

    public boolean isActivePushState() {
        return activePushState;
    }

    public void setActivePushState(boolean activePushState) {
        this.activePushState = activePushState;
    }

    public boolean isAdminOrHr() {
        return adminOrHr;
    }

    public void setAdminOrHr(boolean adminOrHr) {
        this.adminOrHr = adminOrHr;
    }

    public String getContactCustomerServiceUrl() {
        return contactCustomerServiceUrl;
    }

    public void setContactCustomerServiceUrl(String contactCustomerServiceUrl) {
        this.contactCustomerServiceUrl = contactCustomerServiceUrl;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public CompanyBean getCompany() {
        return company;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public UserInfoDetailBean getUserInfoDetail() {
        return userInfoDetail;
    }

    public void setUserInfoDetail(UserInfoDetailBean userInfoDetail) {
        this.userInfoDetail = userInfoDetail;
    }

    @Override
    public boolean equals(Object o) {
        // The same-reference check returns true before any field is read.
        if (this == o) return true;
        // instanceof also accepts subclasses and rejects null, so equals(null) returns false.
        if (!(o instanceof PersonaInfoBean)) return false;
        // Compares ids null-safely: two beans whose ids are both null count as equal, and every
        // other field is ignored.
        return Objects.equals(id, ((PersonaInfoBean) o).id);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null id, which keeps hashCode consistent with equals
        // treating null ids as equal.
        return Objects.hashCode(id);
    }

    /**
     * Must be Serializable because the outer bean holds it in a non-transient field. Otherwise,
     * serializing a PersonaInfoBean with company set would throw NotSerializableException.
     */
    public static class CompanyBean implements Serializable {

        private String id;
        private String name;
        private String photo;
        private String forwardUrl;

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

        public String getForwardUrl() {
            return forwardUrl;
        }

        public void setForwardUrl(String forwardUrl) {
            this.forwardUrl = forwardUrl;
        }
    }

    /**
     * Serializable for the same reason as CompanyBean: it is a non-transient field of the outer
     * bean.
     */
    public static class UserInfoDetailBean implements Serializable {

        private String nickName;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }

    public static class OfficeBean implements Serializable {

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
}
