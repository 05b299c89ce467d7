/*
 * Resolves the views of one leave-request row and stores them in the holder's fields. Each id is
 * looked up in the inflated row and cast to the field's class. ButterKnife.bind in the holder
 * constructor runs the constructor, and unbind nulls all the fields.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.custom.widget.CircleImageView;

public class QuitTeamAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private QuitTeamAdapter.MyViewHolder target;

  public QuitTeamAdapter$MyViewHolder_ViewBinding(QuitTeamAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The view at iv_headImage must be a CircleImageView. Otherwise the typed lookup fails with an
    // error naming the field.
    target.iv_headImage = Utils.findRequiredViewAsType(source, R.id.iv_headImage, "field 'iv_headImage'", CircleImageView.class);
    target.tv_headName = Utils.findRequiredViewAsType(source, R.id.tv_head_name, "field 'tv_headName'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_quit_reason = Utils.findRequiredViewAsType(source, R.id.tv_quit_reason, "field 'tv_quit_reason'", TextView.class);
    target.tv_supplement = Utils.findRequiredViewAsType(source, R.id.tv_supplement, "field 'tv_supplement'", TextView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    // The id and the field both use the spelling btn_save_cancle, which must match the layout
    // exactly.
    target.btn_save_cancle = Utils.findRequiredViewAsType(source, R.id.btn_save_cancle, "field 'btn_save_cancle'", Button.class);
    target.tv_has_save = Utils.findRequiredViewAsType(source, R.id.tv_has_save, "field 'tv_has_save'", TextView.class);
    target.ll_item_new_friend = Utils.findRequiredViewAsType(source, R.id.ll_item_new_friend, "field 'll_item_new_friend'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuitTeamAdapter.MyViewHolder target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_headImage = null;
    target.tv_headName = null;
    target.tv_name = null;
    target.tv_remark = null;
    target.tv_quit_reason = null;
    target.tv_supplement = null;
    target.btn_save = null;
    target.btn_save_cancle = null;
    target.tv_has_save = null;
    target.ll_item_new_friend = null;
  }
}
