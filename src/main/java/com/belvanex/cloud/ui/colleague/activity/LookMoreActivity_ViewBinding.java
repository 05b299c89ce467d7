/*
 * Connects LookMoreActivity's view fields and click handlers to its layout. The constructor looks
 * up each view by id under a root view and stores it in the matching field. For the play, back and
 * send buttons it also installs a debounced listener that forwards to startPlay, finishCurrentView
 * or send. Those three clickable views are kept in fields so unbind can remove their listeners.
 * unbind may run once: it nulls every field it set and drops the target.
 */
package com.belvanex.cloud.ui.colleague.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class LookMoreActivity_ViewBinding implements Unbinder {
  private LookMoreActivity target;

  /**
   * Play button, kept so unbind can remove its listener.
   */
  private View view2131297293;

  /**
   * Back button, kept for the same reason.
   */
  private View view2131296444;

  /**
   * Send button, kept for the same reason.
   */
  private View view2131299140;

  /**
   * Uses the window's decor view as the root, so it must be called after the activity's layout has
   * been set; otherwise the required lookups fail.
   */
  public LookMoreActivity_ViewBinding(LookMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LookMoreActivity_ViewBinding(final LookMoreActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not found under source or the view has another
    // type; the quoted text names the field in that error.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.iv_headImage = Utils.findRequiredViewAsType(source, R.id.iv_headImage, "field 'iv_headImage'", CircularImage.class);
    target.tv_headName = Utils.findRequiredViewAsType(source, R.id.tv_headName, "field 'tv_headName'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.myRecycleView = Utils.findRequiredViewAsType(source, R.id.myRecycleView, "field 'myRecycleView'", RecyclerView.class);
    target.rel_video = Utils.findRequiredViewAsType(source, R.id.rel_video, "field 'rel_video'", RelativeLayout.class);
    target.iv_videoThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_videoThumbnail, "field 'iv_videoThumbnail'", ImageView.class);
    // iv_startPlay is both a field and a click target, so it is found once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_startPlay, "field 'iv_startPlay' and method 'startPlay'");
    target.iv_startPlay = Utils.castView(view, R.id.iv_startPlay, "field 'iv_startPlay'", ImageView.class);
    view2131297293 = view;
    // The debouncing listener folds rapid repeated taps into one call, so one burst of taps opens
    // the player once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPlay();
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_position = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'll_position'", LinearLayout.class);
    target.tv_positionMessage = Utils.findRequiredViewAsType(source, R.id.tv_positionMessage, "field 'tv_positionMessage'", TextView.class);
    target.iv_comment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
    target.tv_commentCount = Utils.findRequiredViewAsType(source, R.id.tv_commentCount, "field 'tv_commentCount'", TextView.class);
    target.iv_upVote = Utils.findRequiredViewAsType(source, R.id.iv_upVote, "field 'iv_upVote'", ImageView.class);
    target.tv_upVoteCount = Utils.findRequiredViewAsType(source, R.id.tv_upVoteCount, "field 'tv_upVoteCount'", TextView.class);
    target.ll_upVoteDetail = Utils.findRequiredViewAsType(source, R.id.ll_upVoteDetail, "field 'll_upVoteDetail'", LinearLayout.class);
    target.tv_upVoteMember = Utils.findRequiredViewAsType(source, R.id.tv_upVoteMember, "field 'tv_upVoteMember'", TextView.class);
    target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.commentRecyclerView, "field 'commentRecyclerView'", RecyclerView.class);
    target.tv_replayName = Utils.findRequiredViewAsType(source, R.id.tv_replayName, "field 'tv_replayName'", TextView.class);
    target.et_commentContent = Utils.findRequiredViewAsType(source, R.id.et_commentContent, "field 'et_commentContent'", EditText.class);
    // The back and send views have a click method but no field in the activity, so only the local
    // reference is kept.
    view = Utils.findRequiredView(source, R.id.titleBar_back, "method 'finishCurrentView'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'send'");
    view2131299140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because the first call nulls target.
   */
  @Override
  public void unbind() {
    LookMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.iv_headImage = null;
    target.tv_headName = null;
    target.tv_name = null;
    target.tv_text = null;
    target.myRecycleView = null;
    target.rel_video = null;
    target.iv_videoThumbnail = null;
    target.iv_startPlay = null;
    target.tv_time = null;
    target.ll_position = null;
    target.tv_positionMessage = null;
    target.iv_comment = null;
    target.tv_commentCount = null;
    target.iv_upVote = null;
    target.tv_upVoteCount = null;
    target.ll_upVoteDetail = null;
    target.tv_upVoteMember = null;
    target.commentRecyclerView = null;
    target.tv_replayName = null;
    target.et_commentContent = null;

    // The listeners are cleared so these views stop holding the activity through target.
    view2131297293.setOnClickListener(null);
    view2131297293 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131299140.setOnClickListener(null);
    view2131299140 = null;
  }
}
