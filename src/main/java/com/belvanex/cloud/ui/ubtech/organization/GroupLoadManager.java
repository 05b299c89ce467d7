/*
 * Builds and holds a flat, display-ordered list of tree nodes for the organization view. loadGroup
 * reads the saved group id, fetches the groups, picks a root and attaches children recursively,
 * depth-first, so each node is followed by its whole subtree in mAllNodes. loadChannel later
 * fetches channels by id, keeps those with the play bit, and inserts them as a node's children
 * right after that node's current last descendant. loadGroup must run first, since it clears and
 * rebuilds the list that loadChannel inserts into.
 */
package com.belvanex.cloud.ui.ubtech.organization;

import android.text.TextUtils;

import com.android.business.entity.ChannelInfo;
import com.android.business.entity.GroupInfo;
import com.android.business.exception.BusinessException;
import com.belvanex.cloud.models.ubtech.Node;
import com.belvanex.cloud.ui.ubtech.utils.SPUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupLoadManager {

    /**
     * Shared flat list in depth-first order. getAllNodes hands out this same list, so callers see
     * later inserts.
     */
    private List<Node> mAllNodes = new ArrayList<Node>();

    private GroupLoadManager() {
    }

    public static GroupLoadManager getInstance() {
        return GroupLoadManager.Instance.instance;
    }

    public void loadGroup() throws BusinessException {

        // The id is read through SPUtils, so SPUtils.init must have run. An empty default is
        // passed for when nothing is saved.
        String groupId = SPUtils.getString("group_id", "");
        List<GroupInfo> groupList = GroupAdapterImpl.getInstance().loadGroup(groupId);

        // Clearing before the rebuild means repeated loads never duplicate nodes. It runs after
        // the fetch, so a fetch that throws leaves the previous list intact.
        mAllNodes.clear();

        Node root;
        root = getRootNode(groupList);
        convertGroup2Node(root, groupList);
    }

    private Node getRootNode(List<GroupInfo> groupList) {

        // The root is the first group with an empty parent id. If no group has one, the first
        // group is used, which needs a non-empty list.
        GroupInfo rootGroup = null;
        for (GroupInfo info : groupList) {
            if (TextUtils.isEmpty(info.getGroupParentId())) {
                rootGroup = info;
                break;
            }
        }

        if (rootGroup == null) {
            rootGroup = groupList.get(0);
        }

        // Removing the root leaves only candidates for children in the list. This changes the
        // caller's list.
        groupList.remove(rootGroup);

        return new Node(rootGroup, rootGroup.getGroupParentId(), rootGroup.getGroupId());
    }

    /**
     * Adds root to the flat list and moves every group whose parent id equals root's id out of
     * groups into root's children. It then recurses into each child. Because groups are removed
     * before recursing, each group is placed at most once, and groups whose parent is never
     * reached stay unplaced.
     */
    private void convertGroup2Node(Node root, List<GroupInfo> groups) {
        mAllNodes.add(root);
        Node childNode;

        Iterator<GroupInfo> iterator = groups.iterator();
        while (iterator.hasNext()) {
            GroupInfo groupItem = iterator.next();
            if (root.getGroupId().equals(groupItem.getGroupParentId())) {
                childNode = new Node(groupItem, groupItem.getGroupParentId(), groupItem.getGroupId());
                childNode.setParent(root);
                root.getChildNodes().add(childNode);
                iterator.remove();
            }
        }
        List<Node> childNodes = root.getChildNodes();
        if (childNodes != null) {
            for (Node node : childNodes) {
                convertGroup2Node(node, groups);
            }
        }
    }

    public void loadChannel(Node node, List<String> channellist)
            throws BusinessException {
        List<ChannelInfo> allChannels;
        // A null id list yields no channels, yet the node is still marked loaded afterwards.
        allChannels = loadChannelByPlatform(node, channellist);
        allChannels = filterPlayRight(allChannels);
        convertChannel2Node(node, allChannels);
    }

    private List<ChannelInfo> loadChannelByPlatform(Node node, List<String> channellist)
            throws BusinessException {
        List<ChannelInfo> allChannels = new ArrayList<ChannelInfo>();

        if (channellist != null) {
            allChannels = GroupAdapterImpl.getInstance().loadChannelByChannelIds(channellist);
        }
        return allChannels;
    }

    // keeps only channels whose rights have the lowest (play) bit set
    private List<ChannelInfo> filterPlayRight(List<ChannelInfo> channelsAll) {
        List<ChannelInfo> channels = new ArrayList<ChannelInfo>();
        for (ChannelInfo c : channelsAll) {
            if ((c.getRights() & 1L) == 1L) {
                channels.add(c);
            }
        }
        return channels;
    }

    private void convertChannel2Node(Node pNode, List<ChannelInfo> channellist) {
        List<Node> channelNodeList = new ArrayList<Node>();
        Node channelNode;
        for (ChannelInfo channelItem : channellist) {
            // Each channel node takes the parent node's group id as its parent id and the
            // channel's group uuid as its own id.
            channelNode = new Node(channelItem, pNode.getGroupId(),
                    channelItem.getGroupUuId());
            channelNode.setParent(pNode);
            channelNodeList.add(channelNode);
        }

        // Inserting after the deepest last descendant keeps the flat list in depth-first order.
        // Example: node A with children B (no children) and C (with child D) resolves to D; if D
        // sits at index 7, the new channel nodes start at 8. A node with no children gets them
        // right after itself.
        int insertIndex = -1;
        Node lastChildNode = getLastChildNode(pNode);
        insertIndex = mAllNodes.indexOf(lastChildNode);
        insertIndex = insertIndex + 1;
        mAllNodes.addAll(insertIndex, channelNodeList);
        List<Node> childList = pNode.getChildNodes();
        childList.addAll(channelNodeList);
        pNode.setLoadChannel(true);
    }

    public Node getLastChildNode(Node pNode) {
        List<Node> childrenNodes = pNode.getChildNodes();
        if (childrenNodes.isEmpty()) {
            return pNode;
        } else {
            return getLastChildNode(childrenNodes.get(childrenNodes.size() - 1));
        }
    }

    public List<Node> getAllNodes() {
        return mAllNodes;
    }

    static class Instance {
        public final static GroupLoadManager instance = new GroupLoadManager();
    }
}
