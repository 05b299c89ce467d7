/*
 * Adapter for a horizontal list of service groups. Each row inflates the horizontal item layout
 * and passes its group, its position and one shared location string to
 * WorkCloudNewUiViewHolder.initData. setDatas replaces the list and redraws every row.
 * setLocationMessage only stores the string, so it reaches only rows bound after the call; set it
 * before setDatas so every row gets it.
 */
package com.belvanex.cloud.ui.workcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.workcloud.WorkCloudModeBean;
import com.belvanex.cloud.ui.workcloud.WorkCloudNewUiViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：新版工作云页面的适配器
 */
public class WorkCloudNewUiRecycleAdapter extends RecyclerView.Adapter<WorkCloudNewUiViewHolder> {
    private List<WorkCloudModeBean.ServiceModelsBean> beans;
    private Context context;
    /**
     * Shared by every row and null until setLocationMessage is called, so rows bound before that
     * get null.
     */
    private String locationMessage;
    public WorkCloudNewUiRecycleAdapter(Context context){
        this.context=context;
        beans=new ArrayList<>();
    }
    @Override
    public WorkCloudNewUiViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v=LayoutInflater.from(context).inflate(R.layout.cloud_fragment_module_horizontal_item,viewGroup,false);
        return new WorkCloudNewUiViewHolder(v);
    }

    @Override
    public void onBindViewHolder(WorkCloudNewUiViewHolder workCloudNewUiViewHolder, int i) {
        workCloudNewUiViewHolder.initData(beans.get(i),i,locationMessage);
    }

    @Override
    public int getItemCount() {
        return beans==null?0:beans.size();
    }
    public void setDatas(List<WorkCloudModeBean.ServiceModelsBean> datas){
        if (beans==null){
            beans=new ArrayList<>();
        }
        // The list is cleared and refilled rather than swapped, so the caller's list is copied
        // into the adapter's own list. datas must not be null, because addAll would throw
        // NullPointerException.
        beans.clear();
        beans.addAll(datas);
        notifyDataSetChanged();
    }

    public void setLocationMessage(String locationMessage) {
        this.locationMessage = locationMessage;
    }
}
