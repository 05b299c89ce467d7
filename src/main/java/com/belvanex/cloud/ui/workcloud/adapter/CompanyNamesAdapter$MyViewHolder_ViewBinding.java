/*
 * Binds a company row holder's name text and select image from a source view by resource id, and
 * clears both again on unbind; a missing view or one of another type makes the lookup fail with
 * the field's name.
 */
package com.belvanex.cloud.ui.workcloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class CompanyNamesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CompanyNamesAdapter.MyViewHolder target;

  public CompanyNamesAdapter$MyViewHolder_ViewBinding(CompanyNamesAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvNames = Utils.findRequiredViewAsType(source, R.id.tvNames, "field 'tvNames'", TextView.class);
    target.iv_company_select = Utils.findRequiredViewAsType(source, R.id.iv_company_select, "field 'iv_company_select'", ImageView.class);
  }

  @Override
  public void unbind() {
    CompanyNamesAdapter.MyViewHolder target = this.target;
    // Unbind may run only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNames = null;
    target.iv_company_select = null;
  }
}
