/*
 * Feeds a list of service groups to a RecyclerView, handing each group, its position and two
 * display flags to WorkCloudHomeViewHolder.initData. setDatas copies the given list into the
 * adapter's own list and redraws. setEdit redraws at once, while setCommonApp only stores its flag
 * for later binds.
 */
package com.belvanex.cloud.ui.workcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.workcloud.WorkCloudModeBean;
import com.belvanex.cloud.ui.workcloud.WorkCloudHomeViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用首页 RecycleView Adapter
 */
public class WorkCloudHomeRecycleAdapter extends RecyclerView.Adapter<WorkCloudHomeViewHolder> {


    private final Context context;
    private List<WorkCloudModeBean.ServiceModelsBean> beans;
    private boolean isEdit = false;
    private boolean isCommonApp = false;

    public WorkCloudHomeRecycleAdapter(Context context){
        this.context = context;
        beans = new ArrayList<>();
    }

    @NonNull
    @Override
    public WorkCloudHomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_work_cloud_home_view_holder, parent, false);
        return new WorkCloudHomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WorkCloudHomeViewHolder holder, int position) {
        holder.initData(beans.get(position), position, isEdit, isCommonApp);
    }

    @Override
    public int getItemCount() {
        return beans == null?0:beans.size();
    }

    /**
     * Copies rather than keeps the caller's list, so later changes to that list do not reach the
     * adapter until setDatas runs again.
     */
    public void setDatas(List<WorkCloudModeBean.ServiceModelsBean> list) {
        if (beans == null){
            beans = new ArrayList<>();
        }
        beans.clear();
        beans.addAll(list);
        notifyDataSetChanged();
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * No redraw happens here, so call it before setDatas or setEdit if rows already shown are to
     * pick up the flag.
     */
    public void setCommonApp(boolean commonApp) {
        isCommonApp = commonApp;
    }
}
