/*
 * Shows one group of service entries as a grid inside a RecyclerView row. initData runs on each
 * bind: it hides the row when the group is null or has no entries. Otherwise it builds a new
 * WorkCloudModeAdapter over the group's list, passes the edit and common-app flags to it, and
 * installs a click listener. A tap on a group that is not the common-app group posts a
 * WorkCloudItemClickEvent carrying the tapped entry on the default EventBus.
 */
package com.belvanex.cloud.ui.workcloud;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.workcloud.WorkCloudModeBean;
import com.belvanex.cloud.ui.workcloud.adapter.WorkCloudModeAdapter;
import com.belvanex.cloud.ui.workcloud.event.WorkCloudItemClickEvent;

import de.greenrobot.event.EventBus;

public class WorkCloudHomeViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_work_cloud_gridview)
    GridView item_work_cloud_gridview;

    public WorkCloudHomeViewHolder(View itemView) {
        super(itemView);
        // Binding fills item_work_cloud_gridview from the item view, and this must happen before
        // initData uses the grid.
        ButterKnife.bind(this, itemView);
    }

    /**
     * 初始化数据
     * @param serviceModelBean
     * @param itemTybe
     * @param isEdit
     * @param isSysTitle 是否为常用应用，为 true 时点击不发送事件
     */
     public void initData(final WorkCloudModeBean.ServiceModelsBean serviceModelBean, int itemTybe, boolean isEdit, boolean isSysTitle){
        if (serviceModelBean == null || serviceModelBean.getServiceModel() == null || serviceModelBean.getServiceModel().size() == 0) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        // For an empty group nothing below runs, so a recycled, hidden row keeps the adapter and
        // listener from its previous bind.
        if (serviceModelBean != null && serviceModelBean.getServiceModel() != null && serviceModelBean.getServiceModel().size() > 0) {
            WorkCloudModeAdapter workCloudModeAdapter = new WorkCloudModeAdapter(itemView.getContext(), serviceModelBean.getServiceModel());
            workCloudModeAdapter.setEdit(isEdit);
            workCloudModeAdapter.setCommonApp(isSysTitle);
            item_work_cloud_gridview.setAdapter(workCloudModeAdapter);
            item_work_cloud_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                    if (!isSysTitle) {
                        // position2 indexes the same list the adapter was built from, so the
                        // tapped cell maps to its own entry.
                        EventBus.getDefault().post(new WorkCloudItemClickEvent(serviceModelBean.getServiceModel().get(position2)));
                    }
                }
            });
        }

    }
}
