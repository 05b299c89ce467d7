/*
 * Describes a company and its department tree: an administrator flag, a count of users without a
 * department, the company itself with its own user list, and a flat list of department entries.
 * The tree is not nested in objects; each OfficeTreeListBean names its parent by parentId, so a
 * caller rebuilds the hierarchy by matching parentId to id, which the Node class in this package
 * can hold. Checked flags on the company and on each department keep selection state beside the
 * data.
 */
package com.belvanex.cloud.models.contacts.tree;

import com.belvanex.cloud.models.contacts.DepartmentMessageBean;
import java.io.Serializable;
import java.util.List;

public class CompanyMessageBean {

    private boolean businessAdministrator;
    /**
     * Held as text, like the userCount fields below, so counts must be parsed before adding:
     * joining "3" and "4" as strings gives "34".
     */
    private String noOfficeUserCount;
    private CompanyBean company;
    private List<OfficeTreeListBean> officeTreeList;

    public boolean isBusinessAdministrator() {
        return businessAdministrator;
    }

    public void setBusinessAdministrator(boolean businessAdministrator) {
        this.businessAdministrator = businessAdministrator;
    }

    public String getNoOfficeUserCount() {
        return noOfficeUserCount;
    }

    public void setNoOfficeUserCount(String noOfficeUserCount) {
        this.noOfficeUserCount = noOfficeUserCount;
    }

    public CompanyBean getCompany() {
        return company;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public List<OfficeTreeListBean> getOfficeTreeList() {
        return officeTreeList;
    }

    public void setOfficeTreeList(List<OfficeTreeListBean> officeTreeList) {
        this.officeTreeList = officeTreeList;
    }

    public static class CompanyBean {

        private String id;
        private String name;
        /**
         * A String here, while Node takes grade as an int, so building a Node from this value
         * needs a parse, for example "2" to 2, and non-numeric text will not parse.
         */
        private String grade;
        private String userCount;
        private boolean checked;
        /**
         * Elements are DepartmentMessageBean.UserListBean from the parent package, not the
         * UserListBean nested in this class, and a list of one type can't be assigned to a field
         * of the other.
         */
        private List<DepartmentMessageBean.UserListBean> userList;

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

        public List<DepartmentMessageBean.UserListBean> getUserList() {
            return userList;
        }

        public void setUserList(List<DepartmentMessageBean.UserListBean> userList) {
            this.userList = userList;
        }
    }

    public static class OfficeTreeListBean {

        private String id;
        private String name;
        private String grade;
        /**
         * Points at the parent entry's id; nothing here checks that the id exists in
         * officeTreeList, so a parentId that matches no entry leaves this department without a
         * parent when the tree is rebuilt.
         */
        private String parentId;
        private String userCount;
        /**
         * An int given directly rather than derived from officeTreeList, so it can differ from the
         * number of entries whose parentId names this department.
         */
        private int childDeptNum;
        /**
         * Selection state kept on the data object itself, so it travels with the entry wherever
         * the bean is passed.
         */
        private boolean checked;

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

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getUserCount() {
            return userCount;
        }

        public void setUserCount(String userCount) {
            this.userCount = userCount;
        }

        public int getChildDeptNum() {
            return childDeptNum;
        }

        public void setChildDeptNum(int childDeptNum) {
            this.childDeptNum = childDeptNum;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * A serializable user entry with a nested position, separate from the user type that
     * CompanyBean's list holds.
     */
    public static class UserListBean implements Serializable {

        private String id;
        private String name;
        private String photo;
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

        public PositionBean getPosition() {
            return position;
        }

        public void setPosition(PositionBean position) {
            this.position = position;
        }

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
