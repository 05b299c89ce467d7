/*
 * Connects a ManagerJobAdapter.ViewHolder to the views of one inflated job row and later releases
 * them. The constructor looks up eight views in the row by id and stores each in the matching
 * holder field. unbind clears those same fields and the stored target, and can succeed only once
 * per binding.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class ManagerJobAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ManagerJobAdapter.ViewHolder target;

    public ManagerJobAdapter$ViewHolder_ViewBinding(ManagerJobAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the row or the view has another
        // type; the quoted field name goes into that error message.
        target.tvLayoutJobHead = Utils.findRequiredViewAsType(source, R.id.tv_layout_job_head, "field 'tvLayoutJobHead'", TextView.class);
        target.tvLayoutJobDel = Utils.findRequiredViewAsType(source, R.id.tv_layout_job_del, "field 'tvLayoutJobDel'", TextView.class);
        target.tvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'tvDepartmentName'", TextView.class);
        target.iv_departmentName_select = Utils.findRequiredViewAsType(source, R.id.iv_departmentName_select, "field 'iv_departmentName_select'", ImageView.class);
        target.iv_jobName_select = Utils.findRequiredViewAsType(source, R.id.iv_jobName_select, "field 'iv_jobName_select'", ImageView.class);
        target.relSwitchDepartment = Utils.findRequiredViewAsType(source, R.id.rel_switch_department, "field 'relSwitchDepartment'", RelativeLayout.class);
        target.tvJobName = Utils.findRequiredViewAsType(source, R.id.tv_job_name, "field 'tvJobName'", TextView.class);
        target.relSwitchPosition = Utils.findRequiredViewAsType(source, R.id.rel_switch_position, "field 'relSwitchPosition'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ManagerJobAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, because clearing happens once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the row's views be collected even while the holder object stays
        // alive.
        target.tvLayoutJobHead = null;
        target.tvLayoutJobDel = null;
        target.tvDepartmentName = null;
        target.iv_departmentName_select = null;
        target.iv_jobName_select = null;
        target.relSwitchDepartment = null;
        target.tvJobName = null;
        target.relSwitchPosition = null;
    }
}
