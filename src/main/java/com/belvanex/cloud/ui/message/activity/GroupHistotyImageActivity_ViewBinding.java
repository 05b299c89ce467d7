/*
 * Binds GroupHistotyImageActivity's title text and image grid to views found under a root view,
 * and routes clicks on back_iv to the activity's back method. The constructor does every lookup,
 * and any missing id fails there. unbind reverses the bindings and may run only once.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class GroupHistotyImageActivity_ViewBinding implements Unbinder {
  private GroupHistotyImageActivity target;

  private View view2131296444;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole activity
   * layout.
   */
  public GroupHistotyImageActivity_ViewBinding(GroupHistotyImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupHistotyImageActivity_ViewBinding(final GroupHistotyImageActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.imageGridView = Utils.findRequiredViewAsType(source, R.id.image_gv, "field 'imageGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'back'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    GroupHistotyImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.imageGridView = null;

    // The anonymous listener captures the activity, so removing it lets the back view drop its
    // hold on it.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}
