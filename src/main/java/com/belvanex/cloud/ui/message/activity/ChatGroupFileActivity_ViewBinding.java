/*
 * Connects ChatGroupFileActivity to its layout. The constructor looks up the three views the
 * activity uses and attaches a click handler to the back row, keeping that row in a field. unbind
 * reverses this, and its null target check allows only one unbind per binding.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belvanex.cloud.R;

public class ChatGroupFileActivity_ViewBinding implements Unbinder {
  private ChatGroupFileActivity target;

  /**
   * Holds the ll_back view so that unbind can remove its listener.
   */
  private View view2131296444;

  public ChatGroupFileActivity_ViewBinding(ChatGroupFileActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChatGroupFileActivity_ViewBinding(final ChatGroupFileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.myTableLayout = Utils.findRequiredViewAsType(source, R.id.myTableLayout, "field 'myTableLayout'", TabLayout.class);
    target.myViewPager = Utils.findRequiredViewAsType(source, R.id.myViewPager, "field 'myViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'finishCurrentView'");
    view2131296444 = view;
    // DebouncingOnClickListener drops clicks that follow another one in quick succession, so a
    // double tap calls finishCurrentView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
  }

  /**
   * Clearing this.target before the fields means a second call sees null and throws rather than
   * clearing twice.
   */
  @Override
  public void unbind() {
    ChatGroupFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.myTableLayout = null;
    target.myViewPager = null;

    // Removing the listener drops the anonymous class's hold on the activity, whose fields have
    // just been set to null.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}
