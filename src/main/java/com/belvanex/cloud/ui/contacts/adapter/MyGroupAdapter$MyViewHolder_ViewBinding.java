/*
 * Connects a MyGroupAdapter.MyViewHolder to the views in its row layout and releases them again:
 * the constructor looks up each view by id and stores it in the holder's field, and unbind clears
 * those fields once.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class MyGroupAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MyGroupAdapter.MyViewHolder target;

  @UiThread
  public MyGroupAdapter$MyViewHolder_ViewBinding(MyGroupAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.tv_groupName = Utils.findRequiredViewAsType(source, R.id.tv_groupName, "field 'tv_groupName'", TextView.class);
    target.myGroup_check = Utils.findRequiredViewAsType(source, R.id.myGroup_check, "field 'myGroup_check'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGroupAdapter.MyViewHolder target = this.target;
    // Clearing the stored target first makes a second unbind call fail with this exception rather
    // than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_main = null;
    target.tv_groupName = null;
    target.myGroup_check = null;
  }
}
