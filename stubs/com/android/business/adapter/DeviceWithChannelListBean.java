// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): one device and its channels.
package com.android.business.adapter;

import com.android.business.entity.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceWithChannelListBean {
    private final String deviceCode;
    private final List<ChannelInfo> channelList = new ArrayList<>();

    public DeviceWithChannelListBean(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public List<ChannelInfo> getChannelList() {
        return channelList;
    }
}
