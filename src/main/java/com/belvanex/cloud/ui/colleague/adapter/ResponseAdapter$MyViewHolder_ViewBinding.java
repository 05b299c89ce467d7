/*
 * Binds the six views of a response row to the fields of ResponseAdapter.MyViewHolder, which
 * reaches this class through ButterKnife.bind, and later clears them. The constructor looks up
 * each child by id in the row view and casts it. unbind nulls every field and may run only once.
 */
package com.belvanex.cloud.ui.colleague.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class ResponseAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ResponseAdapter.MyViewHolder target;

  public ResponseAdapter$MyViewHolder_ViewBinding(ResponseAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view has another type,
    // naming the field in the message, so a layout mismatch fails when the holder is built rather
    // than on first use.
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_headImg, "field 'ivHeadImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.tvHeadName = Utils.findRequiredViewAsType(source, R.id.tv_head_name, "field 'tvHeadName'", TextView.class);
  }

  @Override
  public void unbind() {
    ResponseAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadImg = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvMore = null;
    target.tvHeadName = null;
  }
}
