/*
 * Renders an office tree where each row shows a checkbox, a name, a member count and an arrow that
 * appears when the node has child departments. Checked state per adapter position lives in
 * checkBoxMap: the constructor seeds it false, binding forces it true for nodes whose office id
 * appears in tagDepartmentMessage, and the checkbox listener, switchAll and neverAll rewrite it.
 * Row clicks, checks and unchecks go to listeners the caller sets. When hasPermission is false,
 * rows whose node is not checked hide their checkbox and call Ipermission.
 */
package com.belvanex.cloud.ui.contacts.adapter.tree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.SwitchMessageBean;
import com.belvanex.cloud.models.contacts.tree.Node;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @des 树形控制adapter
 */
public class SwitchOfficeTreeViewAdapter<T> extends TreeListViewAdapter<T> {

    private final boolean isSwitchAll = false;
    /**
     * Keyed by adapter position rather than by node, so an entry follows whichever node is bound
     * at that index.
     */
    private final HashMap<Integer,Boolean> checkBoxMap = new HashMap<>();
    /**
     * Departments whose rows are pre-checked, matched against each node's office id during
     * binding.
     */
    private List<SwitchMessageBean> tagDepartmentMessage;
    private OnItemCheckListener onItemCheckListener;
    private OnItemUnCheckListener onItemUnCheckListener;
    public Ipermission ipermission;
    private OnItemClickListener onItemClickListener;
    /**
     * Defaults to true; getConvertView reads it on every bind, so a change shows after the next
     * refresh.
     */
    private boolean hasPermission = true;

    public boolean isHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public SwitchOfficeTreeViewAdapter(ListView mTree, Context context, List datas,
                                       int defaultExpandLeve, List<SwitchMessageBean> tagDepartmentMessage)throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLeve);
        this.tagDepartmentMessage = tagDepartmentMessage;

        // Data of size 3 gives keys 0, 1 and 2, all false, and an empty list leaves the map empty.
        // getConvertView unboxes checkBoxMap.get(position), so every bound position must have a
        // key from this loop.
        if (datas.size()>0){
            //用HashMap存放每个位置的选中状态
            for (int i=0;i<datas.size();i++){
                checkBoxMap.put(i,false);
            }
        }
    }


    @Override
    public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // 初始化view资源
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_ui_switch_office_tree_viewholder, parent, false);
            holder = new ViewHolder();
            holder.rel_main = convertView.findViewById(R.id.rel_main);
            holder.cb_switch = convertView.findViewById(R.id.cb_switch);
            holder.label = convertView.findViewById(R.id.label);
            holder.tv_memberCount = convertView.findViewById(R.id.tv_member_count);
            holder.iv_more = convertView.findViewById(R.id.iv_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 填充数据
        holder.label.setText(node.getName());
        if ("null".equals(node.getUserCount())) {
            holder.tv_memberCount.setVisibility(View.GONE);
        } else {
            holder.tv_memberCount.setVisibility(View.VISIBLE);
            holder.tv_memberCount.setText(node.getUserCount() + "");
        }
        // The arrow shows only when the node reports at least one child department.
        if (node.getChildDeptNum() > 0)
            holder.iv_more.setVisibility(View.VISIBLE);
        else
            holder.iv_more.setVisibility(View.GONE);

        // The click listener is attached again on every bind, so the node and position it captures
        // belong to the row now shown, not to the row the recycled view showed before.
        holder.rel_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener!= null)
                    onItemClickListener.itemClick(node,position);
            }
        });

        // The position stored on the checkbox lets the change listener read its row from the view
        // itself.
        holder.cb_switch.setTag(position);

        // Every bind scans the whole target list. A match sets this position's entry to true, and
        // nothing in this block sets it back to false.
        if (tagDepartmentMessage!=null && tagDepartmentMessage.size()>0){
                for (int m = 0; m < tagDepartmentMessage.size(); m++) {
                    if (node.getOfficeId().equals(tagDepartmentMessage.get(m).getId())) {
                        checkBoxMap.put(position,true);
                    }
                }
        }

        // With hasPermission false, visibility follows node.isChecked(): a checked node keeps a
        // visible box, while an unchecked one hides it and calls noPermissions on each such bind.
        // With hasPermission true, visibility is not touched here.
        if (!hasPermission){
            if (!node.isChecked()){
                holder.cb_switch.setVisibility(View.GONE);
                if (ipermission != null)
                    ipermission.noPermissions();
            } else {
                holder.cb_switch.setVisibility(View.VISIBLE);
            }
        }

        // The previous listener is removed and the checked state restored before this listener is
        // attached, so binding does not call the check or uncheck callback.
        holder.cb_switch.setOnCheckedChangeListener(null);
        holder.cb_switch.setChecked(checkBoxMap.get(position));
        holder.cb_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position comes from the tag set during the latest bind rather than from the
                // captured variable.
                final int currenPosition = (int) buttonView.getTag();
                if (isChecked){
                    // The map is updated only when the matching listener is set. With no listener,
                    // a toggle changes the box on screen but not the stored state.
                    if (onItemCheckListener!= null){
                            checkBoxMap.put(currenPosition,true);
                            onItemCheckListener.itemCheck(node,position);
                    }
                } else {
                    if (onItemUnCheckListener!= null){
                            checkBoxMap.put(currenPosition,false);
                            onItemUnCheckListener.itemCheck(node,position);
                    }
                }
            }
        });
        //判断是选中的
        holder.cb_switch.setChecked(checkBoxMap.get(position));
        return convertView;
    }

    private static final class ViewHolder{
        RelativeLayout rel_main;
        CheckBox cb_switch;
        TextView label;
        TextView tv_memberCount;
        ImageView iv_more;
    }

    /**
     * 设置切换到哪些部门中
     * @param tagDepartmentMessage
     */
    public void setDepartmentMessage(List<SwitchMessageBean> tagDepartmentMessage) {
        // Refreshing rebinds the visible rows, so those whose office id matches an entry in the
        // new list become checked.
        this.tagDepartmentMessage = tagDepartmentMessage;
        notifyDataSetChanged();
    }

    public void setIpermission(Ipermission ipermission) {
        this.ipermission = ipermission;
    }

    /**
     * 条目点击监听
     */
    public interface OnItemClickListener{
        void itemClick(Node node, int position);
    }
    /**
     * 监听子条目选中监听
     */
    public interface OnItemCheckListener{
        void itemCheck(Node node, int position);
    }

    /**
     * 无权限回调
     */
    public interface  Ipermission{
        void  noPermissions();
    }
    /**
     * 监听子条目取消选中监听
     */
    public interface OnItemUnCheckListener{
        /**
         * This interface uses the same method name, itemCheck, as OnItemCheckListener, but it is
         * called only when a box becomes unchecked.
         */
        void itemCheck(Node node, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public void setOnItemUnCheckListener(OnItemUnCheckListener onItemUnCheckListener) {
        this.onItemUnCheckListener = onItemUnCheckListener;
    }

    /**
     * 全选 反选
     */
    public void switchAll() {
        boolean isCheck = false;//先设定为全选为false
        Set<Map.Entry<Integer,Boolean>> entries = checkBoxMap.entrySet();//获取checkboxMap的key value键值对
        for (Map.Entry<Integer,Boolean> entry : entries) {

            if (!entry.getValue()) {
                isCheck = true;
                break;
            }
        }

        for (Map.Entry<Integer, Boolean> entry : entries) {//遍历键值对
            // Map.Entry.setValue writes through to the HashMap, so no separate put is needed.
            entry.setValue(isCheck);//遍历所有的值设置为全选或全不选
        }

        notifyDataSetChanged();//刷新数据
    }

    /**
     * 反选
     */
    public void neverAll() {
        Set<Map.Entry<Integer,Boolean>> entries = checkBoxMap.entrySet();
        for (Map.Entry<Integer,Boolean> entry : entries){
            // Each entry is flipped independently, so {true, false} becomes {false, true}.
            entry.setValue(!entry.getValue());//将每一项的选中状态取反
        }
        notifyDataSetChanged();//刷新数据
    }


}
