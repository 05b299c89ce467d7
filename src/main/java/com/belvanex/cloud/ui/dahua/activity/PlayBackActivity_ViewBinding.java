/*
 * Wires a PlayBackActivity to its layout. The constructor looks up sixteen views by id and stores
 * each one in the activity's matching field. Twelve of those views get a click listener that
 * forwards to the activity's single onViewClick handler, which must tell the buttons apart by the
 * view it receives. The twelve clickable views are also kept in this object's own fields so that
 * unbind can later detach their listeners. The object is built once and unbound at most once: a
 * second unbind throws, and after unbind every bound field on the activity is null.
 */
package com.belvanex.cloud.ui.dahua.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.belvanex.cloud.R;

public class PlayBackActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private PlayBackActivity target;

  /**
   * This field and the following View fields each hold one clickable view. They are captured
   * during construction only so that unbind can remove the listener, and they play no part in
   * click handling.
   */
  private View view2131296541;

  private View view2131298132;

  private View view2131298737;

  private View view2131297718;

  private View view2131297689;

  private View view2131298741;

  private View view2131298742;

  private View view2131297742;

  private View view2131297629;

  private View view2131296572;

  private View view2131296717;

  private View view2131297329;

  /**
   * Entry point that searches the activity's whole window, so it only works once the content view
   * has been set.
   */
  public PlayBackActivity_ViewBinding(PlayBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run against source, so any view root that holds these ids works. A missing id, or a
   * view of the wrong class, makes the lookup fail here rather than later as a null field.
   */
  public PlayBackActivity_ViewBinding(final PlayBackActivity target, View source) {
    this.target = target;

    View view;
    // The play window and the seek bar are bound without a listener, so the activity drives them
    // itself.
    target.mPlayWin = Utils.findRequiredViewAsType(source, R.id.live_play_window, "field 'mPlayWin'", PlayWindow.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_video_play, "field 'mSeekBar'", SeekBar.class);
    // Each clickable view follows the same four steps: find it, cast it into the activity field,
    // remember it for unbind, then attach a listener.
    view = Utils.findRequiredView(source, R.id.tv_capture, "field 'tvCapture' and method 'onViewClick'");
    target.tvCapture = Utils.castView(view, R.id.tv_capture, "field 'tvCapture'", TextView.class);
    view2131296541 = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so a quick double tap on capture or record reaches onViewClick once.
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
    view = Utils.findRequiredView(source, R.id.tv_pause, "field 'tvPause' and method 'onViewClick'");
    target.tvPause = Utils.castView(view, R.id.tv_pause, "field 'tvPause'", TextView.class);
    view2131297689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mutiple_add, "field 'tvMutipleAdd' and method 'onViewClick'");
    target.tvMutipleAdd = Utils.castView(view, R.id.tv_mutiple_add, "field 'tvMutipleAdd'", TextView.class);
    view2131298741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mutiple_reduce, "field 'tvMutipleReduce' and method 'onViewClick'");
    target.tvMutipleReduce = Utils.castView(view, R.id.tv_mutiple_reduce, "field 'tvMutipleReduce'", TextView.class);
    view2131298742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pre_month, "field 'tvPreMonth' and method 'onViewClick'");
    target.tvPreMonth = Utils.castView(view, R.id.tv_pre_month, "field 'tvPreMonth'", TextView.class);
    view2131297742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_month, "field 'tvNextMonth' and method 'onViewClick'");
    target.tvNextMonth = Utils.castView(view, R.id.tv_next_month, "field 'tvNextMonth'", TextView.class);
    view2131297629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The date-time label is display-only and gets no listener, as does the list bound further
    // down.
    target.tvDataTime = Utils.findRequiredViewAsType(source, R.id.dataTime, "field 'tvDataTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.center, "field 'tvCenter' and method 'onViewClick'");
    target.tvCenter = Utils.castView(view, R.id.center, "field 'tvCenter'", TextView.class);
    view2131296572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device, "field 'tvDevice' and method 'onViewClick'");
    target.tvDevice = Utils.castView(view, R.id.device, "field 'tvDevice'", TextView.class);
    view2131296717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rvDataList = Utils.findRequiredViewAsType(source, R.id.dataList, "field 'rvDataList'", RecyclerView.class);
    // The back field is looked up under the id left rather than an id of its own, so a layout
    // change must keep that id.
    view = Utils.findRequiredView(source, R.id.left, "field 'iv_back' and method 'onViewClick'");
    target.iv_back = Utils.castView(view, R.id.left, "field 'iv_back'", ImageView.class);
    view2131297329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor: it nulls the activity's sixteen view fields and detaches the twelve
   * listeners, so the views no longer reference the activity.
   */
  @Override
  public void unbind() {
    PlayBackActivity target = this.target;
    // Rejects a second call, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the object counts as unbound even if a later step
    // throws.
    this.target = null;

    target.mPlayWin = null;
    target.mSeekBar = null;
    target.tvCapture = null;
    target.tvRecord = null;
    target.tvSound = null;
    target.tvPlay = null;
    target.tvPause = null;
    target.tvMutipleAdd = null;
    target.tvMutipleReduce = null;
    target.tvPreMonth = null;
    target.tvNextMonth = null;
    target.tvDataTime = null;
    target.tvCenter = null;
    target.tvDevice = null;
    target.rvDataList = null;
    target.iv_back = null;

    // Setting the listener to null drops the anonymous listener, which holds the activity. The
    // stored view field is then cleared as well.
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131298132.setOnClickListener(null);
    view2131298132 = null;
    view2131298737.setOnClickListener(null);
    view2131298737 = null;
    view2131297718.setOnClickListener(null);
    view2131297718 = null;
    view2131297689.setOnClickListener(null);
    view2131297689 = null;
    view2131298741.setOnClickListener(null);
    view2131298741 = null;
    view2131298742.setOnClickListener(null);
    view2131298742 = null;
    view2131297742.setOnClickListener(null);
    view2131297742 = null;
    view2131297629.setOnClickListener(null);
    view2131297629 = null;
    view2131296572.setOnClickListener(null);
    view2131296572 = null;
    view2131296717.setOnClickListener(null);
    view2131296717 = null;
    view2131297329.setOnClickListener(null);
    view2131297329 = null;
  }
}
