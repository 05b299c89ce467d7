/*
 * Renders each row of a tree-shaped ListView from a Node, showing the node's name and, unless the
 * count is the text "null", its member count. The superclass TreeListViewAdapter receives the list
 * view, data and default expand level and asks getConvertView for each visible row, so this class
 * only builds and fills the row view.
 */
package com.belvanex.cloud.ui.contacts.adapter.tree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.tree.Node;

import java.util.List;

/**
 * @des 树形控制adapter
 */
public class CompanyTreeViewAdapter<T> extends TreeListViewAdapter<T> {
    /**
     * The checked exceptions come from the superclass constructor and are passed on to the caller
     * unchanged.
     */
    public CompanyTreeViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLeve)
            throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLeve);
    }

    @Override
    public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent) {
        // Row views are recycled: a new view is inflated only when none is offered, and its
        // TextViews are cached in a ViewHolder stored as the view's tag so later binds skip
        // findViewById.
        ViewHolder holder = null;
        // 初始化view资源
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_ui_company_tree_viewholder, parent, false);
            holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.label);
            holder.tv_memberCount = convertView.findViewById(R.id.tv_member_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 填充数据
        holder.label.setText(node.getName());
        // Only the exact text "null" hides the count. Visibility is set in both branches because a
        // recycled view may still carry the previous row's setting.
        if ("null".equals(node.getUserCount())) {
            holder.tv_memberCount.setVisibility(View.GONE);
        } else {
            holder.tv_memberCount.setVisibility(View.VISIBLE);
            // Appending "" turns the count into a String before it is shown.
            holder.tv_memberCount.setText(node.getUserCount() + "");
        }
        return convertView;
    }

    private final class ViewHolder {
        TextView label;
        TextView tv_memberCount;
    }
}
