/*
 * Shows a paged list of system notices for one SYSTEM conversation and opens a tapped notice's URL
 * in a web page. Requests go out through OkGoManager, and replies come back as ResponseEvent posts
 * on the event bus, which onResponseEvent filters by type code. The codes are offset by
 * RANDOM_FLAG so this instance ignores replies meant for other screens. Each successful page is
 * appended to mDatas, the whole list is re-sorted by update date and handed to the adapter, and
 * pageIndex then advances, so the next pull-to-refresh asks for the following page. The
 * conversation's unread status is cleared when the screen opens and again when it is destroyed.
 */
package com.belvanex.cloud.ui.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.message.JijitabloidBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.message.adapter.JijitabloidAdapter;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ScreenUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.footerView.SimpleFooterView;

import de.greenrobot.event.Subscribe;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class JijitabloidActivity extends BaseActivity implements JijitabloidAdapter.itemClicklistener {


    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.right_iv)
    ImageView right_iv;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.jiji_recyclerView)
    RecyclerView jijiRecyclerView;

    @BindView(R.id.iv_noData)
    ImageView iv_noData;

    private SimpleFooterView mSimpleFootView;

    private JijitabloidAdapter jijitabloidAdapter;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Grows across pages and is never cleared here; the adapter gets this list at construction and
     * again in setJijimiDatas.
     */
    private final List<JijitabloidBean.JijitabloidDataBean> mDatas = new ArrayList<>();

    /**
     * Next page to request; starts at 1 and rises by one after each non-empty load.
     */
    private int pageIndex = 1;

    private final int pageSize = 10;

    /**
     * 随机偏移量，用来区分本页面请求的回调
     */
    private int RANDOM_FLAG;

    public static final String TAG = "JijitabloidActivity";

    /**
     * Id of the SYSTEM conversation whose unread status is cleared; it is also passed on to the
     * settings screen.
     */
    private String targetId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jijitabloid;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Picks a value in 0..9999 for this instance and adds it to each request type code; with a
        // flag of 42, list replies carry 42 plus the list type.
        RANDOM_FLAG = new Random().nextInt(10000);
        title_tv.setText("济济小报");
        right_iv.setVisibility(View.VISIBLE);
        right_iv.setImageDrawable(getResources().getDrawable(R.mipmap.setting1));
        // Forces the settings icon to a 24dp square, converted to pixels for this screen's
        // density.
        ViewGroup.LayoutParams layoutParams = right_iv.getLayoutParams();
        layoutParams.width = ScreenUtils.dp2px(this, 24);
        layoutParams.height = ScreenUtils.dp2px(this, 24);
        right_iv.setLayoutParams(layoutParams);
        // Unread status is cleared only when a launching intent exists, and then only for a
        // non-empty targetId.
        if (getIntent() != null) {
            targetId = getIntent().getStringExtra("targetId");
            clearMessagesUnreadStatus();
        }
        initAdapter();
        // The first page is requested with a literal 1, which equals pageIndex's starting value.
        getJijimiMsg(1, pageSize);
        setRefreshLayout();
    }


    /**
     * 清空未读
     */
    private void clearMessagesUnreadStatus() {
        // The callback ignores both outcomes, so a failed clear is silent.
        if (!TextUtils.isEmpty(targetId)) {
            RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, targetId, new RongIMClient.ResultCallback<Boolean>() {

                @Override
                public void onSuccess(Boolean aBoolean) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }


    /**
     * 初始化适配器
     */
    private void initAdapter() {
        linearLayoutManager = new LinearLayoutManager(this);
        jijiRecyclerView.setLayoutManager(linearLayoutManager);
        jijitabloidAdapter = new JijitabloidAdapter(this, mDatas);
        jijiRecyclerView.setAdapter(jijitabloidAdapter);
        jijitabloidAdapter.setItemClicklistener(this);
    }


    /**
     * 设置下拉刷新监听
     */
    private void setRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Asks for the page at pageIndex, not page 1: after the first load pageIndex is 2,
                // so a pull fetches page 2 and merges it into the list.
                getJijimiMsg(pageIndex, pageSize);
            }
        });
    }


    /**
     * 关闭刷新控件
     */
    public void closeSwipeLayout() {
        // Guarded so that a call with no refresh running does nothing.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    private void getJijimiMsg(int pageNo, int pageSize) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNo + "");
        map.put("pageSize", pageSize + "");
        // The session id is appended to the URL as a ;JSESSIONID= path parameter; the last
        // argument is the type code that the reply event will carry.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getSysNotifyAdList
                        + ";" + "JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                JijitabloidActivity.this,
                map,
                RANDOM_FLAG + ConfigUrl.Type.getSysNotifyAdList);
    }


    /**
     * 通知服务器图片可见
     */
    private void visibleSysnotifyAd(JijitabloidBean.JijitabloidDataBean bean) {
        HashMap<String, String> map = new HashMap<>();
        // Needs a logged-in user, because the user id is read from the stored login result.
        map.put("userId", JJApp.getInstance().getLoginSuccessBean().getUser().getId());
        map.put("adId", bean.getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.visibleSysnotifyAd
                        + ";" + "JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                JijitabloidActivity.this,
                map,
                RANDOM_FLAG + ConfigUrl.Type.visibleSysnotifyAd);
    }


    @Subscribe
    public void onResponseEvent(ResponseEvent event) {
        // Events of any other type are ignored, including list replies from other instances that
        // have a different RANDOM_FLAG.
        if (event.type == (RANDOM_FLAG + ConfigUrl.Type.getSysNotifyAdList)) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    loadingViewStopAnimation();
                    closeSwipeLayout();
                    //请求成功
                    if (event.success) {
                        // Parses the body with Gson; a null result or a missing or empty list
                        // counts as no more data.
                        JijitabloidBean jijitabloidBean = JsonUtils.jsonToObjectForGson(event.body, JijitabloidBean.class);

                        // Returns before touching mDatas or pageIndex, so an empty page leaves
                        // both the shown list and the next requested page unchanged.
                        if (jijitabloidBean == null || jijitabloidBean.getSysNotifyAdList() == null || jijitabloidBean.getSysNotifyAdList().getList() == null || jijitabloidBean.getSysNotifyAdList().getList().size() == 0) {
                            ToastUtils.showShort(this, "没有更多数据了...");
                            return;
                        }

                        if (jijitabloidBean != null && jijitabloidBean.getSysNotifyAdList() != null && jijitabloidBean.getSysNotifyAdList().getList() != null && jijitabloidBean.getSysNotifyAdList().getList().size() > 0) {
                            mDatas.addAll(jijitabloidBean.getSysNotifyAdList().getList());
                        }
                        // Sorts the merged list oldest update date first by calling compareTo on
                        // each item's update date, so every item needs a non-null one.
                        Collections.sort(mDatas, new Comparator<JijitabloidBean.JijitabloidDataBean>() {
                            @Override
                            public int compare(JijitabloidBean.JijitabloidDataBean o1, JijitabloidBean.JijitabloidDataBean o2) {
                                return o1.getUpdateDate().compareTo(o2.getUpdateDate());
                            }
                        });
                        setJijimiDatas(mDatas);
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    closeSwipeLayout();
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    break;
                // Stops the refresh spinner once the request has finished, whatever the outcome.
                case ConfigUrl.Status.onFinish:
                    closeSwipeLayout();
                    swipeRefreshLayout.setRefreshing(false);
                    break;
            }
        } else if (event.type == (RANDOM_FLAG + ConfigUrl.Type.visibleSysnotifyAd)) {
            // The visibility report only shows failures; a successful report changes nothing on
            // screen.
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    //请求失败时提示
                    if (!event.success) {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    break;
            }
        }

    }

    private void setJijimiDatas(List<JijitabloidBean.JijitabloidDataBean> datas) {
        if (datas.size() > 0) {
            iv_noData.setVisibility(View.GONE);
            jijiRecyclerView.setVisibility(View.VISIBLE);
            jijitabloidAdapter.setDatas(datas);
            // Derives a scroll target from the list size and the pages already counted: at
            // pageIndex 2 with 20 items, 20 - 1*10 = 10, so the list scrolls to item 10; a
            // negative result such as 15 - 2*10 = -5 at pageIndex 3 is clamped to 0.
            int newDataSize = datas.size() - (pageIndex - 1) * pageSize;
            int itemIndex = newDataSize < 0 ? 0 : newDataSize;
            linearLayoutManager.scrollToPositionWithOffset(itemIndex, 0);
            // Makes the layout fill from the bottom, so the items that sort last, the latest-dated
            // ones, sit at the bottom.
            linearLayoutManager.setStackFromEnd(true); //关键是这句话
            // Advances only here, after a non-empty list has been shown.
            pageIndex++;
        } else {
            iv_noData.setVisibility(View.VISIBLE);
            jijiRecyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * 跳转到系统通知设置页面
     */
    @OnClick(R.id.right_iv)
    public void gotoSetting() {
        Intent intent = new Intent(this, SystemNotificationSettingActivity.class);
        intent.putExtra("targetId", targetId);
        startActivity(intent);
    }

    @OnClick(R.id.toolbar_back)
    public void back() {
        this.finish();
    }

    @Override
    public void itemClick(JijitabloidBean.JijitabloidDataBean jijitabloidDataBean) {
        // Reports the tap to the server before opening the notice's URL in WebH5Activity; the
        // reply to that report is handled in the second branch of onResponseEvent.
        visibleSysnotifyAd(jijitabloidDataBean);
        Intent intent = new Intent();
        intent.putExtra("TAG", "jijitabloid");
        intent.putExtra("url", jijitabloidDataBean.getAdUrl());
        intent.setClass(this, WebH5Activity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing again on destroy also marks as read any notices that arrived while the screen
        // was open.
        clearMessagesUnreadStatus();
    }
}
