/*
 * Connects SimpleColleageCircleActivity to its layout. It looks up and assigns six view fields of
 * the activity, and gives six more views click listeners that call the activity's edit, myMessage,
 * sendComment, cancel, responseOrZan and finishCurrPage methods. Every lookup is required, so a
 * missing id or a view of another class stops construction with an exception. The clickable views
 * are kept in fields only so that unbind can detach their listeners. Unbind also nulls the
 * activity fields and may run once per binding.
 */
package com.belvanex.cloud.ui.colleague.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.SwipeRecyclerView;

public class SimpleColleageCircleActivity_ViewBinding implements Unbinder {
  /**
   * Serves as the bound flag: unbind reads it, throws if it is already null, then clears it.
   */
  private SimpleColleageCircleActivity target;

  /**
   * Each of these six fields holds one clickable view found in the constructor; the constructor
   * sets them all and unbind clears them all.
   */
  private View view2131297234;

  private View view2131298179;

  private View view2131299140;

  private View view2131298950;

  private View view2131297209;

  private View view2131298151;

  public SimpleColleageCircleActivity_ViewBinding(SimpleColleageCircleActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public SimpleColleageCircleActivity_ViewBinding(final SimpleColleageCircleActivity target,
      View source) {
    this.target = target;

    // Reused for each click target; each result is copied to its own field right away, before the
    // next lookup overwrites it.
    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'iv_noData'", ImageView.class);
    target.rel_noReadFlag = Utils.findRequiredViewAsType(source, R.id.rel_noReadFlag, "field 'rel_noReadFlag'", RelativeLayout.class);
    target.tv_noReadFlagCount = Utils.findRequiredViewAsType(source, R.id.tv_noReadFlagCount, "field 'tv_noReadFlagCount'", TextView.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'edit'");
    view2131297234 = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier debounced
    // click is still waiting for the main thread to re-enable clicks, so a quick double tap calls
    // edit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_myMessage, "method 'myMessage'");
    view2131298179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'sendComment'");
    view2131299140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'cancel'");
    view2131298950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_responseOrZan, "method 'responseOrZan'");
    view2131297209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseOrZan();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finishCurrPage, "method 'finishCurrPage'");
    view2131298151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishCurrPage();
      }
    });
  }

  @Override
  public void unbind() {
    SimpleColleageCircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.mSwipeRecyclerView = null;
    target.iv_noData = null;
    target.rel_noReadFlag = null;
    target.tv_noReadFlagCount = null;
    target.ll_comment = null;

    // Each listener is removed before its field is nulled, because after the null there is no
    // reference left to detach the listener, which still captures the activity.
    view2131297234.setOnClickListener(null);
    view2131297234 = null;
    view2131298179.setOnClickListener(null);
    view2131298179 = null;
    view2131299140.setOnClickListener(null);
    view2131299140 = null;
    view2131298950.setOnClickListener(null);
    view2131298950 = null;
    view2131297209.setOnClickListener(null);
    view2131297209 = null;
    view2131298151.setOnClickListener(null);
    view2131298151 = null;
  }
}
