/*
 * Attaches a label-group row's title text, label grid and more icon to its view holder by id.
 * ButterKnife.bind in the holder's constructor finds this class by its name, and unbind clears the
 * fields.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.MyGridView;

public class FilterLabelsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FilterLabelsAdapter.MyViewHolder target;

  @UiThread
  public FilterLabelsAdapter$MyViewHolder_ViewBinding(FilterLabelsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tv_select_labels_type = Utils.findRequiredViewAsType(source, R.id.tv_select_labels_type, "field 'tv_select_labels_type'", TextView.class);
    // The layout id gv_labels fills the gridView field. A missing or mistyped view makes the
    // lookup throw during holder creation.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_labels, "field 'gridView'", MyGridView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
  }

  @Override
  public void unbind() {
    FilterLabelsAdapter.MyViewHolder target = this.target;
    // A repeated unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_select_labels_type = null;
    target.gridView = null;
    target.iv_more = null;
  }
}
