/*
 * Shows a paged list of the company's outside contacts for sharing, and sends the ShareModel from
 * the intent as a RongIM rich-content message to the contact the user picks. initData reads the
 * extras, sets up the adapter and refresh listeners, then requests page 1. Pull-down resets to
 * page 1 and pull-up asks for the next page, and isRefresh decides whether a response replaces or
 * extends mOutFriendsList. Responses arrive over EventBus and are matched by RANDOM_FLAG. A task
 * share ends by posting a TaskShareBean, which the second onResponseEvent also receives, closing
 * this screen.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.contacts.external.OutFriendsList;
import com.belvanex.cloud.models.share.TaskShareBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.ExternalCotactsAdpter;
import com.belvanex.cloud.ui.share.ShareModel;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.TimeUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class OutSideContactsListActivity extends BaseActivity {
    @BindView(R.id.et_search) EditText et_search;
    @BindView(R.id.rv) RecyclerView mSwipeRecyclerView;
    @BindView(R.id.out_side_refresh) SHSwipeRefreshLayout  swipeRefreshLayout;

    /**
     * Pages are 1-based, and each request asks for mPageSize = 5 rows.
     */
    private int mPageNum = 1;
    private int mPageSize = 5;
    /**
     * Set by the refresh listener just before a request and read when its response arrives.
     */
    private boolean isRefresh = false;
    private ShareModel shareModel;
    private String mShareType;
    /**
     * Random value from 0 to 999, sent as the request type, so each instance handles only the
     * answers to its own requests.
     */
    private int RANDOM_FLAG;
    /**
     * The same list object is passed to the adapter when it is built and again through setData.
     */
    List<OutFriendsList.ListBean> mOutFriendsList = new ArrayList<>();
    ExternalCotactsAdpter adapter;
    LinearLayoutManager linearLayoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.act_outside_contacts_list_layout;
    }

    @OnClick(R.id.tv_left)
    void finishCurrentView() {
        finish();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @OnClick(R.id.et_search)
    void search() {
        Intent intent = new Intent(JJApp.getContext(), SearchExternalActivity.class);
        intent.putExtra("TRANS_TYPE", "AllRelated");
        // Forwards the share data and share type this screen received, so sharing can go on from
        // the search screen.
        intent.putExtra("share_common_data",shareModel);
        intent.putExtra("",mShareType);
        startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RANDOM_FLAG = new Random().nextInt(1000);
        // A non-focusable EditText shows no keyboard when tapped, so the tap only fires search()
        // and opens the search screen.
        et_search.setFocusable(false);
        intiTransData();
        initAdapter();
        requestExternals();
    }

    private void intiTransData() {
        Intent intent = getIntent();
        // If the extras are missing, shareModel stays null and sendMessages does nothing.
        if (intent != null) {
            shareModel = (ShareModel) intent.getSerializableExtra("share_common_data");
            mShareType = intent.getStringExtra("");
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new ExternalCotactsAdpter(JJApp.getContext(), mOutFriendsList, "");
        adapter.setShareQuestion(true);
        linearLayoutManager = new LinearLayoutManager(JJApp.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSwipeRecyclerView.setLayoutManager(linearLayoutManager);
        mSwipeRecyclerView.setAdapter(adapter);
        // The adapter calls share with the picked contact's id, which becomes the message target.
        adapter.setiShareQuestion(new ExternalCotactsAdpter.IShareQuestion() {
            @Override
            public void share(final String id) {
               sendMessages(id);
            }
        });

        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down goes back to page 1 and marks the response to replace the list.
                mPageNum = 1;
                isRefresh = true;
                requestExternals();
            }
            @Override
            public void onLoading() {
                // Pull-up moves to the next page before requesting it; the error handler moves it
                // back.
                mPageNum++;
                isRefresh = false;
                requestExternals();
            }

            @Override
            public void onRefreshPulStateChange(float percent, int state) {}

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {}
        });
    }
    private void sendMessages(final String id) {
        if (shareModel==null) {
            return;
        }
        // Title, text and image URL build the message; the URL is set next, and extras only when
        // non-empty.
        RichContentMessage  message = RichContentMessage.obtain(shareModel.getTitle(), shareModel.getText(),shareModel.getImageUrl());
        message.setUrl(shareModel.getUrl());
        if (!TextUtils.isEmpty(shareModel.getExtras()))
            message.setExtra(shareModel.getExtras());
        Message message_send = Message.obtain(id, Conversation.ConversationType.PRIVATE, message);
        // Sent as a private message to the contact, with null push content and push data.
        RongIM.getInstance().sendMessage(message_send, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
            }
            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                ToastUtils.showLong(getBaseContext(),"发送成功!");
                // Only a task share closes the screen after sending; other shares stay on the list
                // after the toast.
                if(!TextUtils.isEmpty(mShareType)){
                    if(mShareType.trim().equals("isTaskShare")){
                        TaskShareBean taskEventBean = new TaskShareBean();
                        taskEventBean.setType("IS_TASK_SHARE");
                        taskEventBean.setUserId(id);
                        taskEventBean.setIsGroup("PRIVATE");
                        EventBus.getDefault().post(taskEventBean);
                        finish();
                    }
                }
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                ToastUtils.showLong(getBaseContext(),"发送失败!");
                if(!TextUtils.isEmpty(mShareType)){
                    if(mShareType.trim().equals("isTaskShare")){
                        TaskShareBean taskEventBean = new TaskShareBean();
                        taskEventBean.setType("IS_TASK_SHARE");
                        // On failure the bean carries an empty user id instead of the recipient's,
                        // but it is still posted and the screen still closes.
                        taskEventBean.setUserId("");
                        taskEventBean.setIsGroup("PRIVATE");
                        EventBus.getDefault().post(taskEventBean);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 查询外部联系人列表 post请求
     */
    private void requestExternals() {
        String timeStamp = TimeUtils.timeStamp2Date();
        Map<String, Object> map = new HashMap<>();
        // Without a company on the profile, no request is sent, and closeRefresh stops any pull
        // animation already started.
        if (null != JJApp.getInstance().getPersonaInfoBean().getCompany()) {
            String companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
            map.put("type", "AllRelated");
            map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());//登录用户ID
            map.put("companyId", companyId);//公司ID
            map.put("nameSerachCondition", "");//姓名搜索条件
            map.put("tagFilterCondition", "");//标签搜索条件
            map.put("pageNo", mPageNum);//第几页，默认第一页
            map.put("pageSize", mPageSize);//每页显示多少条
            map.put("currentTime", timeStamp);//当前时间
        } else {
            closeRefresh();
            return;
        }
        // RANDOM_FLAG is passed as the request type, so the response event carries it back.
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.getOutfriendsList + "/" + 4, JJApp.getContext(), map, RANDOM_FLAG);
    }

    // 关闭刷新动画
    private void closeRefresh(){
        // Both are stopped because either a pull-down or a pull-up may be running.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadmore();
    }

    /**
     * 外部联系人列表请求的响应
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Ignores responses to other requests and to other instances of this screen.
        if (event.type == RANDOM_FLAG) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    closeRefresh();
                    if (event.success && event.body != null) {
                        OutFriendsList outFriendsList = JsonUtils.jsonToObjectForFastJson(event.body, OutFriendsList.class);
                        // An empty or unparsable page shows the "all loaded" toast and redisplays
                        // the current list.
                        if (outFriendsList == null || outFriendsList.getList() == null || outFriendsList.getList().size() == 0) {
                            adapter.setData(mOutFriendsList);
                            ToastUtils.showLong(getBaseContext(), "已经全部加载完毕!");
                        }
                        // Example with 5 rows per page: page 1 gives 5 rows, a pull-up for page 2
                        // returning 3 adds them for 8, and a pull-down clears and reloads page 1
                        // back to 5.
                        if (isRefresh) {
                            mOutFriendsList.clear();
                        }
                        if (outFriendsList != null && outFriendsList.getList() != null) {
                            mOutFriendsList.addAll(outFriendsList.getList());
                            adapter.setData(mOutFriendsList);
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    closeRefresh();
                    // A failed load-more steps back, so the next pull-up asks for the same page again.
                    if (!isRefresh && mPageNum > 1) {
                        mPageNum--;
                    }
                    // The server alert is shown for any failed request, whether pull-down or
                    // pull-up.
                    ToastUtils.showShort(JJApp.getContext(), getResources().getString(R.string.alert_server));
                    break;
            }

        }
    }

    /**
     * 任务分享完成后关闭页面
     * @param taskShareBean 分享结果
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(TaskShareBean taskShareBean) {
        // Both the success and failure paths of sendMessages post IS_TASK_SHARE, so a task share
        // closes this screen either way, as do such beans posted elsewhere.
        if (taskShareBean.getType().trim().equals("IS_TASK_SHARE")) {
            finish();
        }
    }
}
