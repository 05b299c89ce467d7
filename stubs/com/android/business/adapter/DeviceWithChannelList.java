// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): channels grouped by device.
package com.android.business.adapter;

import java.util.List;

public class DeviceWithChannelList {
    private final List<DeviceWithChannelListBean> devWithChannelList;

    public DeviceWithChannelList(List<DeviceWithChannelListBean> devWithChannelList) {
        this.devWithChannelList = devWithChannelList;
    }

    public List<DeviceWithChannelListBean> getDevWithChannelList() {
        return devWithChannelList;
    }
}
