/*
 * Lists roles as id and name pairs under roleList. The list is stored and returned by reference
 * and stays null until set, so callers should check it before iterating.
 */
package com.belvanex.cloud.models.login;

import java.util.List;

public class ExperienceBean {

    private List<ExperienceRoleBean> roleList;

    public List<ExperienceRoleBean> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<ExperienceRoleBean> roleList) {
        this.roleList = roleList;
    }

    public static class ExperienceRoleBean {

        private String roleId;
        private String roleName;

        public String getRoleId() {
            return roleId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }
    }
}
