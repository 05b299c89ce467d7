/*
 * Connects a MemberApplyAdapter.MyViewHolder to the views of one join-request row. The constructor
 * finds eight views by id in the row and assigns them to the holder's fields, and unbind sets
 * those fields and the stored target back to null.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.custom.widget.CircleImageView;

public class MemberApplyAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private MemberApplyAdapter.MyViewHolder target;

    public MemberApplyAdapter$MyViewHolder_ViewBinding(MemberApplyAdapter.MyViewHolder target, View source) {
        this.target = target;

        // The avatar is requested as CircleImageView, so the row layout must hold that view type
        // under iv_head_image or the lookup throws; the quoted name labels the error.
        target.iv_headImage = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'iv_headImage'", CircleImageView.class);
        target.tv_headName = Utils.findRequiredViewAsType(source, R.id.tv_head_name, "field 'tv_headName'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        target.tv_apply_reason = Utils.findRequiredViewAsType(source, R.id.tv_apply_reason, "field 'tv_apply_reason'", TextView.class);
        target.tv_acceptStatus = Utils.findRequiredViewAsType(source, R.id.tv_acceptStatus, "field 'tv_acceptStatus'", TextView.class);
        target.btn_accept = Utils.findRequiredViewAsType(source, R.id.btn_accept, "field 'btn_accept'", Button.class);
        target.ll_item_new_friend = Utils.findRequiredViewAsType(source, R.id.ll_item_new_friend, "field 'll_item_new_friend'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MemberApplyAdapter.MyViewHolder target = this.target;
        // Unbinding twice throws because the first call already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the row's views from the holder.
        target.iv_headImage = null;
        target.tv_headName = null;
        target.tv_name = null;
        target.tv_remark = null;
        target.tv_apply_reason = null;
        target.tv_acceptStatus = null;
        target.btn_accept = null;
        target.ll_item_new_friend = null;
    }
}
