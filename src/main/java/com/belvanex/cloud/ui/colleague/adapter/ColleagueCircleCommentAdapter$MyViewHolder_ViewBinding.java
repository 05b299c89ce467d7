/*
 * Assigns the five view fields of a comment row holder from its item view and clears them on
 * unbind. ButterKnife.bind(this, itemView) in the holder's constructor finds this class by name
 * and constructs it.
 */
package com.belvanex.cloud.ui.colleague.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class ColleagueCircleCommentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ColleagueCircleCommentAdapter.MyViewHolder target;

  /**
   * Source is the inflated row, and ids are searched only within it.
   */
  public ColleagueCircleCommentAdapter$MyViewHolder_ViewBinding(
      ColleagueCircleCommentAdapter.MyViewHolder target, View source) {
    this.target = target;

    // All five lookups are required: the row layout must contain each id with a matching view
    // class, or binding the holder throws.
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.tv_userOne = Utils.findRequiredViewAsType(source, R.id.tv_userOne, "field 'tv_userOne'", TextView.class);
    target.tv_replay = Utils.findRequiredViewAsType(source, R.id.tv_replay, "field 'tv_replay'", TextView.class);
    target.tv_userTwo = Utils.findRequiredViewAsType(source, R.id.tv_userTwo, "field 'tv_userTwo'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    ColleagueCircleCommentAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_main = null;
    target.tv_userOne = null;
    target.tv_replay = null;
    target.tv_userTwo = null;
    target.tv_content = null;
  }
}
