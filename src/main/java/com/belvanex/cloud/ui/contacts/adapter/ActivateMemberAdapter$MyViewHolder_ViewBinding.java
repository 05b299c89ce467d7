/*
 * Fills the five view fields of an ActivateMemberAdapter row holder from the row's view and clears
 * them again on unbind. No listeners are set here, so unbinding only drops references. Calling
 * unbind twice throws, because the target is nulled on the first call.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class ActivateMemberAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ActivateMemberAdapter.MyViewHolder target;

  @UiThread
  public ActivateMemberAdapter$MyViewHolder_ViewBinding(ActivateMemberAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, so the row layout
    // must contain all five ids.
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.iv_headImage = Utils.findRequiredViewAsType(source, R.id.iv_headImage, "field 'iv_headImage'", ImageView.class);
    target.tv_headNoActive = Utils.findRequiredViewAsType(source, R.id.tv_headNoActive, "field 'tv_headNoActive'", TextView.class);
    target.tv_headName = Utils.findRequiredViewAsType(source, R.id.tv_headName, "field 'tv_headName'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivateMemberAdapter.MyViewHolder target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_main = null;
    target.iv_headImage = null;
    target.tv_headNoActive = null;
    target.tv_headName = null;
    target.tv_name = null;
  }
}
