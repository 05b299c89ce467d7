/*
 * Binds ApplyMemberDetailActivity's header, avatar and detail text fields to its layout and sends
 * clicks on the back icon to back. unbind nulls those fields, removes the back listener and throws
 * if called a second time.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.custom.widget.CircleImageView;

public class ApplyMemberDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and null afterwards.
     */
    private ApplyMemberDetailActivity target;

    /**
     * The back icon is held only so its listener can be detached in unbind.
     */
    private View view7f0900bc;

    public ApplyMemberDetailActivity_ViewBinding(ApplyMemberDetailActivity target) {
        // Delegates with the window's decor view as root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public ApplyMemberDetailActivity_ViewBinding(final ApplyMemberDetailActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // The avatar is bound like the text views. Every lookup here is required and throws, with
        // the quoted field name, if the id is missing or the view class does not match.
        target.circleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'circleImageView'", CircleImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_apply_team = Utils.findRequiredViewAsType(source, R.id.tv_apply_team, "field 'tv_apply_team'", TextView.class);
        target.tv_apply_reason = Utils.findRequiredViewAsType(source, R.id.tv_apply_reason, "field 'tv_apply_reason'", TextView.class);
        target.tv_invite_member = Utils.findRequiredViewAsType(source, R.id.tv_invite_member, "field 'tv_invite_member'", TextView.class);
        target.tv_invite_aggree = Utils.findRequiredViewAsType(source, R.id.tv_invite_aggree, "field 'tv_invite_aggree'", TextView.class);
        target.tv_apply_statues = Utils.findRequiredViewAsType(source, R.id.tv_apply_statues, "field 'tv_apply_statues'", TextView.class);
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'back'");
        view7f0900bc = view;
        // The debouncing listener ignores a rapid second tap, so back is not triggered twice in a
        // row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        ApplyMemberDetailActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.circleImageView = null;
        target.tv_name = null;
        target.tv_phone = null;
        target.tv_apply_team = null;
        target.tv_apply_reason = null;
        target.tv_invite_member = null;
        target.tv_invite_aggree = null;
        target.tv_apply_statues = null;

        // Detaching the listener drops the anonymous listener's reference to the activity.
        view7f0900bc.setOnClickListener(null);
        view7f0900bc = null;
    }
}
