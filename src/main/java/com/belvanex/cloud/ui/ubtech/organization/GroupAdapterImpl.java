/*
 * Connects the organization screens to the shared data adapter singleton. Group queries pass
 * straight through. The two channel lookups fetch device-with-channel lists and flatten every
 * device's channels into one list. getInstance hands out one shared instance, held by the nested
 * holder class.
 */
package com.belvanex.cloud.ui.ubtech.organization;

import com.android.business.adapter.DataAdapterImpl;
import com.android.business.adapter.DeviceWithChannelList;
import com.android.business.adapter.DeviceWithChannelListBean;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.GroupInfo;
import com.android.business.exception.BusinessException;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapterImpl implements GroupAdapterInterface {

    /**
     * Returns the holder's instance, created when the nested class is first initialized, so every
     * caller of getInstance shares one adapter.
     */
    public static GroupAdapterImpl getInstance() {
        return GroupAdapterImpl.Instance.instance;
    }

    @Override
    public List<GroupInfo> loadGroup(String groupId) throws BusinessException {
        return DataAdapterImpl.getInstance().queryGroup(groupId);
    }

    @Override
    public List<ChannelInfo> loadChannelByChannelIds(List<String> channelIds) throws BusinessException {

        // Devices come back grouped, each with its own channel list. A null result, a null list or
        // zero devices falls through to an empty list.
        DeviceWithChannelList list = DataAdapterImpl.getInstance().getDeviceListByChannelList(channelIds);
        if (list != null && list.getDevWithChannelList() != null && list.getDevWithChannelList().size() != 0) {
            List<ChannelInfo> allList = new ArrayList<>();
            List<ChannelInfo> subList;
            // Channels are appended device by device, in the order the adapter returned the
            // devices. Devices with a null or empty channel list are skipped. Example: devices
            // with 2, 0 and 3 channels yield a list of 5.
            for (DeviceWithChannelListBean b : list.getDevWithChannelList()) {
                subList = new ArrayList<>();
                if (b.getChannelList() != null && !b.getChannelList().isEmpty()) {
                    subList.addAll(b.getChannelList());
                    allList.addAll(subList);
                }
            }
            return allList;
        }

        return new ArrayList<>();

    }

    @Override
    public List<ChannelInfo> loadChannelIdByGroupId(String groupId) throws BusinessException {

        // Same flattening as loadChannelByChannelIds, but the devices come from the group query,
        // with null passed as its second argument.
        DeviceWithChannelList list = DataAdapterImpl.getInstance().queryGroupDevices(groupId, null);
        if (list != null && list.getDevWithChannelList() != null && list.getDevWithChannelList().size() != 0) {

            List<ChannelInfo> allList = new ArrayList<>();
            List<ChannelInfo> subList;
            for (DeviceWithChannelListBean b : list.getDevWithChannelList()) {
                subList = new ArrayList<>();
                if (b.getChannelList() != null && !b.getChannelList().isEmpty()) {
                    subList.addAll(b.getChannelList());
                    allList.addAll(subList);
                }
            }
            return allList;
        }

        return new ArrayList<>();
    }

    static class Instance {
        static GroupAdapterImpl instance = new GroupAdapterImpl();
    }
}
