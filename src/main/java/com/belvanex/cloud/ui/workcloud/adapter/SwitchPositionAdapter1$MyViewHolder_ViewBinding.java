/*
 * Attaches the row container, name text and next-level control of a SwitchPositionAdapter1 holder
 * to views found in the row, and detaches them in unbind. Each lookup fails at once if its id is
 * missing or the view has another type.
 */
package com.belvanex.cloud.ui.workcloud.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SwitchPositionAdapter1$MyViewHolder_ViewBinding implements Unbinder {
  private SwitchPositionAdapter1.MyViewHolder target;

  public SwitchPositionAdapter1$MyViewHolder_ViewBinding(SwitchPositionAdapter1.MyViewHolder target,
      View source) {
    this.target = target;

    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.tv_departmentName = Utils.findRequiredViewAsType(source, R.id.tv_departmentName, "field 'tv_departmentName'", TextView.class);
    target.iv_nextLevel = Utils.findRequiredViewAsType(source, R.id.iv_nextLevel, "field 'iv_nextLevel'", TextView.class);
  }

  @Override
  public void unbind() {
    SwitchPositionAdapter1.MyViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_main = null;
    target.tv_departmentName = null;
    target.iv_nextLevel = null;
  }
}
