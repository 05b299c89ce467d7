/*
 * Assigns the picture, count text and selection background of a LocalImageAdapter.ViewHolder from
 * a row view, and nulls them on unbind, which may run only once.
 */
package com.belvanex.cloud.ui.colleague.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class LocalImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocalImageAdapter.ViewHolder target;

  public LocalImageAdapter$ViewHolder_ViewBinding(LocalImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // All three lookups are required: the row layout needs each id with a matching view class, or
    // construction throws.
    target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", ImageView.class);
    target.tv_selectCount = Utils.findRequiredViewAsType(source, R.id.tv_selectCount, "field 'tv_selectCount'", TextView.class);
    target.iv_selectBackground = Utils.findRequiredViewAsType(source, R.id.iv_selectBackground, "field 'iv_selectBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    LocalImageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call throws.
    this.target = null;

    target.iv_picture = null;
    target.tv_selectCount = null;
    target.iv_selectBackground = null;
  }
}
