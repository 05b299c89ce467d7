/*
 * Connects MyDynamicActivity's title, tab strip and pager fields to their views under a root view,
 * and forwards taps on the back button to back() through a debounced listener. The one-argument
 * constructor uses the window's decor view, so the layout must already be set. unbind may run
 * once; it clears the three fields and removes the back listener.
 */
package com.belvanex.cloud.ui.colleague.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MyDynamicActivity_ViewBinding implements Unbinder {
  private MyDynamicActivity target;

  /**
   * Back button, kept only so unbind can remove its listener.
   */
  private View view2131296444;

  public MyDynamicActivity_ViewBinding(MyDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyDynamicActivity_ViewBinding(final MyDynamicActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.my_dynamic_tablayout = Utils.findRequiredViewAsType(source, R.id.my_dynamic_tablayout, "field 'my_dynamic_tablayout'", SmartTabLayout.class);
    target.my_dynamic_viewpager = Utils.findRequiredViewAsType(source, R.id.my_dynamic_viewpager, "field 'my_dynamic_viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.titleBar_back, "method 'back'");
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
    MyDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.my_dynamic_tablayout = null;
    target.my_dynamic_viewpager = null;

    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}
