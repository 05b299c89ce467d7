/*
 * Describes a page of devices in three nested levels: data holds pageData, each device entry holds
 * an id and a channel list, and each channel holds its id, name and a device id. Reaching a
 * channel name means going through data, then a page entry, then a channel, and any level may be
 * null if it was never set.
 */
package com.belvanex.cloud.models.dahua;

import java.util.List;

public class DeviceListResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public void setPageData(List<PageDataBean> pageData) {
            this.pageData = pageData;
        }

        public static class PageDataBean {

            private String deviceId;
            /**
             * Stored and returned by reference, so changes to the returned list show up in this
             * entry.
             */
            private List<ChannelListBean> channelList;

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public List<ChannelListBean> getChannelList() {
                return channelList;
            }

            public void setChannelList(List<ChannelListBean> channelList) {
                this.channelList = channelList;
            }

            public static class ChannelListBean {

                private String channelId;
                private String channelName;
                /**
                 * Repeats the owning device's id on each channel, so a channel taken out of its
                 * list still names its device; nothing checks that the two ids match.
                 */
                private String deviceId;

                public String getChannelId() {
                    return channelId;
                }

                public void setChannelId(String channelId) {
                    this.channelId = channelId;
                }

                public String getChannelName() {
                    return channelName;
                }

                public void setChannelName(String channelName) {
                    this.channelName = channelName;
                }

                public String getDeviceId() {
                    return deviceId;
                }

                public void setDeviceId(String deviceId) {
                    this.deviceId = deviceId;
                }
            }
        }
    }
}
