/*
 * Adapter for a list of service groups. Each row inflates the item layout and passes its group,
 * its position and two shared flags to WorkCloudUiViewHolder.initData: whether the page is in edit
 * state and whether the list holds common apps. setDatas copies the given list and redraws.
 * setEdit redraws at once. setCommonApp only stores its flag, so rows see the change on their next
 * bind.
 */
package com.belvanex.cloud.ui.workcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.workcloud.WorkCloudModeBean;
import com.belvanex.cloud.ui.workcloud.WorkCloudUiViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：原版工作云页面适配器
 */
public class WorkCloudUiRecycleAdapter extends RecyclerView.Adapter<WorkCloudUiViewHolder> {
    /**
     * Read by every row at bind time; setEdit calls notifyDataSetChanged so all visible rows pick
     * up a change at once.
     */
    private boolean isEdit=false;//状态是否为编辑
    private boolean isCommonApp=false;//是否属于常用应用
    private List<WorkCloudModeBean.ServiceModelsBean> beans;
    private final Context context;

    public WorkCloudUiRecycleAdapter(Context context){
        this.context=context;
        beans=new ArrayList<>();
    }

    @Override
    public WorkCloudUiViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v= LayoutInflater.from(context).inflate(R.layout.cloud_fragment_module_item,viewGroup,false);
        return new WorkCloudUiViewHolder(v);
    }

    @Override
    public void onBindViewHolder(WorkCloudUiViewHolder workCloudUiViewHolder, int i) {
        workCloudUiViewHolder.initData(beans.get(i),i,isEdit,isCommonApp);
    }

    @Override
    public int getItemCount() {
        return beans==null?0:beans.size();
    }

    public void setDatas(List<WorkCloudModeBean.ServiceModelsBean> datas){
        if (beans==null){
            beans=new ArrayList<>();
        }
        // The list is cleared and refilled instead of replaced, so later changes to the caller's
        // list do not reach the adapter. A null datas would make addAll throw.
        beans.clear();
        beans.addAll(datas);
        notifyDataSetChanged();
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * No redraw happens here, so call this before setDatas or setEdit so that the following bind
     * uses the new value.
     */
    public void setCommonApp(boolean commonApp) {
        isCommonApp = commonApp;
    }
}
