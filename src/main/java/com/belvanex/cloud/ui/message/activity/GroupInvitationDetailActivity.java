/*
 * Shows one group invitation and lets the current user accept it for the listed invitees. initData
 * reads targetId and inviteId from the intent, installs a two-column grid adapter and posts the
 * detail request. The reply comes back as a ResponseEvent on the main thread, is parsed into
 * detailBean and is rendered by initDetail. detailBean is the state shared between that handler
 * and joinGroup, which turns its invitee list into a comma-separated id string and posts the join
 * request. An accepted join reply closes the screen.
 */
package com.belvanex.cloud.ui.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.message.GroupInvitationDetailBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.message.adapter.GroupInviteeAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.circleimage.CircularImage;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

public class GroupInvitationDetailActivity extends BaseActivity {

    public static String TAG = GroupInvitationDetailActivity.class.getName();

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.inviter_head_iv)
    CircularImage inviterHeadIv;
    @BindView(R.id.inviter_name_tv)
    TextView inviterNameTv;
    @BindView(R.id.inviter_notice_tv)
    TextView inviterNoticeTv;
    @BindView(R.id.recyclerView)
    RecyclerView inviteeRecyclerView;
    @BindView(R.id.agree_invitation_tv)
    TextView agreeInvitationTv;
    @BindView(R.id.one_invitee_layout)
    LinearLayout oneInviteeLayout;
    @BindView(R.id.one_invitee_head)
    CircularImage oneInviteeHead;
    @BindView(R.id.one_invitee_name)
    TextView oneInviteeName;

    private GroupInviteeAdapter groupInviteeAdapter;
    /**
     * Null until a successful detail reply parses, and joinGroup ignores taps while it is null.
     */
    private GroupInvitationDetailBean detailBean;
    /**
     * Group id sent as the id field of the join request; null if the intent lacks the extra.
     */
    private String targetId;
    /**
     * Key sent with the detail request.
     */
    private String inviteId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_invitation_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("邀请详情");
        if (getIntent() != null) {
            targetId = getIntent().getStringExtra("targetId");
            inviteId = getIntent().getStringExtra("inviteId");
        }
        // The adapter is created before the request goes out because initDetail hands the invitee
        // list to it when the reply arrives.
        initAdapter();
        getInvitationDetail();
    }

    private void initAdapter() {
        groupInviteeAdapter = new GroupInviteeAdapter(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        inviteeRecyclerView.setLayoutManager(layoutManager);
        inviteeRecyclerView.setAdapter(groupInviteeAdapter);
    }

    /**
     * Returns silently on null. With exactly one invitee it fills the single-invitee views and
     * hides the grid. Any other count, including zero, shows the grid fed with the whole list. For
     * three invitees the notice shows the count 3 and the grid receives all three.
     */
    private void initDetail(GroupInvitationDetailBean detailBean) {
        if (detailBean == null) {
            return;
        }
        Glide.with(this).load(detailBean.getInviteUser().getUserPhoto()).into(inviterHeadIv);
        inviterNameTv.setText(detailBean.getInviteUser().getUserName());

        // A null list leaves the notice and both invitee views as the layout defines them.
        if (detailBean.getUserList() != null) {
            inviterNoticeTv.setText("邀请了 " + detailBean.getUserList().size() + " 位同事入群");
            if (detailBean.getUserList().size() == 1) {
                oneInviteeLayout.setVisibility(View.VISIBLE);
                inviteeRecyclerView.setVisibility(View.GONE);
                Glide.with(this).load(detailBean.getUserList().get(0).getUserPhoto()).into(oneInviteeHead);
                oneInviteeName.setText(detailBean.getUserList().get(0).getUserName());
            } else {
                oneInviteeLayout.setVisibility(View.GONE);
                inviteeRecyclerView.setVisibility(View.VISIBLE);
                groupInviteeAdapter.setDatas(detailBean.getUserList());
            }
        }
    }

    @OnClick(R.id.agree_invitation_tv)
    public void joinGroup() {
        // Does nothing until the detail has loaded with a non-empty invitee list.
        if (detailBean != null && detailBean.getUserList() != null && !detailBean.getUserList().isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (GroupInvitationDetailBean.InviterBean inviterBean : detailBean.getUserList()) {
                stringBuilder.append(inviterBean.getUserId()).append(",");
            }
            // Drops the trailing comma, so ids 12 and 34 build "12,34," and become "12,34". The
            // non-empty check above guarantees at least one comma, so the end index is never
            // negative.
            String inviteeIds = stringBuilder.substring(0, stringBuilder.length() - 1);
            agreeJoinGruop(inviteeIds);
        }
    }

    //同意入群
    private void agreeJoinGruop(String inviteeIds) {
        // Posts the accept request, and its reply returns to onResonseEvent as a joinGroups event.
        // inviteUserId is added only when detailBean exists, which joinGroup already requires.
        HashMap map = new HashMap();
        map.put("userArray", inviteeIds);
        map.put("id", targetId);
        map.put("currentUserId", JJApp.getInstance().getPersonaInfoBean().getId());
        map.put("remarks", "fromInvite");
        if (detailBean != null) {
            map.put("inviteUserId", detailBean.getInviteUser().getUserId());
        }
        // The session id goes in the URL as a ;JSESSIONID= path parameter, not in the map.
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.joinGroups + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), map, ConfigUrl.Type.joinGroups);
    }

    //获取邀请详情
    private void getInvitationDetail() {
        // The reply returns to onResonseEvent as a getInfoByInviteId event.
        HashMap map = new HashMap();
        map.put("inviteId", inviteId);
        map.put("currentUserId", JJApp.getInstance().getPersonaInfoBean().getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getInfoByInviteId + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), map, ConfigUrl.Type.getInfoByInviteId);
    }

    /**
     * Branches on the request type and then on the status. onError means the request itself failed
     * and shows a network-error toast. onSuccess means a reply arrived, and its success flag tells
     * whether the server accepted it.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResonseEvent(ResponseEvent responseEvent) {
        switch (responseEvent.type) {
            case ConfigUrl.Type.joinGroups:
                switch (responseEvent.status) {
                    case ConfigUrl.Status.onError:
                        ToastUtils.showShort(GroupInvitationDetailActivity.this, getResources().getString(R.string.network_error));
                        break;
                    case ConfigUrl.Status.onSuccess:
                        ToastUtils.showShort(this, responseEvent.msg);
                        // Only an accepted join closes the screen. A refused one leaves the screen
                        // open so the user can tap again.
                        if (responseEvent.success) {
                            finish();
                        } else {
                            ToastUtils.showShort(this, responseEvent.msg);
                        }
                        break;
                }
                break;
            case ConfigUrl.Type.getInfoByInviteId:
                switch (responseEvent.status) {
                    case ConfigUrl.Status.onError:
                        ToastUtils.showShort(GroupInvitationDetailActivity.this, getResources().getString(R.string.network_error));
                        break;
                    case ConfigUrl.Status.onSuccess:
                        ToastUtils.showShort(this, responseEvent.msg);
                        if (responseEvent.success) {
                           // If parsing yields null, initDetail returns and the button stays
                           // visible, but joinGroup still ignores taps.
                           detailBean = JsonUtils.jsonToObjectForGson(responseEvent.body, GroupInvitationDetailBean.class);
                           initDetail(detailBean);
                           // Hides the accept button when isCurrentUserMorS is false, so joinGroup
                           // cannot be reached.
                           if (detailBean != null && !detailBean.isCurrentUserMorS()) {
                               agreeInvitationTv.setVisibility(View.GONE);
                           }
                        }
                        break;
                }
                break;
        }
    }

    @OnClick(R.id.back_iv)
    public void back() {
        finish();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
