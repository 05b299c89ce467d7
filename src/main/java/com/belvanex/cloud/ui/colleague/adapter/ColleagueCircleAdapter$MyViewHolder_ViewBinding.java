/*
 * Binds the views of one colleague-circle row to the fields of
 * ColleagueCircleAdapter.MyViewHolder, and clears them again. ButterKnife.bind, called from the
 * holder's constructor, finds this class by its name. The constructor looks up each view id inside
 * the row's root view and stores the typed view in the matching holder field. unbind nulls the
 * same fields and drops the holder. The two must run in that order, and unbind may run only once.
 */
package com.belvanex.cloud.ui.colleague.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class ColleagueCircleAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled here; it is set to null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private ColleagueCircleAdapter.MyViewHolder target;

  /**
   * source is the inflated row. Each lookup throws, with the quoted field description, if its id
   * is missing or the view has another type, so a layout edit that drops or retypes a view fails
   * here when the row is bound.
   */
  public ColleagueCircleAdapter$MyViewHolder_ViewBinding(ColleagueCircleAdapter.MyViewHolder target, View source) {
    this.target = target;

    // iv_headImage is the CircularImage type, so the view at this id in the layout must be that
    // class.
    target.iv_headImage = Utils.findRequiredViewAsType(source, R.id.riv_colleague_circle_item_headImage, "field 'iv_headImage'", CircularImage.class);
    target.tv_headName = Utils.findRequiredViewAsType(source, R.id.tv_colleague_circle_item_headName, "field 'tv_headName'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_colleague_circle_item_name, "field 'tv_name'", TextView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_colleague_circle_item_text, "field 'tv_text'", TextView.class);
    target.myRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_colleague_circle_item_multipleImage_recycleView, "field 'myRecycleView'", RecyclerView.class);
    target.rel_video = Utils.findRequiredViewAsType(source, R.id.rel_colleague_circle_item_video, "field 'rel_video'", RelativeLayout.class);
    target.iv_videoThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_colleague_circle_item_videoThumbnail, "field 'iv_videoThumbnail'", ImageView.class);
    target.iv_startPlay = Utils.findRequiredViewAsType(source, R.id.iv_colleague_circle_item_startPlay, "field 'iv_startPlay'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_colleague_circle_item_time, "field 'tv_time'", TextView.class);
    target.ll_position = Utils.findRequiredViewAsType(source, R.id.ll_fragment_colleague_circle_item_position, "field 'll_position'", LinearLayout.class);
    target.tv_positionMessage = Utils.findRequiredViewAsType(source, R.id.tv_message_colleague_circle_item_positionMessage, "field 'tv_positionMessage'", TextView.class);
    target.ll_upVoteDetail = Utils.findRequiredViewAsType(source, R.id.ll_item_colleague_circle_item_upVoteDetail, "field 'll_upVoteDetail'", LinearLayout.class);
    target.tv_upVoteMember = Utils.findRequiredViewAsType(source, R.id.tv_item_colleague_circle_item_upVoteMember, "field 'tv_upVoteMember'", TextView.class);
    target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_item_colleague_circle_item_commentRecycleView, "field 'commentRecyclerView'", RecyclerView.class);
    target.tv_lookMore = Utils.findRequiredViewAsType(source, R.id.tv_item_colleague_circle_item_commentLookMore, "field 'tv_lookMore'", TextView.class);
    // The cast follows the declared field, not the id prefix, so the view at this tv_ id must be
    // an ImageView.
    target.iv_more_expanded = Utils.findRequiredViewAsType(source, R.id.tv_item_colleague_circle_item_more_expanded, "field 'iv_more_expanded'", ImageView.class);
    target.tv_text_expand = Utils.findRequiredViewAsType(source, R.id.tv_item_colleague_circle_item_text_expand, "field 'tv_text_expand'", TextView.class);

    // These short ids are still looked up only inside source, so they must exist in this row's
    // layout.
    target.ll_upvote = Utils.findRequiredViewAsType(source, R.id.ll_upvote, "field 'll_upvote'", LinearLayout.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.ll_delete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
    target.iv_upvote = Utils.findRequiredViewAsType(source, R.id.iv_upvote, "field 'iv_upvote'", ImageView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local first, so the fields can still be nulled after this.target
    // is cleared.
    ColleagueCircleAdapter.MyViewHolder target = this.target;
    // A second call finds the field already cleared by the first call and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor, so each binding added above needs a matching null here.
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
    target.tv_follow = null;
  }
}
