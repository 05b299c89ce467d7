/*
 * Shows group names in a RecyclerView and opens a RongIM group chat when a row is tapped.
 * onBindViewHolder hands each row's MyGroupBean to the holder's initData, which sets the name and
 * attaches a click listener that keeps that bean. setGroupBeans refreshes the rows by rewriting
 * the list the adapter already holds.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.colleague.MyGroupBean;

import io.rong.imkit.RongIM;

import java.util.List;

public class MyGroupsAdapter extends RecyclerView.Adapter {
    private List<MyGroupBean> groupBeans;
    private Context context;

    public MyGroupsAdapter(Context context, List<MyGroupBean> groupBeans) {
        this.context = context;
        this.groupBeans = groupBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_groups, viewGroup, false);
        return new MyGroupsHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MyGroupsHolder) {
            ((MyGroupsHolder) viewHolder).initData(groupBeans.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return groupBeans == null ? 0 : groupBeans.size();
    }

    /**
     * Copies the new items into the list passed to the constructor, so the caller's list object
     * changes too; that list must be non-null here.
     */
    public void setGroupBeans(List<MyGroupBean> groupBeans) {
        this.groupBeans.clear();
        this.groupBeans.addAll(groupBeans);
        notifyDataSetChanged();
    }

    /**
     * Not static, so the click listener can use the adapter's context when starting the chat.
     */
    public class MyGroupsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_groupName)
        TextView tv_groupName;

        public MyGroupsHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void initData(MyGroupBean groupBean) {
            tv_groupName.setText(groupBean.getGroupName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RongIM.getInstance().startGroupChat(context, groupBean.getId(), groupBean.getGroupName());
                }
            });
        }
    }
}
