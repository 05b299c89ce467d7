/*
 * Generic adapter that turns a list of beans into a collapsible tree for a ListView. The
 * constructor reads each bean's annotated fields by reflection into Nodes, links each node to its
 * parent, and orders the nodes depth-first from each root while setting their initial expansion.
 * It then derives the visible rows. mAllNodes keeps that fixed order, and mVisibleNodes is rebuilt
 * from it after every toggle. Subclasses supply only the row view through getConvertView.
 */
package com.belvanex.cloud.ui.contacts.adapter.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.belvanex.cloud.models.contacts.tree.Node;
import com.belvanex.cloud.models.contacts.tree.TreeNodeChecked;
import com.belvanex.cloud.models.contacts.tree.TreeNodeChildDeptNum;
import com.belvanex.cloud.models.contacts.tree.TreeNodeGrade;
import com.belvanex.cloud.models.contacts.tree.TreeNodeLabel;
import com.belvanex.cloud.models.contacts.tree.TreeNodeOfficeId;
import com.belvanex.cloud.models.contacts.tree.TreeNodePGrade;
import com.belvanex.cloud.models.contacts.tree.TreeNodeParentId;
import com.belvanex.cloud.models.contacts.tree.TreeNodeUserCount;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter for the department tree. The beans are turned into Nodes through their TreeNode*
 * annotated fields, linked by officeId/parentId, and shown in depth-first order. Only nodes whose
 * ancestors are all expanded are visible; tapping a node with children toggles it, and every tap is
 * reported to the OnTreeNodeClickListener.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Every node in depth-first order. It is fixed after construction and only the expand flags
     * change.
     */
    protected List<Node> mAllNodes;
    /**
     * The visible subset of mAllNodes. getCount, getView and the click listener all index
     * positions in this list.
     */
    protected List<Node> mVisibleNodes;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /**
     * @param defaultExpandLevel nodes above this level start expanded (0 = everything collapsed)
     */
    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // A field whose type doesn't fit getInt or getBoolean makes the constructor throw
        // IllegalArgumentException.
        mAllNodes = sortNodes(toNodes(datas), defaultExpandLevel);
        mVisibleNodes = filterVisible(mAllNodes);
        // This replaces any item listener already set on the ListView. The node is looked up after
        // the toggle rebuilt mVisibleNodes. Toggling only changes rows after the tapped node,
        // namely its descendants, so the position still names the same node.
        mTree.setOnItemClickListener((parent, view, position, id) -> {
            expandOrCollapse(position);
            if (onTreeNodeClickListener != null) {
                onTreeNodeClickListener.onClick(mVisibleNodes.get(position), position);
            }
        });
    }

    public void expandOrCollapse(int position) {
        Node n = mVisibleNodes.get(position);
        // Nodes reporting isLeaf are not toggled, but the click is still reported.
        if (n != null && !n.isLeaf()) {
            n.setExpand(!n.isExpand());
            mVisibleNodes = filterVisible(mAllNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mVisibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mVisibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mVisibleNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        // Indentation grows by 30 pixels per level and overrides any padding the subclass set.
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        return convertView;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    private static <T> List<Node> toNodes(List<T> datas) throws IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        for (T t : datas) {
            int grade = 0;
            int pGrade = 0;
            String name = null;
            String officeId = null;
            String parentId = null;
            String userCount = null;
            int childDeptNum = 0;
            boolean checked = false;
            // getDeclaredFields sees only fields declared on the bean's own class, not inherited
            // ones. The first matching annotation wins. A value with no annotated field keeps its
            // default of 0, null or false.
            for (Field f : t.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                if (f.getAnnotation(TreeNodeGrade.class) != null) grade = f.getInt(t);
                else if (f.getAnnotation(TreeNodePGrade.class) != null) pGrade = f.getInt(t);
                else if (f.getAnnotation(TreeNodeLabel.class) != null) name = (String) f.get(t);
                else if (f.getAnnotation(TreeNodeOfficeId.class) != null) officeId = (String) f.get(t);
                else if (f.getAnnotation(TreeNodeParentId.class) != null) parentId = (String) f.get(t);
                else if (f.getAnnotation(TreeNodeUserCount.class) != null) userCount = (String) f.get(t);
                else if (f.getAnnotation(TreeNodeChildDeptNum.class) != null) childDeptNum = f.getInt(t);
                else if (f.getAnnotation(TreeNodeChecked.class) != null) checked = f.getBoolean(t);
            }
            nodes.add(new Node(grade, pGrade, name, officeId, parentId, userCount, childDeptNum, checked));
        }
        // Each node is linked to the first other node in list order whose officeId equals its
        // parentId. If nothing matches, the node gets no parent.
        for (Node n : nodes) {
            for (Node m : nodes) {
                if (m != n && m.getOfficeId() != null && m.getOfficeId().equals(n.getParentId())) {
                    n.setParent(m);
                    m.getChildren().add(n);
                    break;
                }
            }
        }
        return nodes;
    }

    private static List<Node> sortNodes(List<Node> nodes, int defaultExpandLevel) {
        List<Node> result = new ArrayList<>();
        for (Node n : nodes) {
            // Only roots start a walk, and every other node enters the result through its root's
            // children.
            if (n.isRoot()) addNode(result, n, defaultExpandLevel, 1);
        }
        return result;
    }

    /**
     * Levels count from 1 at the roots. With defaultExpandLevel 1, roots start expanded, so roots
     * and their direct children are visible. With 0, only roots show.
     */
    private static void addNode(List<Node> result, Node node, int defaultExpandLevel, int level) {
        result.add(node);
        // Expansion is only ever set to true here; other nodes keep whatever flag Node starts
        // with.
        if (defaultExpandLevel >= level) node.setExpand(true);
        for (Node child : node.getChildren()) {
            addNode(result, child, defaultExpandLevel, level + 1);
        }
    }

    private static List<Node> filterVisible(List<Node> nodes) {
        List<Node> result = new ArrayList<>();
        for (Node n : nodes) {
            // Roots are always shown; any other node shows only if every ancestor up the chain is
            // expanded.
            if (n.isRoot() || isAncestorsExpanded(n)) result.add(n);
        }
        return result;
    }

    private static boolean isAncestorsExpanded(Node n) {
        for (Node p = n.getParent(); p != null; p = p.getParent()) {
            if (!p.isExpand()) return false;
        }
        return true;
    }
}
