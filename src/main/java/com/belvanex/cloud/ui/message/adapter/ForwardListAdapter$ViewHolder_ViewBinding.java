/*
 * Binds ForwardListAdapter's row holder to its item layout. The constructor finds five views under
 * the source view by id, casts each to its declared type and stores it in the holder. unbind nulls
 * those fields so the holder drops its view references.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class ForwardListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ForwardListAdapter.ViewHolder target;

  public ForwardListAdapter$ViewHolder_ViewBinding(ForwardListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type throws, with the quoted field description in the
    // message.
    target.ivHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'ivHeadImage'", CircularImage.class);
    target.tvHeadName = Utils.findRequiredViewAsType(source, R.id.tv_head_name, "field 'tvHeadName'", TextView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForwardListAdapter.ViewHolder target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadImage = null;
    target.tvHeadName = null;
    target.tvMemberName = null;
    target.ivDelete = null;
    target.llMain = null;
  }
}
