/*
 * Finds the title TextView for SearchConversationAdapter's title holder and fails if the id is
 * absent or not a TextView. unbind clears it again, and a second unbind throws because the target
 * is already null.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class SearchConversationAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private SearchConversationAdapter.TitleViewHolder target;

  @UiThread
  public SearchConversationAdapter$TitleViewHolder_ViewBinding(SearchConversationAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchConversationAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.titleTv = null;
  }
}
