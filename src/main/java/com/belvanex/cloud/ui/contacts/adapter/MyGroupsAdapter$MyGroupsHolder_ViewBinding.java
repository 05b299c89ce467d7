/*
 * Connects a MyGroupsAdapter.MyGroupsHolder to the group-name TextView in its row: the constructor
 * finds the view by id and stores it, and unbind clears it once.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class MyGroupsAdapter$MyGroupsHolder_ViewBinding implements Unbinder {
  private MyGroupsAdapter.MyGroupsHolder target;

  @UiThread
  public MyGroupsAdapter$MyGroupsHolder_ViewBinding(MyGroupsAdapter.MyGroupsHolder target,
      View source) {
    this.target = target;

    target.tv_groupName = Utils.findRequiredViewAsType(source, R.id.tv_groupName, "field 'tv_groupName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGroupsAdapter.MyGroupsHolder target = this.target;
    // A second unbind call finds the target already cleared and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_groupName = null;
  }
}
