/*
 * Shows the current user's company's pending join applications in a swipe-refresh list. Setup
 * wires the list adapter and refresh gestures, then posts the first list request. The adapter's
 * "agree" callback opens AddMemberActivity with the chosen record. Its "delete" callback asks for
 * confirmation, then posts a delete request. Replies come back as ResponseEvent objects on the
 * main thread and are routed by their type. A list reply replaces the adapter data, and a
 * successful delete fetches the list again. Each request's start and end show and hide the loading
 * overlay.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.belvanex.cloud.models.contacts.InViteJoinListBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.MemberApplyAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.TimeUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LoadingView;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

public class ApplyMemberListActivity extends BaseActivity {

    @BindView(R.id.shSwipeRefreshLayout)
    SHSwipeRefreshLayout shSwipeRefreshLayout;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.myRecycleView)
    RecyclerView myRecycleView;

    /**
     * Created in initViews. The start and stop helpers check isShowing, so repeated start events
     * do not restart the animation and repeated stops do nothing.
     */
    public LoadingView mLoadingView;
    /**
     * Starts at 0. Pull-to-refresh resets it to 1 and load-more adds 1. The list request built in
     * requestExternals sends only user and company ids.
     */
    private int mPageNum = 0;
    private int mPageSize = 10;

    /**
     * True after a pull-to-refresh and false after a load-more. Both gestures send the same list
     * request.
     */
    private boolean isRefresh = false;

    /**
     * Built with no data. Its list is filled only by setData when a list reply is parsed.
     */
    private MemberApplyAdapter adapter;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initViews must run first so mLoadingView exists when the request's start event arrives.
        // initAdapter must also run before the request so the adapter is non-null when the reply
        // is handled.
        initViews();
        initAdapter();
        requestExternals();
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        myRecycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemberApplyAdapter(this, null);
        myRecycleView.setAdapter(adapter);
        // Routes row actions. Agree goes straight to the add-member screen, while delete goes
        // through a confirmation dialog before any request is sent.
        adapter.setiMemberDelete(new MemberApplyAdapter.IMemberDelete() {
            @Override
            public void agree(InViteJoinListBean.CompanyInviteJoinListBean bean) {
                agreeRequest(bean);
            }

            @Override
            public void delete(InViteJoinListBean.CompanyInviteJoinListBean bean) {
                showDelAlertDialog(bean);
            }
        });

        // Both gestures re-run requestExternals. closeRefresh runs on list success or error and
        // ends whichever indicator is active.
        shSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNum = 1;
                isRefresh = true;
                requestExternals();
            }

            @Override
            public void onLoading() {
                mPageNum += 1;
                isRefresh = false;
                requestExternals();
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {

            }

            @Override
            public void onLoadmorePullStateChange(float v, int pullState) {

            }
        });
    }

    /**
     * 请求团队申请列表
     */
    private void requestExternals() {
        String currentTime = "";
        currentTime = TimeUtils.timeStamp2Date();
        HashMap<String, Object> map = new HashMap<>();
        // With no logged-in profile, nothing is posted, so no response event follows and the
        // refresh indicators are not closed.
        if (JJApp.getInstance().getPersonaInfoBean() == null) return;
        String mCompanyId = "";
        // With no company on the profile, companyId is sent as an empty string.
        if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            mCompanyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
        }
        map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        map.put("companyId", mCompanyId);
        // The reply is delivered to onResponseEvent with type getApplyMemberList.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getApplyMemberList, this, map, ConfigUrl.Type.getApplyMemberList);
    }

    private void showDelAlertDialog(InViteJoinListBean.CompanyInviteJoinListBean bean){
        View messageDialog = View.inflate(getBaseContext(), R.layout.del_message_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(messageDialog);
        // The dialog is shown before the buttons are looked up. The views come from the inflated
        // layout, so they exist either way.
        final AlertDialog dialog = builder.create();
        dialog.show();
        TextView tv_text = messageDialog.findViewById(R.id.tv_text);
        TextView tv_cancle = messageDialog.findViewById(R.id.tv_cancle);
        TextView tv_ok = messageDialog.findViewById(R.id.tv_ok);
        tv_text.setText("你确定要删除此记录吗?");
        tv_ok.setText("确定");
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                // Only the confirm button sends the delete, and cancel just closes the dialog. The
                // result is handled in the deleteMemberList branch of onResponseEvent.
                delApplyMemberList(bean);
                dialog.dismiss();
            }
        });
    }

    private void delApplyMemberList(InViteJoinListBean.CompanyInviteJoinListBean bean){
        String mUserId = "";
        if(JJApp.getInstance().getPersonaInfoBean() != null){
            mUserId = JJApp.getInstance().getPersonaInfoBean().getId();
        }
        String userId = JJApp.getInstance().getPersonaInfoBean().getId();
        HashMap<String, Object> map = new HashMap<>();
        // The body carries the record id, its company id, the current user as handler and a fixed
        // status of "1".
        map.put("id", bean.getId());
        map.put("companyId", bean.getCompanyId());
        map.put("handlerId", userId);
        map.put("status", "1");
        // The session id is appended to the URL path in the servlet ";JSESSIONID=" form, so the
        // server can tie the request to the session.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.deleteMemberList + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, ConfigUrl.Type.deleteMemberList);
    }

    private void agreeRequest(InViteJoinListBean.CompanyInviteJoinListBean bean){
        Intent intent = new Intent(this, AddMemberActivity.class);
        // The record object is passed under "TRANS_DATA", so its class must be Serializable or
        // Parcelable for putExtra to accept it.
        intent.putExtra("TRANS_DATA", bean);
        startActivity(intent);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        title_tv.setText("团队申请");
        title_tv.getPaint().setFakeBoldText(true);
        mLoadingView = new LoadingView(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_member_list;
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent) {
        if (responseEvent.type == 451) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart: {
                    loadingViewStartAnimation();
                    break;
                }

                case ConfigUrl.Status.onSuccess: {
                    loadingViewStopAnimation();
                    if (responseEvent.success) {
                        String body = responseEvent.body;
                    }
                    break;
                }

                case ConfigUrl.Status.onError: {
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getBaseContext(), getResources().getString(R.string.service_no_return_data));
                }
                break;

            }
        } else if (responseEvent.type == ConfigUrl.Type.getApplyMemberList) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart: {
                    loadingViewStartAnimation();
                    break;
                }

                case ConfigUrl.Status.onSuccess: {
                    loadingViewStopAnimation();
                    // Closes both the refresh and load-more indicators, whichever gesture started
                    // the request.
                    closeRefresh();
                    if (responseEvent.success) {
                        if (responseEvent.body != null) {
                            // Parsed with FastJSON. If the body or the parsed bean is null, the
                            // adapter keeps its current rows.
                            InViteJoinListBean bean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, InViteJoinListBean.class);
                            if (bean != null) {
                                adapter.setData(bean.getCompanyInviteJoinList());
                            }
                        }
                    }

                    break;
                }

                case ConfigUrl.Status.onError: {
                    closeRefresh();
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getBaseContext(), getResources().getString(R.string.service_no_return_data));
                }
                break;

            }
        } else if (responseEvent.type == ConfigUrl.Type.deleteMemberList) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart: {
                    loadingViewStartAnimation();
                    break;
                }

                case ConfigUrl.Status.onSuccess: {
                    loadingViewStopAnimation();
                    if (responseEvent.success) {
                        // After a successful delete the list is fetched again, so the removed row
                        // disappears. The server message is toasted on both success and failure.
                        requestExternals();//重新加载数据
                        ToastUtils.showLong(getBaseContext(), responseEvent.msg);
                    } else {
                        ToastUtils.showLong(getBaseContext(), responseEvent.msg);
                    }
                    break;
                }

                case ConfigUrl.Status.onError: {
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getBaseContext(), getResources().getString(R.string.service_no_return_data));
                }
                break;

            }
        }
    }

    @Override
    public void loadingViewStartAnimation() {
        if (mLoadingView != null && !mLoadingView.isShowing()) {
            mLoadingView.startAnimation();
        }
    }

    @Override
    public void loadingViewStopAnimation() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.stopAnimation();
        }
    }

    private void closeRefresh() {
        // Both finish calls are made because this method does not know which gesture is pending.
        shSwipeRefreshLayout.finishRefresh();
        shSwipeRefreshLayout.finishLoadmore();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
