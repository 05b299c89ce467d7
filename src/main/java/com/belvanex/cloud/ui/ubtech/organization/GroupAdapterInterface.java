/*
 * Contract for loading groups, and channels by channel ids or by group id. Each call may throw
 * BusinessException from the data layer, and GroupAdapterImpl implements it.
 */
package com.belvanex.cloud.ui.ubtech.organization;

import com.android.business.entity.ChannelInfo;
import com.android.business.entity.GroupInfo;
import com.android.business.exception.BusinessException;

import java.util.List;

public interface GroupAdapterInterface {

    List<GroupInfo> loadGroup(String groupId) throws BusinessException;

    List<ChannelInfo> loadChannelByChannelIds(List<String> channelIds) throws BusinessException;

    List<ChannelInfo> loadChannelIdByGroupId(String groupId) throws BusinessException;
}
