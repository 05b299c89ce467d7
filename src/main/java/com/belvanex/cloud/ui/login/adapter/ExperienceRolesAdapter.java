/*
 * Supplies experience roles to a list or grid widget, showing each role's name in a row whose
 * TextView is cached in a ViewHolder stored as the row's tag. Callers replace the whole contents
 * with setDatas, which copies the given items into the adapter's own list and asks the widget to
 * redraw.
 */
package com.belvanex.cloud.ui.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.login.ExperienceBean;

import java.util.ArrayList;
import java.util.List;

public class ExperienceRolesAdapter extends BaseAdapter{


    /**
     * Created empty in the constructor and then refilled in place by setDatas, so the reference
     * itself is never reassigned.
     */
    private List<ExperienceBean.ExperienceRoleBean> mDatas;
    private final LayoutInflater layoutInflater;

    public ExperienceRolesAdapter(Context context){
        layoutInflater = LayoutInflater.from(context);
        mDatas = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDatas==null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row is free for reuse, so a new one is inflated and its
        // TextView saved as the tag; recycled rows skip the findViewById lookup.
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_experience_roles, null);
            viewHolder.textView = convertView.findViewById(R.id.m_item_grid);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs for both new and recycled rows, so a reused row never keeps the role name from its
        // previous position.
        viewHolder.textView.setText(mDatas.get(position).getRoleName());
        return convertView;
    }

    static class ViewHolder{
        private TextView textView;
    }

    public void setDatas(List<ExperienceBean.ExperienceRoleBean> datas){
        // Clearing first makes this a replacement rather than an append; notifyDataSetChanged
        // makes the widget call getCount and getView again.
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

}
