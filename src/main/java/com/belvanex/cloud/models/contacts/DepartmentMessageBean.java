/*
 * Describes one department: deptNameStr, parent office id and name, an administrator flag, the
 * office itself, its primary person, and lists of child offices, positions and users. Every class
 * here, outer and nested, implements Serializable, so the whole tree can be serialized at once
 * when the lists are serializable. Four separate office types appear: OfficeBean with full
 * settings, OfficeListBean for list rows, and OfficeBeanX and OfficeBeanXX, which hold only an id.
 * They are not interchangeable. Getters return the stored references, not copies.
 */
package com.belvanex.cloud.models.contacts;

import java.io.Serializable;
import java.util.List;

public class DepartmentMessageBean implements Serializable {

    /**
     * A single String; this class does no splitting or joining on it.
     */
    private String deptNameStr;
    /**
     * The parent's id and name are separate fields, and nothing checks that they match.
     */
    private String parentOfficeId;
    private String parentOfficeName;
    /**
     * Defaults to false when unset. Its getter is isBusinessAdministrator.
     */
    private boolean businessAdministrator;
    /**
     * The department itself, with the full OfficeBean settings.
     */
    private OfficeBean office;
    private PrimaryPersonBean primaryPerson;
    /**
     * The three lists stay null until set, and their getters hand out the same list objects.
     */
    private List<OfficeListBean> officeList;
    private List<PositionListBean> positionList;
    private List<UserListBean> userList;

    public String getDeptNameStr() {
        return deptNameStr;
    }

    public void setDeptNameStr(String deptNameStr) {
        this.deptNameStr = deptNameStr;
    }

    public String getParentOfficeId() {
        return parentOfficeId;
    }

    public void setParentOfficeId(String parentOfficeId) {
        this.parentOfficeId = parentOfficeId;
    }

    public String getParentOfficeName() {
        return parentOfficeName;
    }

    public void setParentOfficeName(String parentOfficeName) {
        this.parentOfficeName = parentOfficeName;
    }

    public boolean isBusinessAdministrator() {
        return businessAdministrator;
    }

    public void setBusinessAdministrator(boolean businessAdministrator) {
        this.businessAdministrator = businessAdministrator;
    }

    public OfficeBean getOffice() {
        return office;
    }

    public void setOffice(OfficeBean office) {
        this.office = office;
    }

    public PrimaryPersonBean getPrimaryPerson() {
        return primaryPerson;
    }

    public void setPrimaryPerson(PrimaryPersonBean primaryPerson) {
        this.primaryPerson = primaryPerson;
    }

    public List<OfficeListBean> getOfficeList() {
        return officeList;
    }

    public void setOfficeList(List<OfficeListBean> officeList) {
        this.officeList = officeList;
    }

    public List<PositionListBean> getPositionList() {
        return positionList;
    }

    public void setPositionList(List<PositionListBean> positionList) {
        this.positionList = positionList;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    /**
     * Mixes String and int settings: hideUser and useable are Strings, while the hide types,
     * status and forbidden are ints. Callers must read each one in its own type.
     */
    public static class OfficeBean implements Serializable {

        private String id;
        private String shortName;
        private String code;
        private String hideUser;
        private String useable;
        private String hideOfficeId;
        /**
         * The four *Str fields are each one String; any list they hold stays encoded in the text,
         * since this class never splits them.
         */
        private String hideOfficeAllowOfficesStr;
        private String hideOfficeAllowUsersStr;
        private String hideUserNumberAllowOfficesStr;
        private String hideUserNumberAllowUsersStr;
        /**
         * An int sort key that defaults to 0.
         */
        private int sort;
        /**
         * These ints default to 0 when unset, so 0 and missing cannot be told apart.
         */
        private int hideOfficeType;
        private int hideUserNumberStatus;
        private int hideUserNumberType;
        private int forbidden;
        /**
         * A boolean with its own setter, so callers can change it on the bean itself. It defaults
         * to false.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getHideUser() {
            return hideUser;
        }

        public void setHideUser(String hideUser) {
            this.hideUser = hideUser;
        }

        public String getUseable() {
            return useable;
        }

        public void setUseable(String useable) {
            this.useable = useable;
        }

        public String getHideOfficeId() {
            return hideOfficeId;
        }

        public void setHideOfficeId(String hideOfficeId) {
            this.hideOfficeId = hideOfficeId;
        }

        public String getHideOfficeAllowOfficesStr() {
            return hideOfficeAllowOfficesStr;
        }

        public void setHideOfficeAllowOfficesStr(String hideOfficeAllowOfficesStr) {
            this.hideOfficeAllowOfficesStr = hideOfficeAllowOfficesStr;
        }

        public String getHideOfficeAllowUsersStr() {
            return hideOfficeAllowUsersStr;
        }

        public void setHideOfficeAllowUsersStr(String hideOfficeAllowUsersStr) {
            this.hideOfficeAllowUsersStr = hideOfficeAllowUsersStr;
        }

        public String getHideUserNumberAllowOfficesStr() {
            return hideUserNumberAllowOfficesStr;
        }

        public void setHideUserNumberAllowOfficesStr(String hideUserNumberAllowOfficesStr) {
            this.hideUserNumberAllowOfficesStr = hideUserNumberAllowOfficesStr;
        }

        public String getHideUserNumberAllowUsersStr() {
            return hideUserNumberAllowUsersStr;
        }

        public void setHideUserNumberAllowUsersStr(String hideUserNumberAllowUsersStr) {
            this.hideUserNumberAllowUsersStr = hideUserNumberAllowUsersStr;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getHideOfficeType() {
            return hideOfficeType;
        }

        public void setHideOfficeType(int hideOfficeType) {
            this.hideOfficeType = hideOfficeType;
        }

        public int getHideUserNumberStatus() {
            return hideUserNumberStatus;
        }

        public void setHideUserNumberStatus(int hideUserNumberStatus) {
            this.hideUserNumberStatus = hideUserNumberStatus;
        }

        public int getHideUserNumberType() {
            return hideUserNumberType;
        }

        public void setHideUserNumberType(int hideUserNumberType) {
            this.hideUserNumberType = hideUserNumberType;
        }

        public int getForbidden() {
            return forbidden;
        }

        public void setForbidden(int forbidden) {
            this.forbidden = forbidden;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * The department's primary person, with only an id and a name.
     */
    public static class PrimaryPersonBean implements Serializable {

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
     * One child-office row with id, name, grade, userCount and two booleans.
     */
    public static class OfficeListBean implements Serializable {

        private String id;
        private String name;
        private String grade;
        /**
         * A String, not a number, so arithmetic needs parsing first, for example
         * Integer.parseInt("12") gives 12.
         */
        private String userCount;
        private boolean checked;
        /**
         * Defaults to false. Its accessor is isHasChildren.
         */
        private boolean hasChildren;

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

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getUserCount() {
            return userCount;
        }

        public void setUserCount(String userCount) {
            this.userCount = userCount;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isHasChildren() {
            return hasChildren;
        }

        public void setHasChildren(boolean hasChildren) {
            this.hasChildren = hasChildren;
        }
    }

    /**
     * A position row whose office is an OfficeBeanXX holding only an id.
     */
    public static class PositionListBean implements Serializable {

        private String id;
        private String name;
        private OfficeBeanXX office;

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

        public OfficeBeanXX getOffice() {
            return office;
        }

        public void setOffice(OfficeBeanXX office) {
            this.office = office;
        }

        /**
         * Only an id. It is a separate class from OfficeBeanX despite the same shape.
         */
        public static class OfficeBeanXX implements Serializable {

            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }

    /**
     * One user row with identity, photo, mobile, loginName, flags, an office holding only an id,
     * and a position.
     */
    public static class UserListBean implements Serializable {

        private String id;
        private String name;
        private String photo;
        private String mobile;
        private String loginName;
        /**
         * An int that defaults to 0 when unset.
         */
        private int randomFlag;
        /**
         * These three booleans default to false when unset.
         */
        private boolean bothOffice;
        private boolean companyManager;
        private boolean primary;
        /**
         * Uses OfficeBeanX, not OfficeBean, so only the office id is available from a user.
         */
        private OfficeBeanX office;
        private PositionBean position;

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public int getRandomFlag() {
            return randomFlag;
        }

        public void setRandomFlag(int randomFlag) {
            this.randomFlag = randomFlag;
        }

        public boolean isBothOffice() {
            return bothOffice;
        }

        public void setBothOffice(boolean bothOffice) {
            this.bothOffice = bothOffice;
        }

        public boolean isCompanyManager() {
            return companyManager;
        }

        public void setCompanyManager(boolean companyManager) {
            this.companyManager = companyManager;
        }

        public boolean isPrimary() {
            return primary;
        }

        public void setPrimary(boolean primary) {
            this.primary = primary;
        }

        public OfficeBeanX getOffice() {
            return office;
        }

        public void setOffice(OfficeBeanX office) {
            this.office = office;
        }

        public PositionBean getPosition() {
            return position;
        }

        public void setPosition(PositionBean position) {
            this.position = position;
        }

        /**
         * Only an id; nested inside UserListBean.
         */
        public static class OfficeBeanX implements Serializable {

            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * A position with an id and a name but no office, unlike PositionListBean.
         */
        public static class PositionBean implements Serializable {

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
}
