/*
 * Connects PlayOnlineActivity's view fields to its layout and routes clicks on eight views (back,
 * full screen, screenshots, videotape, intercom, preset position, ptz and playback) to the single
 * onViewClick method. The title bar, play window, channel name, the six plus and minus images for
 * multiple, focal length and aperture, and the scroll view are assigned without click handling.
 * Every clickable view is remembered in a private field so unbind can detach its listener, after
 * which the target fields are cleared.
 */
package com.belvanex.cloud.ui.ubtech.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.dahua.dhplaycomponent.windowcomponent.window.PlayWindow;
import com.belvanex.cloud.R;

public class PlayOnlineActivity_ViewBinding implements Unbinder {
  private PlayOnlineActivity target;

  private View view2131297209;

  private View view2131297240;

  private View view2131299133;

  private View view2131299185;

  private View view2131299026;

  private View view2131299110;

  private View view2131299115;

  private View view2131299105;

  public PlayOnlineActivity_ViewBinding(PlayOnlineActivity target) {
    // Roots the lookups at the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PlayOnlineActivity_ViewBinding(final PlayOnlineActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views take two steps: findRequiredView, which throws if the id is missing, then
    // castView, which checks the type against the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131297209 = view;
    // Every clickable view gets its own debouncing listener, and each one passes the clicked view
    // to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The title bar and play window are typed lookups with no listener.
    target.mClTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'mClTitle'", ConstraintLayout.class);
    target.mPlayWindow = Utils.findRequiredViewAsType(source, R.id.play_window, "field 'mPlayWindow'", PlayWindow.class);
    // The channel name is display-only here.
    target.mTvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'mTvChannelName'", TextView.class);
    // The full-screen id here is iv_full_screen, not the iv_fullScreen used on the playback
    // screen, and the layout must contain exactly this id.
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'mIvFullScreen' and method 'onViewClick'");
    target.mIvFullScreen = Utils.castView(view, R.id.iv_full_screen, "field 'mIvFullScreen'", ImageView.class);
    view2131297240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screenshots, "field 'mTvScreenshots' and method 'onViewClick'");
    target.mTvScreenshots = Utils.castView(view, R.id.tv_screenshots, "field 'mTvScreenshots'", TextView.class);
    view2131299133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_videotape, "field 'mTvVideotape' and method 'onViewClick'");
    target.mTvVideotape = Utils.castView(view, R.id.tv_videotape, "field 'mTvVideotape'", TextView.class);
    view2131299185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Intercom, preset position and ptz follow the same pattern as the views above.
    view = Utils.findRequiredView(source, R.id.tv_intercom, "field 'mTvIntercom' and method 'onViewClick'");
    target.mTvIntercom = Utils.castView(view, R.id.tv_intercom, "field 'mTvIntercom'", TextView.class);
    view2131299026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_presetPosition, "field 'mTvPresetPosition' and method 'onViewClick'");
    target.mTvPresetPosition = Utils.castView(view, R.id.tv_presetPosition, "field 'mTvPresetPosition'", TextView.class);
    view2131299110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ptz, "field 'mTvPtz' and method 'onViewClick'");
    target.mTvPtz = Utils.castView(view, R.id.tv_ptz, "field 'mTvPtz'", TextView.class);
    view2131299115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These six images are only assigned; no click binding is made for them here.
    target.mMultipleSubtract = Utils.findRequiredViewAsType(source, R.id.multiple_subtract, "field 'mMultipleSubtract'", ImageView.class);
    target.mMultipleAdd = Utils.findRequiredViewAsType(source, R.id.multiple_add, "field 'mMultipleAdd'", ImageView.class);
    target.mFocalLengthSubtract = Utils.findRequiredViewAsType(source, R.id.focal_length_subtract, "field 'mFocalLengthSubtract'", ImageView.class);
    target.mFocalLengthAdd = Utils.findRequiredViewAsType(source, R.id.focal_length_add, "field 'mFocalLengthAdd'", ImageView.class);
    target.mApertureSubtract = Utils.findRequiredViewAsType(source, R.id.aperture_subtract, "field 'mApertureSubtract'", ImageView.class);
    target.mApertureAdd = Utils.findRequiredViewAsType(source, R.id.aperture_add, "field 'mApertureAdd'", ImageView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    // Playback is bound for clicks only: no activity field receives it, so it is held solely in
    // its private field for unbind.
    view = Utils.findRequiredView(source, R.id.tv_playback, "method 'onViewClick'");
    view2131299105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing it, so the fields below can still be nulled.
    PlayOnlineActivity target = this.target;
    // unbind works once: the first call clears this.target, and any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 17 view fields on the activity are cleared, dropping its references to the layout.
    target.mIvBack = null;
    target.mClTitle = null;
    target.mPlayWindow = null;
    target.mTvChannelName = null;
    target.mIvFullScreen = null;
    target.mTvScreenshots = null;
    target.mTvVideotape = null;
    target.mTvIntercom = null;
    target.mTvPresetPosition = null;
    target.mTvPtz = null;
    target.mMultipleSubtract = null;
    target.mMultipleAdd = null;
    target.mFocalLengthSubtract = null;
    target.mFocalLengthAdd = null;
    target.mApertureSubtract = null;
    target.mApertureAdd = null;
    target.mNestedScrollView = null;

    // Each of the eight listeners is removed from its view before its field is cleared, because
    // the listeners capture the activity and would keep it referenced.
    view2131297209.setOnClickListener(null);
    view2131297209 = null;
    view2131297240.setOnClickListener(null);
    view2131297240 = null;
    view2131299133.setOnClickListener(null);
    view2131299133 = null;
    view2131299185.setOnClickListener(null);
    view2131299185 = null;
    view2131299026.setOnClickListener(null);
    view2131299026 = null;
    view2131299110.setOnClickListener(null);
    view2131299110 = null;
    view2131299115.setOnClickListener(null);
    view2131299115 = null;
    view2131299105.setOnClickListener(null);
    view2131299105 = null;
  }
}
