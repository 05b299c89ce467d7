/*
 * Builds a tree of DataInfo entries in which each node keeps a parent link and an ordered list of
 * children; depth, root status and parent visibility come from walking the parent chain.
 * Collapsing a node collapses its whole subtree, while expanding affects only that node. Callers
 * must link nodes in two separate steps, setParent on the child and adding it to the parent's
 * getChildNodes().
 */
package com.belvanex.cloud.models.ubtech;

import com.android.business.entity.DataInfo;
import com.android.business.entity.GroupInfo;

import java.util.ArrayList;
import java.util.List;

public class Node {

    private DataInfo data;
    /**
     * Kept from the constructor but never read here; the parent link, not this id, drives every
     * tree method.
     */
    private String parentId;
    private String groupId;
    private Node parent;
    /**
     * Starts empty and is never replaced; getChildNodes returns this live list, so children are
     * added by mutating it.
     */
    private List<Node> childNodes = new ArrayList<>();
    private boolean expand;
    private boolean loadChannel;

    public Node(DataInfo data, String parentId, String groupId) {
        this.data = data;
        this.parentId = parentId;
        this.groupId = groupId;
    }

    public DataInfo getData() {
        return data;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildNodes() {
        return childNodes;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
        // Only collapsing cascades. For example, collapsing a root with child A and grandchild B
        // sets all three to false, but expanding the root leaves A and B as they were.
        if (!expand) {
            for (Node child : childNodes) {
                child.setExpand(false);
            }
        }
    }

    public boolean isLoadChannel() {
        return loadChannel;
    }

    public void setLoadChannel(boolean loadChannel) {
        this.loadChannel = loadChannel;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isParentExpand() {
        return parent != null && parent.isExpand();
    }

    /**
     * Recursive depth from the root: a root gives 0, its child 1, a grandchild 2.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /**
     * Returns an empty string, not null, when there is no parent or the parent's data is not a
     * GroupInfo.
     */
    public String getParentNodeName() {
        if (parent != null && parent.getData() instanceof GroupInfo) {
            return ((GroupInfo) parent.getData()).getGroupName();
        }
        return "";
    }
}
