/*
 * Wires a PlayOnlineActivity to its layout. Fourteen views are looked up by id and stored in the
 * activity's fields. Twelve of them get a debounced click listener that calls the activity's
 * onViewClick with the tapped view, and those twelve views are also held here so unbind can detach
 * their listeners. The object is built once and unbound at most once: the second unbind throws,
 * and afterwards all the activity's bound fields are null.
 */
package com.belvanex.cloud.ui.dahua.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.belvanex.cloud.R;

public class PlayOnlineActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses that null to reject a second call.
   */
  private PlayOnlineActivity target;

  /**
   * This field and the next eleven View fields keep the clickable views only so that unbind can
   * remove their listeners.
   */
  private View view2131296541;

  private View view2131298132;

  private View view2131298837;

  private View view2131298737;

  private View view2131297718;

  private View view2131296615;

  private View view2131298776;

  private View view2131298775;

  private View view2131298777;

  private View view2131298216;

  private View view2131296911;

  private View view2131297329;

  /**
   * Searches the activity's decor view, so the content view must already be set.
   */
  public PlayOnlineActivity_ViewBinding(PlayOnlineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A view root other than the window can be passed as source. Each lookup fails at once if its id
   * is absent or if the view has another class.
   */
  public PlayOnlineActivity_ViewBinding(final PlayOnlineActivity target, View source) {
    this.target = target;

    View view;
    // The play window is found under rl_play and, like the control layout below, gets no listener.
    target.mPlayWin = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mPlayWin'", PlayWindow.class);
    target.llControlLayout = Utils.findRequiredViewAsType(source, R.id.ll_control_layout, "field 'llControlLayout'", LinearLayout.class);
    // Every clickable view is found, cast into its field, kept for unbind and given a listener, in
    // that order.
    view = Utils.findRequiredView(source, R.id.tv_capture, "field 'tvCapture' and method 'onViewClick'");
    target.tvCapture = Utils.castView(view, R.id.tv_capture, "field 'tvCapture'", TextView.class);
    view2131296541 = view;
    // All twelve listeners go to the same onViewClick, so that method must branch on the view or
    // its id. The debouncing base class ignores a tap that comes while a previous one is still in
    // progress.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onViewClick'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    view2131298132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_talk, "field 'tvTalk' and method 'onViewClick'");
    target.tvTalk = Utils.castView(view, R.id.tv_talk, "field 'tvTalk'", TextView.class);
    view2131298837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sound, "field 'tvSound' and method 'onViewClick'");
    target.tvSound = Utils.castView(view, R.id.tv_sound, "field 'tvSound'", TextView.class);
    view2131298737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play, "field 'tvPlay' and method 'onViewClick'");
    target.tvPlay = Utils.castView(view, R.id.tv_play, "field 'tvPlay'", TextView.class);
    view2131297718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cloud, "field 'tvCloud' and method 'onViewClick'");
    target.tvCloud = Utils.castView(view, R.id.tv_cloud, "field 'tvCloud'", TextView.class);
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The three stream buttons are separate views, each with its own listener, but they share the
    // same handler as the rest.
    view = Utils.findRequiredView(source, R.id.tv_stream_main, "field 'tvStreamMain' and method 'onViewClick'");
    target.tvStreamMain = Utils.castView(view, R.id.tv_stream_main, "field 'tvStreamMain'", TextView.class);
    view2131298776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stream_assist, "field 'tvStreamAssist' and method 'onViewClick'");
    target.tvStreamAssist = Utils.castView(view, R.id.tv_stream_assist, "field 'tvStreamAssist'", TextView.class);
    view2131298775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stream_third, "field 'tvStreamThird' and method 'onViewClick'");
    target.tvStreamThird = Utils.castView(view, R.id.tv_stream_third, "field 'tvStreamThird'", TextView.class);
    view2131298777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tvRemove' and method 'onViewClick'");
    target.tvRemove = Utils.castView(view, R.id.tv_remove, "field 'tvRemove'", TextView.class);
    view2131298216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_full, "field 'tvFull' and method 'onViewClick'");
    target.tvFull = Utils.castView(view, R.id.tv_full, "field 'tvFull'", TextView.class);
    view2131296911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Here the back view has its own id, iv_back, unlike the playback screen's binding, which uses
    // left.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131297329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls the fourteen activity fields, then removes each stored listener and clears its field, so
   * neither the views nor this object keep the activity reachable.
   */
  @Override
  public void unbind() {
    PlayOnlineActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayWin = null;
    target.llControlLayout = null;
    target.tvCapture = null;
    target.tvRecord = null;
    target.tvTalk = null;
    target.tvSound = null;
    target.tvPlay = null;
    target.tvCloud = null;
    target.tvStreamMain = null;
    target.tvStreamAssist = null;
    target.tvStreamThird = null;
    target.tvRemove = null;
    target.tvFull = null;
    target.iv_back = null;

    // Listeners are removed only for the twelve views that got one; the two plain views need
    // nothing beyond having their field nulled.
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131298132.setOnClickListener(null);
    view2131298132 = null;
    view2131298837.setOnClickListener(null);
    view2131298837 = null;
    view2131298737.setOnClickListener(null);
    view2131298737 = null;
    view2131297718.setOnClickListener(null);
    view2131297718 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
    view2131298776.setOnClickListener(null);
    view2131298776 = null;
    view2131298775.setOnClickListener(null);
    view2131298775 = null;
    view2131298777.setOnClickListener(null);
    view2131298777 = null;
    view2131298216.setOnClickListener(null);
    view2131298216 = null;
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
    view2131297329.setOnClickListener(null);
    view2131297329 = null;
  }
}
