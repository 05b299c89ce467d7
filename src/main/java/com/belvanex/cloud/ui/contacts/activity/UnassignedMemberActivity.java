/*
 * Shows the current company's members who belong to no department. initData sets the title and
 * posts a request carrying the company id. The reply arrives on the main thread as a ResponseEvent
 * through the event bus, which is enabled by useEventBus. onResponseEvent parses the user list and
 * either shows the no-data image or fills the RecyclerView. A tap on a row depends on the shared
 * RongMessageHelper.messageContent: if content is pending, it is sent privately to that user and
 * the activity closes with RESULT_OK on success; otherwise the member's detail screen opens.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.UnassignedMemberAdapter;
import com.belvanex.cloud.ui.message.rongyun.RongMessageHelper;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未分配部门人员类
 */
public class UnassignedMemberActivity extends BaseActivity {
    private static final String TAG = UnassignedMemberActivity.class.getSimpleName();

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.my_recycle_view)
    RecyclerView myRecycleView;

    @BindView(R.id.iv_noData_member)
    ImageView iv_noData_member;     //   无数据


    /**
     * Replaced by a new adapter each time a successful, non-empty response arrives.
     */
    private UnassignedMemberAdapter unassignedMemberAdapter;

    @OnClick(R.id.finish_view_btn)
    void finishCurrentView() {
        finish();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unassigned_member_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("未分配部门人员");
        // Only the request is sent here; the list appears later, when onResponseEvent handles the
        // reply.
        getUnssingedMember();
    }

    /**
     * Posts only when both the company message bean and its company exist. Otherwise it shows a
     * short toast, sends no request, and the list stays empty.
     */
    public void getUnssingedMember() {
        if (JJApp.getInstance().getCompanyMessageBean() != null && JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("companyId", JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
            // onResponseEvent handles only events whose type equals this ConfigUrl.Type tag, which
            // is how this reply is picked out from other bus traffic.
            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getUnssingedMember, UnassignedMemberActivity.this, map, ConfigUrl.Type.getUserInCompanyNoOffice);
        } else {
            ToastUtils.showShort(UnassignedMemberActivity.this, "请先加入或创建团队");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Builds a fresh layout manager and adapter on every call. The click listener reads from the
     * same list captured here, so an adapter position indexes straight into userListBeans.
     */
    private void setUnassignedMemberMessage(final List<CompanyMessageBean.UserListBean> userListBeans) {
        myRecycleView.setLayoutManager(new LinearLayoutManager(UnassignedMemberActivity.this));
        unassignedMemberAdapter = new UnassignedMemberAdapter(UnassignedMemberActivity.this, userListBeans);
        myRecycleView.setAdapter(unassignedMemberAdapter);
        unassignedMemberAdapter.setOnItemClickListener(new UnassignedMemberAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int position) {
                String userId = userListBeans.get(position).getId();
                String userName = userListBeans.get(position).getName();

                // RongMessageHelper.messageContent is static shared state. While another screen
                // has left content there, a tap forwards that content to the tapped user instead
                // of opening details.
                if (RongMessageHelper.messageContent != null) {
                    RongMessageHelper.sendFileMessage(userId, Conversation.ConversationType.PRIVATE, RongMessageHelper.messageContent, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                            LogUtils.printE(TAG, "ISendMessageCallback", "保存数据库成功");
                        }

                        @Override
                        public void onSuccess(Message message) {
                            LogUtils.printE(TAG, "ISendMessageCallback", "发送成功");
                            // Clearing the pending content means later taps open details again.
                            RongMessageHelper.messageContent = null;
                            ToastUtils.showShort(JJApp.getInstance(), "发送成功");
                            // RESULT_OK is set only on a successful send, just before the activity
                            // closes.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            // A failure is only logged. The activity stays open and messageContent
                            // stays set, so tapping a row again sends the same content again.
                            LogUtils.printE(TAG, "ISendMessageCallback", "发送失败");
                        }
                    });
                } else {
                    // The member's id and name go to DepartmentMemberDetailActivity under the keys
                    // userId and userName.
                    Intent intent = new Intent();
                    intent.putExtra("userId", userId);
                    intent.putExtra("userName", userName);
                    intent.setClass(UnassignedMemberActivity.this, DepartmentMemberDetailActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Delivered on the main thread, so the view changes below run directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent response) {
        switch (response.type) {
            case ConfigUrl.Type.getUserInCompanyNoOffice:
                switch (response.status) {
                    case ConfigUrl.Status.onSuccess:
                        if (response.success) {
                            List<CompanyMessageBean.UserListBean> userListBeans = JsonUtils.jsonToListForFastJson(response.body, CompanyMessageBean.UserListBean.class);
                            // A null or empty list shows the no-data image and leaves any adapter
                            // from an earlier response in place.
                            if (userListBeans != null && userListBeans.size() != 0) {
                                iv_noData_member.setVisibility(View.GONE);
                                setUnassignedMemberMessage(userListBeans);
                            } else {
                                iv_noData_member.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // When the server reports failure, its message is shown along with the
                            // no-data image.
                            ToastUtils.showShort(UnassignedMemberActivity.this, response.msg);
                            iv_noData_member.setVisibility(View.VISIBLE);
                        }
                        break;

                    case ConfigUrl.Status.onError:
                        // A network error shows only the timeout text and leaves the no-data
                        // image's visibility unchanged.
                        ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.connect_timeout));
                        break;
                }
                break;
        }
    }
}
