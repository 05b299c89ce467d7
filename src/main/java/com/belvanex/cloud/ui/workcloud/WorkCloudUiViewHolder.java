/*
 * A RecyclerView row that shows a named group of service entries in a grid, with every entry
 * always visible. The edit and common-app flags are passed to the grid adapter. Unless the row is
 * in common-app mode, a tap posts the tapped entry as an event on the default EventBus for a
 * subscriber to handle, rather than navigating here.
 */
package com.belvanex.cloud.ui.workcloud;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.workcloud.WorkCloudModeBean;
import com.belvanex.cloud.ui.workcloud.adapter.WorkCloudModeAdapter;
import com.belvanex.cloud.ui.workcloud.event.WorkCloudItemClickEvent;

import de.greenrobot.event.EventBus;

public class WorkCloudUiViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_work_cloud_line)
    View item_work_cloud_line;

    @BindView(R.id.item_work_cloud_title)
    TextView item_work_cloud_title;

    @BindView(R.id.item_work_cloud_gridview)
    GridView item_work_cloud_gridview;


    public WorkCloudUiViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * A null or empty group hides the row, and the grid then keeps whatever the last bind set.
     */
    public void initData(final WorkCloudModeBean.ServiceModelsBean bean, int position, boolean isEdit, final boolean isCommonApp) {
        if(bean!=null && bean.getServiceModel() != null && bean.getServiceModel().size()!=0) {
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
        }

        if(bean!=null){
            item_work_cloud_title.setText(bean.getName());
        }

        if (bean!=null && bean.getServiceModel() != null && bean.getServiceModel().size() > 0) {
            // A new adapter is created on each bind, so a recycled holder takes on the current
            // group's entries and flags.
            WorkCloudModeAdapter workCloudModeAdapter = new WorkCloudModeAdapter(itemView.getContext(), bean.getServiceModel());
            workCloudModeAdapter.setEdit(isEdit);
            workCloudModeAdapter.setCommonApp(isCommonApp);
            item_work_cloud_gridview.setAdapter(workCloudModeAdapter);
            item_work_cloud_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // In common-app mode, taps are ignored completely and nothing is posted.
                    if (!isCommonApp) {
                        EventBus.getDefault().post(new WorkCloudItemClickEvent(bean.getServiceModel().get(i)));
                    }
                }
            });
        }
    }
}
