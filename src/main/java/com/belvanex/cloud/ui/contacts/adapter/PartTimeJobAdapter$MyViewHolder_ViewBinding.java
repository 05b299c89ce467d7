/*
 * Binds and releases the views of one part-time job row. The constructor finds each required view
 * by id in the inflated row and stores it in the matching holder field. ButterKnife.bind in the
 * holder's constructor creates this object. unbind later nulls every field so the holder no longer
 * references the row's views.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class PartTimeJobAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PartTimeJobAdapter.MyViewHolder target;

  public PartTimeJobAdapter$MyViewHolder_ViewBinding(PartTimeJobAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source, and the quoted field name
    // goes into that error. A layout rename or a field rename must therefore be made in both
    // places.
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
    target.tvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'tvDepartmentName'", TextView.class);
    target.tvJobName = Utils.findRequiredViewAsType(source, R.id.tv_job_name, "field 'tvJobName'", TextView.class);
    target.tvReportPeople = Utils.findRequiredViewAsType(source, R.id.tv_report_people, "field 'tvReportPeople'", TextView.class);
    target.rel_switchDepartment = Utils.findRequiredViewAsType(source, R.id.rel_switch_department, "field 'rel_switchDepartment'", RelativeLayout.class);
    target.rel_switchPosition = Utils.findRequiredViewAsType(source, R.id.rel_switch_position, "field 'rel_switchPosition'", RelativeLayout.class);
    target.rel_report_user = Utils.findRequiredViewAsType(source, R.id.rel_report_user, "field 'rel_report_user'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PartTimeJobAdapter.MyViewHolder target = this.target;
    // Clearing target first makes a second unbind fail loudly instead of silently nulling fields
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDel = null;
    target.tvDepartmentName = null;
    target.tvJobName = null;
    target.tvReportPeople = null;
    target.rel_switchDepartment = null;
    target.rel_switchPosition = null;
    target.rel_report_user = null;
  }
}
