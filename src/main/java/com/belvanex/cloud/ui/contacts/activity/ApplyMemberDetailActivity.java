/*
 * Shows the details of one join request handed over in the launching Intent. initViews styles and
 * titles the header. initTransData then reads the serialized entry stored under TRANS_DATA and
 * copies each non-empty text into its view, so an empty value leaves that view as laid out. The
 * status text reads "已同意" only when the trimmed status equals "0", and is cleared otherwise.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.InViteJoinListBean;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.view.custom.widget.CircleImageView;

public class ApplyMemberDetailActivity extends BaseActivity {
    /**
     * Extra key under which callers must put the CompanyInviteJoinListBean to display.
     */
    public static final String TRANS_DATA = "trans_data";
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.circleImageView)
    CircleImageView circleImageView;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.tv_apply_team)
    TextView tv_apply_team;
    @BindView(R.id.tv_apply_reason)
    TextView tv_apply_reason;
    @BindView(R.id.tv_invite_member)
    TextView tv_invite_member;
    @BindView(R.id.tv_invite_aggree)
    TextView tv_invite_aggree;
    @BindView(R.id.tv_apply_statues)
    TextView tv_apply_statues;


    @OnClick(R.id.left_iv)
    void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.applymember_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        initTransData();
    }

    /**
     * 初始化传输过来的数据
     */

    private void initTransData() {
        Intent it = getIntent();
        // Without an Intent, or without the extra, nothing is filled in and only the header is
        // shown.
        if (it != null) {
            InViteJoinListBean.CompanyInviteJoinListBean mInvite;
            // getSerializableExtra returns null when the key is absent, and the next check handles
            // that.
            mInvite = (InViteJoinListBean.CompanyInviteJoinListBean) it.getSerializableExtra(TRANS_DATA);
            if (mInvite == null)
                return;


            // Each field is set only when non-empty; for example, a blank reason keeps whatever
            // the layout shows.
            if (!TextUtils.isEmpty(mInvite.getInviteUsername())) {
                tv_name.setText(mInvite.getInviteUsername());

            }
            if (!TextUtils.isEmpty(mInvite.getInviteMobile())) {
                tv_phone.setText(mInvite.getInviteMobile());
            }
            if (!TextUtils.isEmpty(mInvite.getInviteReason())) {
                tv_apply_reason.setText(mInvite.getInviteReason());
            }
            if (!TextUtils.isEmpty(mInvite.getCompanyName())){
                tv_apply_team.setText(mInvite.getCompanyName());
            }
            if (!TextUtils.isEmpty(mInvite.getHandlerName())) {
                // Names are wrapped into a phrase, so a handler named "X" shows as "由X邀请".
                tv_invite_member.setText(("由" + mInvite.getHandlerName() + "邀请"));
            }
            if (!TextUtils.isEmpty(mInvite.getTreatUserName())) {
                tv_invite_aggree.setText("由" + mInvite.getTreatUserName() + "同意");
            }
            // Because of trim, a value such as " 0 " also counts as agreed.
            if (mInvite.getStatus().trim().equals("0")) {
                tv_apply_statues.setText("已同意");
            } else {
                tv_apply_statues.setText("");
            }

        }

    }

    /**
     * 初始化布局
     */
    private void initViews() {
        title_tv.getPaint().setFakeBoldText(true);
        title_tv.setText("详细信息");
    }
}
