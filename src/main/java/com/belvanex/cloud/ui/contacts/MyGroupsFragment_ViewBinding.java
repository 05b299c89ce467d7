/*
 * Connects MyGroupsFragment's three view fields to views found by id in its root view, and
 * disconnects them again on unbind. Each lookup must find a view of the expected type. unbind may
 * run only once.
 */
package com.belvanex.cloud.ui.contacts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class MyGroupsFragment_ViewBinding implements Unbinder {
  private MyGroupsFragment target;

  /**
   * source is the inflated fragment root. Butter Knife's findRequiredViewAsType throws if an id is
   * missing or the view has another type, and the quoted field name goes into that error.
   */
  public MyGroupsFragment_ViewBinding(MyGroupsFragment target, View source) {
    this.target = target;

    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.groups_recyclerview = Utils.findRequiredViewAsType(source, R.id.groups_recyclerview, "field 'groups_recyclerview'", RecyclerView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyGroupsFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment holds no references to its old views after unbind.
    target.et_search = null;
    target.groups_recyclerview = null;
    target.iv_noData = null;
  }
}
