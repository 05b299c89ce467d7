/*
 * Searches the current user's external contacts in one category by a name keyword, shows the
 * results a page at a time, and lets each row send a shared rich-content item as a private chat
 * message. A search click or a pull gesture sets the page number and the refresh flag, then
 * requestExternals posts the query tagged with RANDOM_FLAG. onResponseEvent accepts only bus
 * responses carrying that tag and merges each page into the list the adapter displays. A send with
 * the task-share marker posts a TaskShareBean and closes the screen, and any such event seen on
 * the bus also closes it.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

/**
 * 搜索外部联系人
 */
public class SearchExternalActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass the contact category; initData copies it into
     * mTypeStr.
     */
    public static final String TRANS_TYPE = "TRANS_TYPE";  //传入 外部联系人分类
    /**
     * Category string such as "Mine" or "All"; it picks the URL segment in requestExternals, and
     * "ShareToMe" also makes the rows read-only in initAdapter.
     */
    private String mTypeStr = "";
    /**
     * One-based page sent as pageNo: search and onRefresh reset it to 1, and onLoading increments
     * it.
     */
    private int mPageNum = 1;
    private int mPageSize = 5;
    /**
     * When true, onResponseEvent clears the list before adding the page, so a pull-to-refresh
     * replaces the rows instead of appending to them.
     */
    private boolean isRefresh = false;
    /**
     * The adapter is built with this same list instance, so clearing or filling it here changes
     * what the adapter holds.
     */
    List<OutFriendsList.ListBean> mOutFriendsList = new ArrayList<>();
    /**
     * Request tag from 0 to 999, passed as the last argument of doPost and compared with
     * ResponseEvent.type so that responses meant for other screens are ignored.
     */
    private int RANDOM_FLAG;
    /**
     * Kept between pages, so load-more repeats the last searched keyword rather than whatever is
     * in the box now.
     */
    private String mSearch = "";  //搜索关键字
    ExternalCotactsAdpter adapter;
    @BindView(R.id.myRecycleView)
    RecyclerView myRecycleView;
    @BindView(R.id.swipeRefreshLayout)
    SHSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTotal)
    TextView tvTotal;

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;

    @OnClick(R.id.btn_search)
    void search()
    {
        // Trimming makes input of only spaces count as empty, so it gets the toast and sends no
        // request.
        mSearch = this.et_search.getText().toString().trim();
        if(TextUtils.isEmpty(mSearch))
        {
            ToastUtils.showLong(getBaseContext(),"请输入搜索内容!");
            return;
        }
        mOutFriendsList.clear();
        mPageNum = 1;
        //清空旧数据后按关键字从第一页重新请求
        requestExternals();
    }

    @OnClick(R.id.imgBack)
    void back()
    {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_external;
    }

    LinearLayoutManager linearLayoutManager;

    @Override
    public boolean useEventBus() {
        return true;
    }

    ShareModel shareModel;

    private String mShareType = ""; //分享标识

    @Override
    public void initData(Bundle savedInstanceState) {
        // The tag is chosen before the views exist, so every request made afterwards carries it.
        RANDOM_FLAG = new Random().nextInt(1000);
        Intent it = getIntent();
        if (null != it) {
            mTypeStr = it.getStringExtra(TRANS_TYPE);
            // Share payload; when it is absent, SendMessages returns without sending anything.
            shareModel = (ShareModel) it.getSerializableExtra("share_common_data");  //分享
            mShareType = it.getStringExtra("");  //任务分享
        }
        initViews();
    }

    private void initViews() {
        tvTitle.setText("搜索");
        tvTitle.getPaint().setFakeBoldText(true);
        {
            initAdapter();
        }
    }


    /**
     * Builds the paged query from the category, user, company and keyword; without a company no
     * request is sent and only the spinners are stopped, leaving the list unchanged.
     */
    private void requestExternals() {
        String timeStr = TimeUtils.timeStamp2Date();
        Map<String, Object> params = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            String companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
            params.put("type", mTypeStr);
            params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            params.put("companyId", companyId);
            params.put("nameSerachCondition", mSearch);
            params.put("pageNo", mPageNum);
            params.put("pageSize", mPageSize);
            params.put("currentTime", timeStr);
            // Category to path segment, e.g. "ShareToMe" gives ".../2"; a category matching none
            // of the five falls back to "1", the same as "Mine".
            String urlSegment = "1";
            if (mTypeStr.equals("Mine")) {  //我添加的
                urlSegment = "1";
            } else if (mTypeStr.equals("ShareToMe")) {   //共享给我的
                urlSegment = "2";
            } else if (mTypeStr.equals("MySubordinate")) { //下属的
                urlSegment = "3";
            } else if (mTypeStr.equals("All")) { //全部的
                urlSegment = "4";
            } else if (mTypeStr.equals("Irresponsible")) {  //没人跟进
                urlSegment = "5";
            }
            OkGoManager.INSTANCE.doPost(HttpRequestUrl.getOutfriendsList + "/" + urlSegment, JJApp.getContext(), params, RANDOM_FLAG);
        } else {
            closeRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent mEvent) {
        // Filters out responses whose tag differs from this screen's RANDOM_FLAG.
        if (mEvent.type == RANDOM_FLAG) {
            switch (mEvent.status) {
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(JJApp.getContext(), getResources().getString(R.string.request_failed));
                    break;
                case ConfigUrl.Status.onSuccess:
                    closeRefresh();
                    if (mEvent.success) {
                        if (mEvent.body != null) {
                            OutFriendsList body = JsonUtils.jsonToObjectForFastJson(mEvent.body, OutFriendsList.class);
                            // An empty page shows the toast and a total of 0, but processing
                            // continues: if the list is present and empty, the total is then
                            // overwritten with body.getTotal().
                            if (body == null || body.getList() == null || body.getList().size() == 0) {
                                tvTotal.setText("共" + 0 + "人");
                                ToastUtils.showLong(getBaseContext(),"已经全部加载完毕!");
                            }
                            if (isRefresh) {
                                mOutFriendsList.clear();
                            }
                            // Pages accumulate: 5 rows on page 1 plus a page 2 of 5 rows gives 10
                            // rows, unless isRefresh cleared the list first.
                            if( body != null && body.getList() != null ){
                                mOutFriendsList.addAll(body.getList());
                                adapter.setData(mOutFriendsList);
                                tvTotal.setText("共" + body.getTotal() + "人");
                                // The no-data image follows this page's size, not the whole list,
                                // so an empty later page shows it even while earlier rows remain.
                                if(body.getList().size() == 0)
                                {
                                    iv_noData.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    iv_noData.setVisibility(View.GONE);
                                }
                            }
                            else
                            {
                                iv_noData.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // The server reported failure, so its own message is shown.
                        ToastUtils.showLong(getBaseContext(), mEvent.msg);
                        iv_noData.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Both indicators are stopped because the caller cannot tell whether a refresh or a load-more
     * started the request.
     */
    private void closeRefresh() {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadmore();
    }

    private void initAdapter() {
        adapter = new ExternalCotactsAdpter(this, mOutFriendsList, mTypeStr);
        // Turns on share mode; a row's share action calls SendMessages with that row's user id.
        adapter.setShareQuestion(true);
        adapter.setiShareQuestion(new ExternalCotactsAdpter.IShareQuestion() {
            @Override
            public void share(String userId) {
                SendMessages(userId);
            }
        });
        if (mTypeStr.equals("ShareToMe")) {
            adapter.setNoEditAndDelPermission(true);
        }
        linearLayoutManager = new LinearLayoutManager(JJApp.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        myRecycleView.setLayoutManager(linearLayoutManager);
        myRecycleView.setAdapter(adapter);
        // Refresh restarts at page 1 and replaces the rows, while loading fetches the next page
        // and appends it.
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNum = 1;
                isRefresh = true;
                requestExternals();
            }

            @Override
            public void onLoading() {
                mPageNum++;
                isRefresh = false;
                requestExternals();
            }

            @Override
            public void onRefreshPulStateChange(float v, int i) {

            }

            @Override
            public void onLoadmorePullStateChange(float v, int i) {

            }
        });

    }

    /**
     * Builds a RichContentMessage from shareModel's title, text, image and URL, adds extras only
     * when they are non-empty, and sends it to id as a private conversation.
     */
    private void SendMessages(String id) {
        if (shareModel == null) {
            return;
        }

        RichContentMessage myMessage = RichContentMessage.obtain(shareModel.getTitle(), shareModel.getText(), shareModel.getImageUrl());
        myMessage.setUrl(shareModel.getUrl());
        if (!TextUtils.isEmpty(shareModel.getExtras())) {
            myMessage.setExtra(shareModel.getExtras());
        }

        Message msg = Message.obtain(id, Conversation.ConversationType.PRIVATE, myMessage);

        RongIM.getInstance().sendMessage(msg, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                // Without the task-share marker the screen stays open, so several contacts can be
                // sent the same item.
                ToastUtils.showLong(getBaseContext(), "发送成功!");
                if (!TextUtils.isEmpty(mShareType) && mShareType.trim().equals("isTaskShare")) {
                    TaskShareBean taskShareBean = new TaskShareBean();
                    taskShareBean.setType("IS_TASK_SHARE");
                    taskShareBean.setUserId(id);
                    taskShareBean.setIsGroup("PRIVATE");
                    EventBus.getDefault().post(taskShareBean);
                    finish();
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode e) {
                ToastUtils.showLong(getBaseContext(), "发送失败!");
                // The failure path posts the same event but with an empty user id, and still
                // closes the screen.
                if (!TextUtils.isEmpty(mShareType) && mShareType.trim().equals("isTaskShare")) {
                    TaskShareBean taskShareBean = new TaskShareBean();
                    taskShareBean.setType("IS_TASK_SHARE");
                    taskShareBean.setUserId("");
                    taskShareBean.setIsGroup("PRIVATE");
                    EventBus.getDefault().post(taskShareBean);
                    finish();
                }
            }
        });
    }

    /**
     * 收到任务分享事件时关闭页面
     * @param _TaskShareBean
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(TaskShareBean _TaskShareBean) {
        // Any TaskShareBean of type "IS_TASK_SHARE" that reaches this method closes the screen,
        // whichever screen posted it.
        if (_TaskShareBean.getType().trim().equals("IS_TASK_SHARE")) {
            finish();
        }
    }
}
