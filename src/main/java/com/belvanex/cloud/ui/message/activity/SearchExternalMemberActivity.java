/*
 * Searches external contacts by name and shows the results a page at a time in a RecyclerView. The
 * search button reads the text, starts again from page 1 and posts a request. The reply arrives on
 * the event bus as a ResponseEvent and is matched to this screen by RANDOM_FLAG. Results go into
 * mOutFriendsList, which the adapter shares. Pull-to-refresh resets the page and sets isRefresh so
 * the reply replaces the list, while load-more asks for the next page and the reply is appended.
 * The TRANS_TYPE extra picks the request path and the adapter's permissions.
 */
package com.belvanex.cloud.ui.message.activity;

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
import com.belvanex.cloud.ui.message.adapter.ExternalCotactsMemberAdpter;
import com.belvanex.cloud.ui.share.ShareModel;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.TimeUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class SearchExternalMemberActivity extends BaseActivity {
    /**
     * Intent extra key whose value becomes mTypeStr, which is sent as the "type" parameter and
     * picks the request path suffix.
     */
    public static final String TRANS_TYPE = "TRANS_TYPE";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.swipeRefreshLayout)
    SHSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.myRecycleView)
    RecyclerView myRecycleView;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;

    private boolean isForward;//判断是否是转发消息
    private String mTypeStr = "";
    private int mPageNum = 1;//默认页码
    private int mPageSize = 5;//默认页面元素个数
    private boolean isRefresh = false;//是否刷新
    List<OutFriendsList.ListBean> mOutFriendsList = new ArrayList<>();
    ExternalCotactsMemberAdpter adapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Set once in initData to a value from 0 to 999, and compared with ResponseEvent.type so that
     * replies to other screens' requests are dropped.
     */
    private int RANDOM_FLAG;//用于区别多个请求
    private String mSearch = "";
    private ShareModel shareModel;
    private String mShareType = "";

    @OnClick(R.id.btn_search)
    void search() {
        // The text is trimmed, so input that is only spaces counts as empty and no request is
        // sent.
        mSearch = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(mSearch)) {
            ToastUtils.showLong(getBaseContext(), "请输入搜索内容!");
            return;
        }
        // A new search drops the old results and starts again from page 1, because the reply
        // handler appends to this list unless isRefresh is set.
        mOutFriendsList.clear();
        mPageNum = 1;
        requestExternals();
    }

    @OnClick(R.id.rl_back)
    void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_external_member;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A fresh random tag for each activity instance keeps two open search screens from taking
        // each other's replies.
        RANDOM_FLAG = new Random().nextInt(1000);
        Intent intent = getIntent();
        if (intent != null) {
            mTypeStr = intent.getStringExtra(TRANS_TYPE);
            isForward = intent.getBooleanExtra("isForward", false);


        }
        // Runs after the extras are read because initAdapter passes mTypeStr and isForward to the
        // adapter and checks mTypeStr for ShareToMe.
        initViews();

    }

    private void initViews() {
        tvTitle.setText("搜索");
        tvTitle.getPaint().setFakeBoldText(true);

        initAdapter();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 外部联系人列表请求
     */
    private void requestExternals() {
        /** 请求参数必带参数 */
        String currentTime = TimeUtils.timeStamp2Date();


        HashMap<String, Object> map = new HashMap();


        // If the profile has no company, no request is sent, and the spinners are stopped so a
        // pull or load gesture does not stay spinning.
        if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            String companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
            map.put("type", mTypeStr);
            map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            map.put("companyId", companyId);
            map.put("nameSerachCondition", mSearch);
            map.put("pageNo", mPageNum);
            map.put("pageSize", mPageSize);
            map.put("currentTime", currentTime);

        } else {
            closeRefresh();
            return;
        }
        // Maps the type to a path suffix: Mine gives 1, ShareToMe 2, MySubordinate 3, All 4,
        // Irresponsible 5, and any other value keeps 1. For example, "All" posts to
        // getOutfriendsList + "/4".
        String Url = "1";
        if (!mTypeStr.equals("Mine")) {
            if (mTypeStr.equals("ShareToMe")) {
                Url = "2";
            } else if (mTypeStr.equals("MySubordinate")) {
                Url = "3";
            } else if (mTypeStr.equals("All")) {
                Url = "4";
            } else if (mTypeStr.equals("Irresponsible")) {
                Url = "5";
            }
        }
        // The call returns at once; the result comes back later as a ResponseEvent tagged with
        // RANDOM_FLAG and is handled in onResponseEvent.
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.getOutfriendsList + "/" + Url, JJApp.getContext(), map, RANDOM_FLAG);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == RANDOM_FLAG) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    closeRefresh();
                    if (event.success) {
                        if (event.body == null)
                            return;
                        OutFriendsList outFriendsList = JsonUtils.jsonToObjectForFastJson(event.body, OutFriendsList.class);
                        // An empty or unparsable page only sets the label to zero and shows a
                        // toast. It does not return, so the refresh clear and the no-data image
                        // below still apply.
                        if (outFriendsList == null ||
                                outFriendsList.getList() == null ||
                                outFriendsList.getList().size() == 0) {
                            tvTotal.setText("共0人");
                            ToastUtils.showLong(getBaseContext(), "已经全部加载完毕!");
                        }
                        // A refresh replaces the list, while load-more and search append to it.
                        // For example, page 2 with size 5 adds up to 5 rows to the 5 already shown
                        // from page 1.
                        if (isRefresh) {
                            mOutFriendsList.clear();
                        }

                        if (outFriendsList != null && outFriendsList.getList() != null) {
                            mOutFriendsList.addAll(outFriendsList.getList());
                            adapter.setData(mOutFriendsList);
                            // The label shows the total reported by the server, not how many rows
                            // are loaded so far.
                            tvTotal.setText("共" + outFriendsList.getTotal() + "人");
                            if (mOutFriendsList.size() == 0) {
                                iv_noData.setVisibility(View.VISIBLE);
                            } else {
                                iv_noData.setVisibility(View.GONE);
                            }
                        } else {
                            iv_noData.setVisibility(View.VISIBLE);
                        }

                    } else {
                        ToastUtils.showLong(getBaseContext(), event.msg);
                        iv_noData.setVisibility(View.VISIBLE);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    // Status 3 stops the spinners and shows a toast.
                    closeRefresh();
                    // A failed request keeps the rows already loaded and only reports a server
                    // error.
                    ToastUtils.showShort(JJApp.getContext(), getResources().getString(R.string.server_error));
                    break;
            }

        }
    }

    /**
     * 结束刷新与加载更多
     */
    private void closeRefresh() {
        // Both are ended because the same request serves refresh, load-more and search, and the
        // caller is not tracked.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadmore();
    }

    private void initAdapter() {

        adapter = new ExternalCotactsMemberAdpter(this, mOutFriendsList, mTypeStr, isForward);
        // Contacts of the ShareToMe type are shown without edit and delete actions.
        if (mTypeStr.equals("ShareToMe")) {
            adapter.setNoEditAndDelPermission(true);
        }
        linearLayoutManager = new LinearLayoutManager(JJApp.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecycleView.setLayoutManager(linearLayoutManager);
        myRecycleView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {

            @Override
            public void onRefresh() {
                // Asks for page 1 again and marks the reply to replace the current rows.
                mPageNum = 1;
                isRefresh = true;
                requestExternals();
            }

            @Override
            public void onLoading() {
                // Asks for the next page, and its rows are appended. The page number goes up
                // before the reply arrives, even if that reply fails.
                mPageNum++;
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
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(TaskShareBean event) {
        // A TaskShareBean of type IS_TASK_SHARE closes this screen.
        if (event.getType().trim().equals("IS_TASK_SHARE")) {
            finish();
        }
    }
}
