package com.belvanex.cloud.models.contacts.tree;

/**
 * Holds one office node for a tree, with its level, its parent's level, name, id, parent id, user
 * count, child department count and checked state. Each field has a runtime annotation naming its
 * role, and there are no getters or setters. So code outside the class can reach the values only
 * through reflection on those annotations. The two constructors differ only in whether checked is
 * given.
 */
public class OfficeTreeBean {

    //设置层级
    @TreeNodeGrade
    private int grade;
    //设置父节点层级
    @TreeNodePGrade
    private int pGrade;
    //设置节点名称
    @TreeNodeLabel
    private String name;
    //设置节点编号
    @TreeNodeOfficeId
    private String officeId;

    //子部门总人数
    @TreeNodeUserCount
    private String userCount;

    //子部门个数
    @TreeNodeChildDeptNum
    private int childDeptNum;

    //父节点
    @TreeNodeParentId
    private String parentId;

    //设置子节点默认选中状态
    @TreeNodeChecked
    private boolean checked;

    /**
     * Leaves checked at false. For example, new OfficeTreeBean(2, 1, "Sales", "o2", "o1", "12", 3)
     * makes an unchecked level-2 node under "o1".
     */
    public OfficeTreeBean(int grade, int pGrade, String name, String officeId, String parentId, String userCount, int childDeptNum) {
        this.grade = grade;
        this.pGrade = pGrade;
        this.name = name;
        this.officeId = officeId;
        this.userCount = userCount;
        this.childDeptNum = childDeptNum;
        this.parentId = parentId;
    }

    /**
     * Note that parentId comes before userCount in the argument list, while the fields are
     * declared in a different order.
     */
    public OfficeTreeBean(int grade, int pGrade, String name, String officeId, String parentId, String userCount, int childDeptNum,boolean checked) {
        this.grade = grade;
        this.pGrade = pGrade;
        this.name = name;
        this.officeId = officeId;
        this.userCount = userCount;
        this.childDeptNum = childDeptNum;
        this.parentId = parentId;
        this.checked = checked;
    }

}
