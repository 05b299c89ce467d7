/*
 * Looks up the avatar, name, content and date views for SearchConversationAdapter's result holder
 * and stores them in its fields. unbind nulls them and the target, so it works once and throws on
 * a second call.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class SearchConversationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchConversationAdapter.ViewHolder target;

  @UiThread
  public SearchConversationAdapter$ViewHolder_ViewBinding(SearchConversationAdapter.ViewHolder target, View source) {
    this.target = target;

    // head_iv must be a CircularImage, not just any image view, or this lookup throws.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", CircularImage.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchConversationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.nameTv = null;
    target.contentTv = null;
    target.dateTv = null;
  }
}
