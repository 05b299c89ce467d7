package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belvanex.cloud.R;

/**
 * Binds the activity's views and click handlers; every view looked up here must exist in the
 * layout.
 */
public class SystemNotificationListActivity_ViewBinding implements Unbinder {
  private SystemNotificationListActivity target;

  public SystemNotificationListActivity_ViewBinding(SystemNotificationListActivity target) {
    // Uses the decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SystemNotificationListActivity_ViewBinding(SystemNotificationListActivity target,
      View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    View view;
    // findRequiredView throws if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'right_iv' and method 'gotoSetting'");
    target.right_iv = Utils.castView(view, R.id.right_iv, "field 'right_iv'", ImageView.class);
    this.rightIvView = view;
    // The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gotoSetting();
      }
    });
    target.system_tablayout = Utils.findRequiredViewAsType(source, R.id.system_tablayout, "field 'system_tablayout'", TabLayout.class);
    target.system_viewpager = Utils.findRequiredViewAsType(source, R.id.system_viewpager, "field 'system_viewpager'", ViewPager.class);
    target.system_content = Utils.findRequiredViewAsType(source, R.id.system_content, "field 'system_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.left_layout, "method 'back'");
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SystemNotificationListActivity target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_iv = null;
    target.system_tablayout = null;
    target.system_viewpager = null;
    target.system_content = null;

    // Listeners are detached so the views no longer call back into the released activity.
    this.rightIvView.setOnClickListener(null);
    this.rightIvView = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
  }

  private View rightIvView;
  private View backView;
}
