/*
 * Binds GroupChatCompleteActivity's views with Butter Knife. It finds each required view in a root
 * view and assigns it to the activity's fields. Clicks on the add icon, the remove icon, the
 * confirm layout and the title back icon are routed to addGroupMember, dleGroupMember,
 * confirmCreateGroup and back. Each clickable view is also kept in its own field so unbind can
 * detach its listener later. unbind() nulls every field and listener once, and a second call
 * throws.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class GroupChatCompleteActivity_ViewBinding implements Unbinder {
  private GroupChatCompleteActivity target;

  /**
   * The add-member icon, kept for unbind.
   */
  private View view7f0902ad;

  /**
   * The remove-member icon, kept for unbind.
   */
  private View view7f0902af;

  /**
   * The confirm layout, kept for unbind.
   */
  private View view7f0902ae;

  /**
   * The title back icon, which has no activity field; only its listener is bound.
   */
  private View view7f0900bc;

  public GroupChatCompleteActivity_ViewBinding(GroupChatCompleteActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupChatCompleteActivity_ViewBinding(final GroupChatCompleteActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.group_chat_head = Utils.findRequiredViewAsType(source, R.id.group_chat_head, "field 'group_chat_head'", CircularImage.class);
    target.group_chat_name_edit = Utils.findRequiredViewAsType(source, R.id.group_chat_name_edit, "field 'group_chat_name_edit'", EditText.class);
    target.group_chat_person = Utils.findRequiredViewAsType(source, R.id.group_chat_person, "field 'group_chat_person'", TextView.class);
    target.group_chat_member_recycleview = Utils.findRequiredViewAsType(source, R.id.group_chat_member_recycleview, "field 'group_chat_member_recycleview'", RecyclerView.class);
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.group_chat_add_member, "field 'group_chat_add_member' and method 'addGroupMember'");
    target.group_chat_add_member = Utils.castView(view, R.id.group_chat_add_member, "field 'group_chat_add_member'", ImageView.class);
    view7f0902ad = view;
    // The debouncing listener drops rapid repeat taps before they reach addGroupMember.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addGroupMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_chat_del_member, "field 'group_chat_del_member' and method 'dleGroupMember'");
    target.group_chat_del_member = Utils.castView(view, R.id.group_chat_del_member, "field 'group_chat_del_member'", ImageView.class);
    view7f0902af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dleGroupMember();
      }
    });
    target.group_chat_type = Utils.findRequiredViewAsType(source, R.id.group_chat_type, "field 'group_chat_type'", TextView.class);
    target.group_chat_record_switch = Utils.findRequiredViewAsType(source, R.id.group_chat_record_switch, "field 'group_chat_record_switch'", Switch.class);
    // Confirm taps are debounced here, and confirmCreateGroup adds its own timing and enabled
    // checks.
    view = Utils.findRequiredView(source, R.id.group_chat_confirm, "field 'group_chat_confirm' and method 'confirmCreateGroup'");
    target.group_chat_confirm = Utils.castView(view, R.id.group_chat_confirm, "field 'group_chat_confirm'", LinearLayout.class);
    view7f0902ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCreateGroup();
      }
    });
    // Routes the back icon straight to back(), which finishes the activity.
    view = Utils.findRequiredView(source, R.id.iv_common_title_back, "method 'back'");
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
    GroupChatCompleteActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind fails here instead of nulling
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.group_chat_head = null;
    target.group_chat_name_edit = null;
    target.group_chat_person = null;
    target.group_chat_member_recycleview = null;
    target.group_chat_add_member = null;
    target.group_chat_del_member = null;
    target.group_chat_type = null;
    target.group_chat_record_switch = null;
    target.group_chat_confirm = null;

    // Detaching the listeners keeps the views from holding click callbacks into a destroyed
    // activity.
    view7f0902ad.setOnClickListener(null);
    view7f0902ad = null;
    view7f0902af.setOnClickListener(null);
    view7f0902af = null;
    view7f0902ae.setOnClickListener(null);
    view7f0902ae = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}
