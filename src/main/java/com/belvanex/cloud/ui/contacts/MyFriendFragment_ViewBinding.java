/*
 * Binds MyFriendFragment's search box, friend list, empty-state image and LetterView from the
 * inflated source view, throwing if any id is missing or has another type. No click listeners are
 * attached, so unbind only nulls these four fields. A second unbind throws because target is
 * already cleared.
 */
package com.belvanex.cloud.ui.contacts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.LetterView;

public class MyFriendFragment_ViewBinding implements Unbinder {
  private MyFriendFragment target;

  public MyFriendFragment_ViewBinding(MyFriendFragment target, View source) {
    this.target = target;

    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // The id must resolve to a RecyclerView in the layout.
    target.friendsRecyclerview = Utils.findRequiredViewAsType(source, R.id.friendsRecyclerview, "field 'friendsRecyclerview'", RecyclerView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
    // The letterview id must resolve to a LetterView or a subclass of it, or binding throws.
    target.mLetterView = Utils.findRequiredViewAsType(source, R.id.letterview, "field 'mLetterView'", LetterView.class);
  }

  @Override
  public void unbind() {
    MyFriendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.friendsRecyclerview = null;
    target.iv_noData = null;
    target.mLetterView = null;
  }
}
