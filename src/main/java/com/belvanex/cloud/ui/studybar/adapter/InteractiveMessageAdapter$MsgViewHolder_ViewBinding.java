/*
 * Binds the eight views of a chat-message row to the fields of an
 * InteractiveMessageAdapter.MsgViewHolder, and later clears them. The constructor looks up each
 * view by resource id under the source view and stores it, cast to the field's type, into the
 * holder. unbind nulls its own target reference before it nulls the holder's fields.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class InteractiveMessageAdapter$MsgViewHolder_ViewBinding implements Unbinder {
  private InteractiveMessageAdapter.MsgViewHolder target;

  public InteractiveMessageAdapter$MsgViewHolder_ViewBinding(InteractiveMessageAdapter.MsgViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is not found under
    // source or the view is not of the given class, so the item layout has to contain all eight
    // ids.
    target.otherIv = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'otherIv'", CircularImage.class);
    target.otherNameTv = Utils.findRequiredViewAsType(source, R.id.tv_other_name, "field 'otherNameTv'", TextView.class);
    target.otherMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_other_msg, "field 'otherMsgTv'", TextView.class);
    target.selfIv = Utils.findRequiredViewAsType(source, R.id.iv_self, "field 'selfIv'", CircularImage.class);
    target.selfMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_self_msg, "field 'selfMsgTv'", TextView.class);
    target.selfNameTv = Utils.findRequiredViewAsType(source, R.id.tv_self_name, "field 'selfNameTv'", TextView.class);
    target.layoutLeft = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layoutLeft'", RelativeLayout.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    InteractiveMessageAdapter.MsgViewHolder target = this.target;
    // Because this.target is cleared before the fields are, a second unbind call reaches this
    // check and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otherIv = null;
    target.otherNameTv = null;
    target.otherMsgTv = null;
    target.selfIv = null;
    target.selfMsgTv = null;
    target.selfNameTv = null;
    target.layoutLeft = null;
    target.layoutRight = null;
  }
}
