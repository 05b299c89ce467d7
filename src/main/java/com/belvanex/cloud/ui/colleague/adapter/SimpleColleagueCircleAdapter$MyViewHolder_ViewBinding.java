/*
 * Looks up each widget of a colleague-circle row by its resource id in the given view and stores
 * it into the matching field of the view holder, then clears those fields again on unbind. The
 * constructor has to run first, and it fails fast through Utils.findRequiredViewAsType when a
 * required view is missing or has another type. unbind works only once, because it drops its
 * reference to the holder and a second call throws.
 */
package com.belvanex.cloud.ui.colleague.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class SimpleColleagueCircleAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are written here; unbind sets this to null, which also marks the binding
   * as spent.
   */
  private SimpleColleagueCircleAdapter.MyViewHolder target;

  /**
   * Each lookup searches source for the id and casts the view to the stated class. The quoted
   * field name goes into the error raised when the view is absent or of the wrong type, so the row
   * layout must contain all twenty-one ids.
   */
  public SimpleColleagueCircleAdapter$MyViewHolder_ViewBinding(
      SimpleColleagueCircleAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.iv_headImage = Utils.findRequiredViewAsType(source, R.id.iv_headImage, "field 'iv_headImage'", CircularImage.class);
    target.tv_headName = Utils.findRequiredViewAsType(source, R.id.tv_headName, "field 'tv_headName'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.myRecycleView = Utils.findRequiredViewAsType(source, R.id.myRecycleView, "field 'myRecycleView'", RecyclerView.class);
    target.rel_video = Utils.findRequiredViewAsType(source, R.id.rel_video, "field 'rel_video'", RelativeLayout.class);
    target.iv_videoThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_videoThumbnail, "field 'iv_videoThumbnail'", ImageView.class);
    target.iv_startPlay = Utils.findRequiredViewAsType(source, R.id.iv_startPlay, "field 'iv_startPlay'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_position = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'll_position'", LinearLayout.class);
    target.tv_positionMessage = Utils.findRequiredViewAsType(source, R.id.tv_positionMessage, "field 'tv_positionMessage'", TextView.class);
    target.ll_upVoteDetail = Utils.findRequiredViewAsType(source, R.id.ll_upVoteDetail, "field 'll_upVoteDetail'", LinearLayout.class);
    target.tv_upVoteMember = Utils.findRequiredViewAsType(source, R.id.tv_upVoteMember, "field 'tv_upVoteMember'", TextView.class);
    target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.commentRecyclerView, "field 'commentRecyclerView'", RecyclerView.class);
    target.tv_lookMore = Utils.findRequiredViewAsType(source, R.id.tv_lookMore, "field 'tv_lookMore'", TextView.class);
    target.iv_more_expanded = Utils.findRequiredViewAsType(source, R.id.iv_more_expanded, "field 'iv_more_expanded'", ImageView.class);
    target.tv_text_expand = Utils.findRequiredViewAsType(source, R.id.tv_text_expand, "field 'tv_text_expand'", TextView.class);
    target.ll_upvote = Utils.findRequiredViewAsType(source, R.id.ll_upvote, "field 'll_upvote'", LinearLayout.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.ll_delete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
    target.iv_upvote = Utils.findRequiredViewAsType(source, R.id.iv_upvote, "field 'iv_upvote'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the field be nulled before the holder's views are cleared.
    SimpleColleagueCircleAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the holder's references to the row's views, and any later
    // read of these fields sees null.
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
    target.ll_upVoteDetail = null;
    target.tv_upVoteMember = null;
    target.commentRecyclerView = null;
    target.tv_lookMore = null;
    target.iv_more_expanded = null;
    target.tv_text_expand = null;
    target.ll_upvote = null;
    target.ll_comment = null;
    target.ll_delete = null;
    target.iv_upvote = null;
  }
}
