// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): an organisation group with the ids of its channels.
package com.android.business.entity;

import java.util.List;

public class GroupInfo extends DataInfo {
    private String groupId;
    private String groupParentId;
    private String groupName;
    private List<String> channelList;

    public String getGroupId() { return groupId; }
    public String getGroupParentId() { return groupParentId; }
    public String getGroupName() { return groupName; }
    public List<String> getChannelList() { return channelList; }
}
