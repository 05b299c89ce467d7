/*
 * Binds JijitabloidActivity's five view fields and its two click handlers, gotoSetting on the
 * settings icon and back on the toolbar back button, and releases them in unbind. Clicks pass
 * through ButterKnife's debouncing listener before they reach the activity, and the clicked views
 * are kept so their listeners can be removed later.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class JijitabloidActivity_ViewBinding implements Unbinder {
  private JijitabloidActivity target;

  private View rightIvView;

  private View backView;

  @UiThread
  public JijitabloidActivity_ViewBinding(JijitabloidActivity target) {
    // Binds against the decor view, which needs the activity's layout to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JijitabloidActivity_ViewBinding(final JijitabloidActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // right_iv is found once and serves both as the field and as the click target for gotoSetting.
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'right_iv' and method 'gotoSetting'");
    target.right_iv = Utils.castView(view, R.id.right_iv, "field 'right_iv'", ImageView.class);
    rightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSetting();
      }
    });
    // These lookups throw if the layout lacks the id or holds a view of another class, and the
    // message names the field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.jijiRecyclerView = Utils.findRequiredViewAsType(source, R.id.jiji_recyclerView, "field 'jijiRecyclerView'", RecyclerView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    backView = view;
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
    JijitabloidActivity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_iv = null;
    target.swipeRefreshLayout = null;
    target.jijiRecyclerView = null;
    target.iv_noData = null;

    // Detaches both listeners so the views stop holding references to the activity.
    rightIvView.setOnClickListener(null);
    rightIvView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
