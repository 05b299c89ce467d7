/*
 * Binds CourseListFragment's SwipeRecyclerView and no-data ImageView fields to the
 * course_recyclerview and iv_noData views in its layout, and clears both on unbind. Each lookup
 * fails if its id is missing or the view has another type. unbind() may be called only once; a
 * second call throws IllegalStateException.
 */
package com.belvanex.cloud.ui.studybar.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.SwipeRecyclerView;

public class CourseListFragment_ViewBinding implements Unbinder {
  private CourseListFragment target;

  @UiThread
  public CourseListFragment_ViewBinding(CourseListFragment target, View source) {
    this.target = target;

    target.course_recyclerview = Utils.findRequiredViewAsType(source, R.id.course_recyclerview, "field 'course_recyclerview'", SwipeRecyclerView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.course_recyclerview = null;
    target.iv_noData = null;
  }
}
