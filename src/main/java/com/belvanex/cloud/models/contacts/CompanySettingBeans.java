/*
 * Wraps one CompanySettingBean under the single member companySetting, so data nested one level
 * under that name maps onto it. The nested class holds a company's settings as two string ids and
 * nine int values, reached through one plain getter and setter each, with no checks or defaults
 * beyond Java's. Both classes are Serializable, which the outer one needs for its field to
 * serialize.
 */
package com.belvanex.cloud.models.contacts;

import java.io.Serializable;

public class CompanySettingBeans implements Serializable {

    /**
     * Null until setCompanySetting runs, so callers reading the nested values must check it first
     * or get a NullPointerException.
     */
    private CompanySettingBean companySetting;

    public CompanySettingBean getCompanySetting() {
        return companySetting;
    }

    public void setCompanySetting(CompanySettingBean companySetting) {
        this.companySetting = companySetting;
    }

    /**
     * Static nested, so it can be created without an outer instance; it is Serializable on its
     * own, which lets the outer class serialize this field.
     */
    public static class CompanySettingBean implements Serializable {

        /**
         * Int fields default to 0 when never set, so a stored 0 cannot be told apart from a
         * missing value.
         */
        private int applyJoinCompanyCount;
        private int applyLeaveCompanyCount;
        /**
         * autoSendUnregister, companyGroup, dismiss, enableInvite and waterSeal are ints rather
         * than booleans; which numbers mean on or off is not fixed in this class.
         */
        private int autoSendUnregister;
        private int companyGroup;
        private String companyId;
        private int countChild;
        private int dismiss;
        private int enableInvite;
        /**
         * id and companyId are separate strings, and nothing here ties one to the other.
         */
        private String id;
        private int unRegisterCount;
        private int waterSeal;

        public int getDismiss() {
            return dismiss;
        }

        public void setDismiss(int dismiss) {
            this.dismiss = dismiss;
        }

        public int getEnableInvite() {
            return enableInvite;
        }

        public void setEnableInvite(int enableInvite) {
            this.enableInvite = enableInvite;
        }

        public int getCountChild() {
            return countChild;
        }

        public void setCountChild(int countChild) {
            this.countChild = countChild;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public int getAutoSendUnregister() {
            return autoSendUnregister;
        }

        public void setAutoSendUnregister(int autoSendUnregister) {
            this.autoSendUnregister = autoSendUnregister;
        }

        public int getApplyLeaveCompanyCount() {
            return applyLeaveCompanyCount;
        }

        public void setApplyLeaveCompanyCount(int applyLeaveCompanyCount) {
            this.applyLeaveCompanyCount = applyLeaveCompanyCount;
        }

        public int getCompanyGroup() {
            return companyGroup;
        }

        public void setCompanyGroup(int companyGroup) {
            this.companyGroup = companyGroup;
        }

        public int getApplyJoinCompanyCount() {
            return applyJoinCompanyCount;
        }

        public void setApplyJoinCompanyCount(int applyJoinCompanyCount) {
            this.applyJoinCompanyCount = applyJoinCompanyCount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getUnRegisterCount() {
            return unRegisterCount;
        }

        public void setUnRegisterCount(int unRegisterCount) {
            this.unRegisterCount = unRegisterCount;
        }

        public int getWaterSeal() {
            return waterSeal;
        }

        public void setWaterSeal(int waterSeal) {
            this.waterSeal = waterSeal;
        }
    }
}
