/*
 * Holds two String flags, register and sameCompany, plus a nested UserInfoBean with an id and a
 * name, all with plain accessors.
 */
package com.belvanex.cloud.models.contacts;

public class AddUserInfo {

    /**
     * The flags stay Strings; no parsing or boolean conversion happens here.
     */
    private String register;
    private String sameCompany;
    private UserInfoBean userInfo;

    public String getRegister() {
        return register;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public String getSameCompany() {
        return sameCompany;
    }

    public void setSameCompany(String sameCompany) {
        this.sameCompany = sameCompany;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Only id and name; both are null until set.
     */
    public static class UserInfoBean {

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
