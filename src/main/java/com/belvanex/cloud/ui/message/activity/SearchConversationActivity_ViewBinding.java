/*
 * Binds SearchConversationActivity's three view fields and its cancel click handler to a layout,
 * and undoes both in unbind. The one-argument constructor searches the activity's window decor
 * view. Each required lookup throws when its id is missing from source. unbind can succeed only
 * once: it clears the target reference, the fields and the cancel view's listener, and a repeated
 * call throws IllegalStateException.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SearchConversationActivity_ViewBinding implements Unbinder {
  private SearchConversationActivity target;

  /**
   * Holds the cancel view found in the constructor so that unbind can remove its click listener.
   */
  private View view2131298296;

  @UiThread
  public SearchConversationActivity_ViewBinding(SearchConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchConversationActivity_ViewBinding(final SearchConversationActivity target,
      View source) {
    this.target = target;

    View view;
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.record_recyclerview = Utils.findRequiredViewAsType(source, R.id.record_recyclerview, "field 'record_recyclerview'", RecyclerView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cancelSearch, "method 'cancelSearch'");
    view2131298296 = view;
    // Butter Knife's DebouncingOnClickListener ignores rapid repeat clicks, then forwards each
    // accepted click to cancelSearch on the captured target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.record_recyclerview = null;
    target.iv_noData = null;

    view2131298296.setOnClickListener(null);
    view2131298296 = null;
  }
}
