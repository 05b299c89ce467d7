/*
 * Binds GroupHistoryAdapter's row holder to its item layout. The constructor looks up four views
 * under the source view by id and stores them in the holder. unbind clears those fields and throws
 * if called a second time, because target is already null.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class GroupHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupHistoryAdapter.ViewHolder target;

  public GroupHistoryAdapter$ViewHolder_ViewBinding(GroupHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the requested type.
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.userHeadIv, "field 'userHeadIv'", CircularImage.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    target.historyContentTv = Utils.findRequiredViewAsType(source, R.id.history_content_tv, "field 'historyContentTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHeadIv = null;
    target.userNameTv = null;
    target.historyContentTv = null;
    target.dateTv = null;
  }
}
