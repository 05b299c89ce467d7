/*
 * Assigns VideoPlayActivity's VideoView and ProgressBar fields from the layout and makes a click
 * on ll_main call finishCurrentView; unbind nulls those fields and removes the click listener, and
 * may run only once.
 */
package com.belvanex.cloud.ui.colleague.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  /**
   * Kept only so that unbind can remove the listener set on the ll_main view.
   */
  private View view2131297393;

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'mVideoView'", VideoView.class);
    target.video_progress = Utils.findRequiredViewAsType(source, R.id.video_progress, "field 'video_progress'", ProgressBar.class);
    // A required lookup: if the layout has no ll_main view, construction throws.
    view = Utils.findRequiredView(source, R.id.ll_main, "method 'finishCurrentView'");
    view2131297393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishCurrentView();
      }
    });
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.video_progress = null;

    view2131297393.setOnClickListener(null);
    view2131297393 = null;
  }
}
