/*
 * Looks up MyFriendActivity's title, list and empty-state views by id, and routes clicks on the
 * back image to its back method. unbind clears those references and the listener, and may run only
 * once.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class MyFriendActivity_ViewBinding implements Unbinder {
  private MyFriendActivity target;

  private View view2131296444;

  @UiThread
  public MyFriendActivity_ViewBinding(MyFriendActivity target) {
    // Views are searched under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFriendActivity_ViewBinding(final MyFriendActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.myRecycleView = Utils.findRequiredViewAsType(source, R.id.my_recycleview, "field 'myRecycleView'", RecyclerView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_noData'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'back'");
    view2131296444 = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFriendActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.myRecycleView = null;
    target.iv_noData = null;

    // Removing the listener stops the back view from keeping the activity reachable.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}
