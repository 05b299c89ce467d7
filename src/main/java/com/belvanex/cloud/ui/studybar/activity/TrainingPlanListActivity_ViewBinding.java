/*
 * Binds the activity's title text, bottom divider, tab strip and view pager fields to views found
 * in its layout, and makes a click on the back area call the activity's back method. unbind undoes
 * all of this. The one-argument constructor searches from the window's decor view, so it has to
 * run after the activity's content view is set. unbind may be called only once.
 */
package com.belvanex.cloud.ui.studybar.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class TrainingPlanListActivity_ViewBinding implements Unbinder {
  private TrainingPlanListActivity target;

  /**
   * Keeps the back-area view so unbind can detach its click listener.
   */
  private View view2131296444;

  @UiThread
  public TrainingPlanListActivity_ViewBinding(TrainingPlanListActivity target) {
    // The decor view contains the whole window hierarchy, so every id in the activity's layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainingPlanListActivity_ViewBinding(final TrainingPlanListActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.bottom_line = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
    target.training_plan_tablayout = Utils.findRequiredViewAsType(source, R.id.training_plan_tablayout, "field 'training_plan_tablayout'", SmartTabLayout.class);
    target.training_plan_viewpager = Utils.findRequiredViewAsType(source, R.id.training_plan_viewpager, "field 'training_plan_viewpager'", ViewPager.class);
    // Throws if the id is absent, and the message names the back method that needed it.
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'back'");
    view2131296444 = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so a quick double tap does not call back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    TrainingPlanListActivity target = this.target;
    // The first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.bottom_line = null;
    target.training_plan_tablayout = null;
    target.training_plan_viewpager = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}
