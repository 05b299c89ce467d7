/*
 * Models one department as a tree node holding values set in the constructor, a parent link, a
 * child list and an expand flag. setParent and getChildren don't update each other, so whoever
 * builds the tree must set the parent and also add the node to that parent's child list.
 */
package com.belvanex.cloud.models.contacts.tree;

import java.util.ArrayList;
import java.util.List;

public class Node {

    private int grade;
    private int pGrade;
    private String name;
    private String officeId;
    private String parentId;
    private String userCount;
    private int childDeptNum;
    private boolean checked;
    private boolean expand;
    private Node parent;
    private List<Node> children = new ArrayList<>();

    public Node(int grade, int pGrade, String name, String officeId, String parentId, String userCount, int childDeptNum, boolean checked) {
        this.grade = grade;
        this.pGrade = pGrade;
        this.name = name;
        this.officeId = officeId;
        this.parentId = parentId;
        this.userCount = userCount;
        this.childDeptNum = childDeptNum;
        this.checked = checked;
    }

    public int getGrade() {
        return grade;
    }

    public String getName() {
        return name;
    }

    public String getOfficeId() {
        return officeId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getUserCount() {
        return userCount;
    }

    public int getChildDeptNum() {
        return childDeptNum;
    }

    public boolean isChecked() {
        return checked;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isExpand() {
        return expand;
    }

    /**
     * Only collapsing cascades: setExpand(false) on A clears A, its children and its
     * grandchildren, while setExpand(true) opens A alone and leaves its descendants as they were.
     */
    public void setExpand(boolean expand) {
        this.expand = expand;
        if (!expand) {
            for (Node child : children) {
                child.setExpand(false);
            }
        }
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * Counts parent hops: a root gives 0, its child 1, a grandchild 2. The parent chain must end
     * at a node with no parent, or the recursion never stops.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }
}
