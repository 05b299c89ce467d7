/*
 * Wraps a single settings object whose only value, hideUser, is a String rather than a boolean, so
 * callers must interpret its text themselves; the wrapper and the value both start null.
 */
package com.belvanex.cloud.models.contacts;

public class OfficeSetting {

    private OfficeSettingBean officeSetting;

    public OfficeSettingBean getOfficeSetting() {
        return officeSetting;
    }

    public void setOfficeSetting(OfficeSettingBean officeSetting) {
        this.officeSetting = officeSetting;
    }

    public static class OfficeSettingBean {

        private String hideUser;

        public String getHideUser() {
            return hideUser;
        }

        public void setHideUser(String hideUser) {
            this.hideUser = hideUser;
        }
    }
}
