/*
 * Binds the nine view fields of GroupInvitationDetailActivity under a root view. Clicks on
 * agree_invitation_tv go to joinGroup, and clicks on back_iv go to back. Every lookup happens in
 * the constructor, and a missing id fails there. unbind clears the fields and listeners, and it
 * may run only once.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class GroupInvitationDetailActivity_ViewBinding implements Unbinder {
  private GroupInvitationDetailActivity target;

  private View view2131296955;

  private View view2131296444;

  /**
   * Searches the whole window through its decor view.
   */
  public GroupInvitationDetailActivity_ViewBinding(GroupInvitationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupInvitationDetailActivity_ViewBinding(final GroupInvitationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.inviterHeadIv = Utils.findRequiredViewAsType(source, R.id.inviter_head_iv, "field 'inviterHeadIv'", CircularImage.class);
    target.inviterNameTv = Utils.findRequiredViewAsType(source, R.id.inviter_name_tv, "field 'inviterNameTv'", TextView.class);
    target.inviterNoticeTv = Utils.findRequiredViewAsType(source, R.id.inviter_notice_tv, "field 'inviterNoticeTv'", TextView.class);
    target.inviteeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'inviteeRecyclerView'", RecyclerView.class);
    // One lookup serves both the agreeInvitationTv field and its click handler. castView then
    // checks that the view really is a TextView.
    view = Utils.findRequiredView(source, R.id.agree_invitation_tv, "field 'agreeInvitationTv' and method 'joinGroup'");
    target.agreeInvitationTv = Utils.castView(view, R.id.agree_invitation_tv, "field 'agreeInvitationTv'", TextView.class);
    view2131296955 = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not send two
    // join requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.joinGroup();
      }
    });
    target.oneInviteeLayout = Utils.findRequiredViewAsType(source, R.id.one_invitee_layout, "field 'oneInviteeLayout'", LinearLayout.class);
    target.oneInviteeHead = Utils.findRequiredViewAsType(source, R.id.one_invitee_head, "field 'oneInviteeHead'", CircularImage.class);
    target.oneInviteeName = Utils.findRequiredViewAsType(source, R.id.one_invitee_name, "field 'oneInviteeName'", TextView.class);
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
    GroupInvitationDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.inviterHeadIv = null;
    target.inviterNameTv = null;
    target.inviterNoticeTv = null;
    target.inviteeRecyclerView = null;
    target.agreeInvitationTv = null;
    target.oneInviteeLayout = null;
    target.oneInviteeHead = null;
    target.oneInviteeName = null;

    // Both anonymous listeners capture the activity, so detaching them lets the views release it.
    view2131296955.setOnClickListener(null);
    view2131296955 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}
