/*
 * Binds the favorites screen's title text and list view to the activity's fields, and routes
 * back-button clicks through a debouncing listener to onViewClicked. unbind clears those fields
 * and the listener, and throws if it is called twice.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class MyFavoritesActivity_ViewBinding implements Unbinder {
  private MyFavoritesActivity target;

  private View view2131296444;

  public MyFavoritesActivity_ViewBinding(MyFavoritesActivity target) {
    // The one-argument form looks up every view under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyFavoritesActivity_ViewBinding(final MyFavoritesActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rvMyFavorites = Utils.findRequiredViewAsType(source, R.id.rv_myFavorites, "field 'rvMyFavorites'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyFavoritesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.rvMyFavorites = null;

    // The listener is removed so the back view no longer holds a reference to the activity.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}
