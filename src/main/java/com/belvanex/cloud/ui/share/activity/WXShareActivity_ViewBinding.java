/*
 * Connects the share activity to its layout. It looks up the RecyclerView and title TextView in
 * the given root view, and routes clicks on the finish icon to back() through a debouncing
 * listener. unbind clears these references and detaches the listener.
 */
package com.belvanex.cloud.ui.share.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class WXShareActivity_ViewBinding implements Unbinder {
  private WXShareActivity target;

  private View view2131296444;

  public WXShareActivity_ViewBinding(WXShareActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public WXShareActivity_ViewBinding(final WXShareActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'back'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    WXShareActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTitle = null;

    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}
