/*
 * Binds the single speed TextView of a playback-speed row to the holder's play_speed_tv field, and
 * nulls it on unbind. A second unbind throws.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class PlaybackSpeedAdapter$SpeedViewHolder_ViewBinding implements Unbinder {
  private PlaybackSpeedAdapter.SpeedViewHolder target;

  public PlaybackSpeedAdapter$SpeedViewHolder_ViewBinding(PlaybackSpeedAdapter.SpeedViewHolder target, View source) {
    this.target = target;

    target.play_speed_tv = Utils.findRequiredViewAsType(source, R.id.play_speed_tv, "field 'play_speed_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    PlaybackSpeedAdapter.SpeedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.play_speed_tv = null;
  }
}
