/*
 * Binds GroupNoticeDetailActivity's annotated fields to views looked up by id, and routes clicks
 * on right_tv to createNotice and on back to back. right_tv is both a bound field and a click
 * target, so it is looked up once, cast for the field, and kept for its listener. unbind clears
 * every field, detaches both listeners, and can be called only once.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class GroupNoticeDetailActivity_ViewBinding implements Unbinder {
  private GroupNoticeDetailActivity target;

  /**
   * The clicked views are held so that unbind can detach their listeners.
   */
  private View view7f0900bc;

  private View view7f0907b8;

  /**
   * The single-argument form uses the window's decor view as the lookup root, so all ids must be
   * in the activity's layout.
   */
  public GroupNoticeDetailActivity_ViewBinding(GroupNoticeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupNoticeDetailActivity_ViewBinding(final GroupNoticeDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The description names both the field and the method, so a missing id is reported against
    // both.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'createNotice'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    view7f0907b8 = view;
    // Drops a repeat tap that arrives before the first one is handled, so a fast double tap does
    // not open the confirm dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createNotice();
      }
    });
    // Each required lookup throws if the id is missing or the view is not of the given type, such
    // as CircularImage, EditText or the layout classes.
    target.group_notice_head = Utils.findRequiredViewAsType(source, R.id.group_notice_head, "field 'group_notice_head'", CircularImage.class);
    target.group_notice_name = Utils.findRequiredViewAsType(source, R.id.group_notice_name, "field 'group_notice_name'", TextView.class);
    target.group_notice_time = Utils.findRequiredViewAsType(source, R.id.group_notice_time, "field 'group_notice_time'", TextView.class);
    target.group_notice_edit = Utils.findRequiredViewAsType(source, R.id.group_notice_edit, "field 'group_notice_edit'", EditText.class);
    target.group_notice_title_layout = Utils.findRequiredViewAsType(source, R.id.group_notice_title_layout, "field 'group_notice_title_layout'", RelativeLayout.class);
    target.notice_count_layout = Utils.findRequiredViewAsType(source, R.id.notice_count_layout, "field 'notice_count_layout'", LinearLayout.class);
    target.notice_count_tv = Utils.findRequiredViewAsType(source, R.id.notice_count_tv, "field 'notice_count_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    GroupNoticeDetailActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.group_notice_head = null;
    target.group_notice_name = null;
    target.group_notice_time = null;
    target.group_notice_edit = null;
    target.group_notice_title_layout = null;
    target.notice_count_layout = null;
    target.notice_count_tv = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // click listeners.
    view7f0907b8.setOnClickListener(null);
    view7f0907b8 = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}
