/*
 * Connects a QuestionRankActivity to its layout. It finds the list, the confirm button, the
 * empty-state image and the title by id and stores them in the activity's fields. Clicks on the
 * confirm button go to confirm and clicks on the back container go to back. Every lookup fails if
 * its id is missing, and unbind clears the fields and both listeners, throwing if it is called a
 * second time.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class QuestionRankActivity_ViewBinding implements Unbinder {
  private QuestionRankActivity target;

  private View view2131297803;

  private View view2131296444;

  @UiThread
  public QuestionRankActivity_ViewBinding(QuestionRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionRankActivity_ViewBinding(final QuestionRankActivity target, View source) {
    this.target = target;

    View view;
    target.rank_recyclerview = Utils.findRequiredViewAsType(source, R.id.rank_recyclerview, "field 'rank_recyclerview'", RecyclerView.class);
    // The confirm view is found once and used as both the field and the click target, so castView
    // checks its type after the lookup.
    view = Utils.findRequiredView(source, R.id.rank_confirm, "field 'rank_confirm' and method 'confirm'");
    target.rank_confirm = Utils.castView(view, R.id.rank_confirm, "field 'rank_confirm'", TextView.class);
    view2131297803 = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so one tap cannot
    // run confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    view2131296444 = view;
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
    QuestionRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rank_recyclerview = null;
    target.rank_confirm = null;
    target.iv_noData = null;
    target.title_tv = null;

    // Removing the listeners stops the views from keeping the activity reachable through their
    // click callbacks.
    view2131297803.setOnClickListener(null);
    view2131297803 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}
