/*
 * Connects OutsidePunchClockActivity's title, position text, remark field, photo button, two lists
 * and punch-clock button to the layout. It also routes clicks: iv_takePhoto to takePhoto,
 * rel_punchClock to punchClock and backRl to finishCurrentView. The one-argument constructor looks
 * the views up in the activity's decor view. The three clicked views are kept in fields so unbind
 * can remove their listeners. unbind also nulls the activity's bound fields and throws
 * IllegalStateException if called a second time.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class OutsidePunchClockActivity_ViewBinding implements Unbinder {
  private OutsidePunchClockActivity target;

  /**
   * This field and the two after it hold the photo button, the punch-clock button and the back
   * area, so unbind can detach their click listeners.
   */
  private View view2131297296;

  private View view2131298187;

  private View view2131296444;

  @UiThread
  public OutsidePunchClockActivity_ViewBinding(OutsidePunchClockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutsidePunchClockActivity_ViewBinding(final OutsidePunchClockActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.tv_myPosition = Utils.findRequiredViewAsType(source, R.id.tv_myPosition, "field 'tv_myPosition'", TextView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    // The photo button is both stored on the activity and given a click handler, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.iv_takePhoto, "field 'iv_takePhoto' and method 'takePhoto'");
    target.iv_takePhoto = Utils.castView(view, R.id.iv_takePhoto, "field 'iv_takePhoto'", ImageView.class);
    view2131297296 = view;
    // Debouncing drops rapid repeat taps, so one burst of taps calls takePhoto only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    target.myRecycleView = Utils.findRequiredViewAsType(source, R.id.myRecycleView, "field 'myRecycleView'", RecyclerView.class);
    target.photoRecycleView = Utils.findRequiredViewAsType(source, R.id.photoRecycleView, "field 'photoRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rel_punchClock, "field 'rel_punchClock' and method 'punchClock'");
    target.rel_punchClock = Utils.castView(view, R.id.rel_punchClock, "field 'rel_punchClock'", RelativeLayout.class);
    view2131298187 = view;
    // As with the photo button, rapid repeat taps reach punchClock only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.punchClock();
      }
    });
    // backRl gets only a click handler and no activity field, so unbind removes its listener but
    // has no field on the activity to null.
    view = Utils.findRequiredView(source, R.id.backRl, "method 'finishCurrentView'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OutsidePunchClockActivity target = this.target;
    // target also serves as the bound flag; clearing it first makes any repeated unbind fail fast
    // instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.tv_myPosition = null;
    target.et_remark = null;
    target.iv_takePhoto = null;
    target.myRecycleView = null;
    target.photoRecycleView = null;
    target.rel_punchClock = null;

    // The listeners are removed so the stored views stop calling into the activity once the
    // bindings are cleared.
    view2131297296.setOnClickListener(null);
    view2131297296 = null;
    view2131298187.setOnClickListener(null);
    view2131298187 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}
