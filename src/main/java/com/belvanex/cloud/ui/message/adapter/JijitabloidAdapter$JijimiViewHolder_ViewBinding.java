/*
 * Fills a JijimiViewHolder's five view fields from its item view, and clears them again on unbind.
 * The constructor looks up each id with Utils.findRequiredViewAsType, which fails if a view is
 * missing or has the wrong type, and names the field in its message. unbind may run only once: it
 * drops the target before clearing the fields, so a second call throws IllegalStateException.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class JijitabloidAdapter$JijimiViewHolder_ViewBinding implements Unbinder {
  private JijitabloidAdapter.JijimiViewHolder target;

  public JijitabloidAdapter$JijimiViewHolder_ViewBinding(JijitabloidAdapter.JijimiViewHolder target,
      View source) {
    this.target = target;

    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.detailLatout = Utils.findRequiredViewAsType(source, R.id.detail_latout, "field 'detailLatout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    JijitabloidAdapter.JijimiViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.titleTv = null;
    target.coverIv = null;
    target.contentTv = null;
    target.detailLatout = null;
  }
}
