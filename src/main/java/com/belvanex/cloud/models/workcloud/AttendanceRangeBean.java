/*
 * Serializable description of an allowed range as two lists, one of GpsListBean points and one of
 * strings named wifilist. Both lists are stored by reference and stay null until set.
 */
package com.belvanex.cloud.models.workcloud;

import java.io.Serializable;
import java.util.List;

public class AttendanceRangeBean implements Serializable {

    private List<GpsListBean> gpsList;
    private List<String> wifilist;

    public List<GpsListBean> getGpsList() {
        return gpsList;
    }

    public void setGpsList(List<GpsListBean> gpsList) {
        this.gpsList = gpsList;
    }

    public List<String> getWifilist() {
        return wifilist;
    }

    public void setWifilist(List<String> wifilist) {
        this.wifilist = wifilist;
    }

    /**
     * One point of the range; latitude, longitude and the other two values are all kept as
     * strings, so any numeric use needs parsing by the caller.
     */
    public static class GpsListBean implements Serializable {

        private String latitudeNum;
        private String longitudeNum;
        private String siteMask;
        /**
         * Text, not a number; nothing here converts it or checks its sign or range.
         */
        private String effectiveNum;

        public String getLatitudeNum() {
            return latitudeNum;
        }

        public void setLatitudeNum(String latitudeNum) {
            this.latitudeNum = latitudeNum;
        }

        public String getLongitudeNum() {
            return longitudeNum;
        }

        public void setLongitudeNum(String longitudeNum) {
            this.longitudeNum = longitudeNum;
        }

        public String getSiteMask() {
            return siteMask;
        }

        public void setSiteMask(String siteMask) {
            this.siteMask = siteMask;
        }

        public String getEffectiveNum() {
            return effectiveNum;
        }

        public void setEffectiveNum(String effectiveNum) {
            this.effectiveNum = effectiveNum;
        }
    }
}
