/*
 * Connects MenuActivity to its layout. The constructor fills the title and outside-friends row
 * fields and attaches debouncing click listeners that call the five click handlers; each clicked
 * view is kept in its own field so that unbind can detach it. unbind clears everything and may run
 * only once, because a second call finds target null and throws IllegalStateException.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class MenuActivity_ViewBinding implements Unbinder {
  private MenuActivity target;

  private View view7f09044e;

  private View view7f0903c2;

  private View view7f0900bc;

  private View view7f09048d;

  private View view7f09044d;

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target) {
    // The one-argument form searches the window's decor view, so every id looked up below must
    // exist in the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    // This row is both a bound field and a click target, so it is found once, cast to LinearLayout
    // and reused for the listener. The description string names both uses in the error raised when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_addOutsideFriends, "field 'll_addOutsideFriends' and method 'addOutsideFriends'");
    target.ll_addOutsideFriends = Utils.castView(view, R.id.ll_addOutsideFriends, "field 'll_addOutsideFriends'", LinearLayout.class);
    view7f09044e = view;
    // A debouncing listener keeps a fast double tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOutsideFriends();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeMenu'");
    view7f0903c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'closePage'");
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePage();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan, "method 'scan'");
    view7f09048d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_addGroupChat, "method 'addGroupChat'");
    view7f09044d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addGroupChat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuActivity target = this.target;
    // target is read into a local and nulled first, so a repeated unbind fails here, and the lines
    // below still reach the activity through the local.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ll_addOutsideFriends = null;

    // Each listener is removed and its view reference dropped, so neither keeps the activity
    // reachable after unbind.
    view7f09044e.setOnClickListener(null);
    view7f09044e = null;
    view7f0903c2.setOnClickListener(null);
    view7f0903c2 = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
    view7f09048d.setOnClickListener(null);
    view7f09048d = null;
    view7f09044d.setOnClickListener(null);
    view7f09044d = null;
  }
}
