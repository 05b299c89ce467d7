/*
 * Shows notification type names in an adapter-backed list, one item_system_filter_list row per
 * entry, with each row's text taken from getTypeName. setDatas copies the entries into the
 * adapter's own list and refreshes. getView reuses convert views through a ViewHolder stored in
 * the view's tag.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.message.SystemNotificationTypeBean;

import java.util.ArrayList;
import java.util.List;

//系统消息筛选 列表
public class SystemFilterListAdapter extends BaseAdapter {
    private final LayoutInflater layoutInflater;
    /**
     * Owned by the adapter; setDatas refills it, so later changes to the caller's list do not
     * show.
     */
    private final List<SystemNotificationTypeBean> mDatas;

    public SystemFilterListAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.mDatas = new ArrayList<>();
    }

    @Override
    public int getCount() {

        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflates without a parent, so the layout root's own layout params are not applied.
            view = layoutInflater.inflate(R.layout.item_system_filter_list, null);
            holder.textView = view.findViewById(R.id.filter_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.textView.setText(mDatas.get(i).getTypeName());
        return view;
    }


    static class ViewHolder {
        private TextView textView;
    }

    public void setDatas(List<SystemNotificationTypeBean> datas) {
        // datas must not be null, since addAll reads it.
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
}
