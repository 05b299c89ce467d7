/*
 * Shows the current user's study plans for one finish status, taken from the fragment arguments,
 * in a swipe list with pull-to-refresh and paged load-more. Becoming visible, a pull or a
 * load-more each sets pageIndex and isPullRefresh and then calls getPlanList, which posts the
 * request tagged with a fresh random flag. The reply comes back through the event bus to
 * onResponseEvent. It checks the tag, then clears or appends to the one list shared with the
 * adapter, and shows either the list or the no-data image. The views must be bound and initAdapter
 * run before any request is sent.
 */
package com.belvanex.cloud.ui.studybar.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.studybar.StudyPlanItemBean;
import com.belvanex.cloud.models.studybar.StudyPlanListBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.studybar.adapter.StudyPlanListAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.SwipeRecyclerView;
import com.belvanex.cloud.view.footerView.SimpleFooterView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 学习计划未完成
 */

public class StudyPlanInCompleteFragment extends BaseFragment implements SwipeRecyclerView.OnLoadListener {
    private static final String TAG = "StudyPlanInCompleteFragment";
    /**
     * Bound fields stay package-private because the generated binding class assigns them directly.
     */
    @BindView(R.id.plan_recyclerview)
    SwipeRecyclerView plan_recyclerview;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;
    /**
     * Set to true by a pull refresh and set to false by a load-more or by the start of a request.
     */
    private boolean isFirst = true;
    /**
     * Tells whether the request in flight replaces the list (true) or appends a page (false). It
     * decides both the clearing on success and the page rollback on failure.
     */
    private boolean isPullRefresh;

    /**
     * Random part of the event type expected for the latest request; it is redrawn in every
     * getPlanList call.
     */
    private int RANDOM_FLAG;
    private StudyPlanListAdapter studyPlanListAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * One-based page number sent as pageNum, so 1 is the first page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * The same list instance is handed to the adapter, and it is what setPlanListDatas passes on
     * after each reply.
     */
    private List<StudyPlanItemBean> studyPlanItemBeans;
    private SimpleFooterView mSimpleFootView;
    private int finishStatus;

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible it reloads page 1 after a 500 ms delay, and the reply
        // replaces whatever was shown.
        if (isVisibleToUser) {
            //查询数据
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isPullRefresh = true;
                    pageIndex = 1;
                    getPlanList(pageIndex, pageSize);

                }
            }, 500);
        }
    }

    private void initAdapter() {
        mSimpleFootView = new SimpleFooterView(getContext());
        plan_recyclerview.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.color_2182E4));
        linearLayoutManager = new LinearLayoutManager(getContext());
        plan_recyclerview.getRecyclerView().setLayoutManager(linearLayoutManager);
        plan_recyclerview.setRefreshEnable(true);
        plan_recyclerview.setFooterView(mSimpleFootView);
        // Empties any earlier list before a new one is made, so an adapter still holding the old
        // instance has nothing stale left in it.
        if (studyPlanItemBeans != null) {
            studyPlanItemBeans.clear();
        }
        studyPlanItemBeans = new ArrayList<>();
        studyPlanListAdapter = new StudyPlanListAdapter(getContext(), studyPlanItemBeans);
        plan_recyclerview.setAdapter(studyPlanListAdapter);
        plan_recyclerview.setOnLoadListener(this);
        // Gives the view the same page length that every request sends as pageSize.
        plan_recyclerview.setPageSize(pageSize);
    }

    /**
     * 查询学习计划列表
     *
     * @param pageIndex  页码
     * @param pageSize 每页条数
     */
    private void getPlanList(int pageIndex, int pageSize) {
        // Each call draws a new number from 0 to 9999, so a reply to an earlier request usually no
        // longer matches in onResponseEvent.
        Random rand = new Random();
        RANDOM_FLAG = rand.nextInt(10000);
        // Read again on every call. A missing "finishStatus" key yields 0 from Bundle.getInt, and
        // with no arguments at all the last value, initially 0, is kept.
        if (getArguments() != null) {
            finishStatus = getArguments().getInt("finishStatus");
        }
        Map<String, Object> params = new HashMap<>();
        // userId is sent only when the app holds profile data, and companyId only when that
        // profile also has a company.
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }
        params.put("pageNum", pageIndex);
        params.put("pageSize", pageSize);
        params.put("finishStatus", finishStatus);
        // The session id is appended to the URL path, and the event type is the random flag plus
        // this screen's type constant.
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.findPlanListByUserId + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getContext(), params, RANDOM_FLAG + ConfigUrl.Type.findInPlanListByUserId);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent) {
        // Events from other requests, including this screen's earlier ones, are dropped here
        // unless the new draw happens to give the same sum.
        if (responseEvent.type == RANDOM_FLAG + ConfigUrl.Type.findInPlanListByUserId) {
            switch (responseEvent.status) {
                // 请求开始
                case ConfigUrl.Status.onStart:
                    if (isFirst) {
                        isFirst = false;
                    }
                    break;
                // 请求完成
                case ConfigUrl.Status.onSuccess:
                    plan_recyclerview.stopLoadingMore();
                    plan_recyclerview.setRefreshing(false);
                    // When the event arrives but success is false, the server's own message is
                    // shown instead of any data.
                    if (responseEvent.success) {
                        StudyPlanListBean planListBean = JsonUtils.jsonToObjectForFastJson(responseEvent.data, StudyPlanListBean.class);
                        //1 当结果集为null 或者小于分页长度 显示没有更多
                        if (planListBean == null || planListBean.getList() == null || planListBean.getList().size() < pageSize) {
                            plan_recyclerview.onNoMore("已经全部加载完毕");
                        }
                        //2 当下拉刷新时  清除集合数据
                        if (isPullRefresh) {
                            studyPlanItemBeans.clear();
                        }
                        //3 当结果集不为null 或者空时，追加数据
                        if (planListBean != null && planListBean.getList() != null && planListBean.getList().size() > 0) {
                            studyPlanItemBeans.addAll(planListBean.getList());
                        }
                        //设置集合
                        setPlanListDatas(studyPlanItemBeans);
                    } else {
                        if (!isPullRefresh) {
                            // Integer division gives the number of full pages held. With 20 items
                            // and pageIndex already advanced to 3, it goes back to 2.
                            pageIndex = studyPlanItemBeans.size() / pageSize;
                        }
                        ToastUtils.showShort(getContext(), responseEvent.msg);
                    }
                    break;
                // 请求出错
                case ConfigUrl.Status.onError:
                    plan_recyclerview.stopLoadingMore();
                    // A failed refresh leaves pageIndex at 1.
                    if (!isPullRefresh) {
                        pageIndex = studyPlanItemBeans.size() / pageSize;
                    }
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.msg_connect_unavailable));
                    break;
            }
        }
    }

    private void setPlanListDatas(List<StudyPlanItemBean> studyPlanItemBeans) {
        // An empty or null list hides the recycler and shows the no-data image; otherwise the
        // adapter is given the shared list.
        if (studyPlanItemBeans != null && studyPlanItemBeans.size() > 0) {
            plan_recyclerview.setVisibility(View.VISIBLE);
            iv_noData.setVisibility(View.GONE);
            studyPlanListAdapter.setDatas(studyPlanItemBeans);
        } else {
            iv_noData.setVisibility(View.VISIBLE);
            plan_recyclerview.setVisibility(View.GONE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.study_plan_fragment_layout;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once and page 1 is requested, but the list is replaced only
        // when the reply succeeds.
        isFirst = true;
        isPullRefresh = true;
        pageIndex = 1;
        plan_recyclerview.setRefreshing(false);
        getPlanList(pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        isFirst = false;
        isPullRefresh = false;
        // The page number advances before the request and is set back to the loaded pages if it fails.
        getPlanList(++pageIndex, pageSize);
    }
}
