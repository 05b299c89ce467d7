/*
 * Shows a paged, pull-to-refresh list of evaluations for a course, study plan or training plan. It
 * reloads from page 1 each time the fragment becomes visible and after a PublishEvaluateEvent.
 * initData only prepares the list; every load goes through getCourseEvaluate, which reads
 * "classId" and "moduleType" from the arguments, picks the endpoint and id key, and posts the
 * request tagged with a fresh random number plus the comment-list type. onResponseEvent handles
 * only events with the current tag, and isPullRefresh decides whether it replaces or extends
 * mEvaluateBeans. The fragment is its own OnLoadListener, so onRefresh and onLoadMore use the same
 * request path.
 */
package com.belvanex.cloud.ui.studybar.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.studybar.CourseevaluateBean;
import com.belvanex.cloud.models.studybar.PublishEvaluateEvent;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.studybar.adapter.CourseEvaluateAdapter;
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

public class EvaluateDetailFragment extends BaseFragment implements SwipeRecyclerView.OnLoadListener {
    private static final String TAG = "EvaluateDetailFragment";

    @BindView(R.id.comment_recyclerview)
    SwipeRecyclerView comment_recyclerview;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;
    /**
     * Handed to the adapter when it is created. A refresh clears it and a load-more appends to it,
     * and it is then passed to setDatas.
     */
    private List<CourseevaluateBean> mEvaluateBeans = new ArrayList<>();
    private CourseEvaluateAdapter evaluateAdapter;
    private boolean isFirst = true;
    /**
     * pageIndex is 1-based. pageSize is 10, and a page that returns fewer items than that ends
     * paging.
     */
    private int pageIndex = 1, pageSize = 10;
    private SimpleFooterView mSimpleFootView;
    private boolean isPullRefresh;//下拉刷新还是上拉加载
    private LinearLayoutManager linearLayoutManager;
    private String classId;
    private String moduleType;
    private boolean isInitAdapter;
    /**
     * The random part of the current request's tag, picked from 0 to 9999 for each request.
     * Responses tagged for an earlier request are ignored.
     */
    private int RANDOM_FLAG;

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            // Each time the fragment becomes visible, a page-1 load runs 300 ms later on this
            // thread's message queue, so returning to the tab resets the list to its first page.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isPullRefresh = true;
                    pageIndex = 1;
                    getCourseEvaluate(pageIndex, pageSize);
                }
            }, 300);
        }
    }

    private void initAdapter() {
        mSimpleFootView = new SimpleFooterView(getContext());
        comment_recyclerview.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        linearLayoutManager = new LinearLayoutManager(getContext());
        comment_recyclerview.getRecyclerView().setLayoutManager(linearLayoutManager);
        comment_recyclerview.setRefreshEnable(true);
        comment_recyclerview.setFooterView(mSimpleFootView);
        evaluateAdapter = new CourseEvaluateAdapter(getContext(), mEvaluateBeans);
        comment_recyclerview.setAdapter(evaluateAdapter);
        comment_recyclerview.setOnLoadListener(this);
        comment_recyclerview.setPageSize(pageSize);//pageSize为int型值
        isInitAdapter = true;
    }

    private void getCourseEvaluate(int pageIndex, int pageSize) {
        RANDOM_FLAG = new Random().nextInt(10000);
        // Read on every request, so the id and module type always follow the current arguments.
        if (getArguments()!=null){
            classId = getArguments().getString("classId");
            moduleType = getArguments().getString("moduleType");
        }
        Map<String, Object> map = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                map.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }
        // The default endpoint. It is used for "course" together with "classId", and also when
        // moduleType is empty or unrecognised, in which case no id is sent.
        String url = HttpRequestUrl.findCommentList;
        if (!TextUtils.isEmpty(moduleType)) {
            if (moduleType.equals("course")) {
                map.put("classId", classId);
            } else if (moduleType.equals("study_plan")) {
                map.put("studyPlanId", classId);
                // Study plans send "studyPlanId" to findPlanCommentList; training plans send
                // "planId" to findTrainingPlanCommentList.
                url = HttpRequestUrl.findPlanCommentList;
            } else if ("training_plan".equals(moduleType)) {
                map.put("planId", classId);
                url = HttpRequestUrl.findTrainingPlanCommentList;
            }
        }

        // The page number and size are sent as strings, for example "1" and "10".
        map.put("pageNum", "" + pageIndex);
        map.put("pageSize", "" + pageSize);
        // The tag uses findCommentList for all three endpoints, so one response branch handles
        // every one of them.
        OkGoManager.INSTANCE.doPostV4(url, getContext(), map, RANDOM_FLAG + ConfigUrl.Type.findCommentList);

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.findCommentList) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    // Only clears isFirst; no loading animation starts here.
                    if (isFirst) {
                        isFirst = false;
                    }
                    break;
                case ConfigUrl.Status.onSuccess:
                    comment_recyclerview.stopLoadingMore();
                    comment_recyclerview.setRefreshing(false);
                    if (event.success) {
                        // The response data is parsed directly as a list of evaluations, and a
                        // null result is treated like an empty page.
                        List<CourseevaluateBean> evaluateBeans = JsonUtils.jsonToListForFastJson(event.data, CourseevaluateBean.class);
                        // Fewer than pageSize items, for example 4 out of 10, means this was the
                        // last page, and the "all loaded" footer is shown.
                        if (evaluateBeans == null || evaluateBeans.size() < pageSize) {//没有更多消息
                            comment_recyclerview.onNoMore("已经全部加载完毕");
                        }

                        if (isPullRefresh) {
                            mEvaluateBeans.clear();
                        }
                        if (evaluateBeans != null && evaluateBeans.size() > 0) {
                            mEvaluateBeans.addAll(evaluateBeans);
                        }
                        setEvaluateDatas(mEvaluateBeans);
                    } else {
                        // A failed load-more steps pageIndex back, so the next load-more requests
                        // the same page again.
                        if (!isPullRefresh) {
                            pageIndex--;
                        }
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    comment_recyclerview.stopLoadingMore();
                    if (!isPullRefresh) {
                        pageIndex--;
                    }
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.data_error));
                    break;
            }
        }
    }

    private void setEvaluateDatas(List<CourseevaluateBean> evaluateBeans) {
        // With no evaluations, the list is hidden, the no-data image is shown, and setDatas is not
        // called.
        if (evaluateBeans != null && evaluateBeans.size() > 0) {
            comment_recyclerview.setVisibility(View.VISIBLE);
            iv_noData.setVisibility(View.GONE);
            evaluateAdapter.setDatas(evaluateBeans);
        } else {
            iv_noData.setVisibility(View.VISIBLE);
            comment_recyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        isFirst = true;
        isPullRefresh = true;
        pageIndex = 1;
        // Closes the pull spinner at once; the list is filled again when the response arrives.
        comment_recyclerview.setRefreshing(false);
        getCourseEvaluate(pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        // 加载更多
        isPullRefresh = false;
        // Incremented before the request and rolled back by the response handler on failure. For
        // example, a failed page 2 leaves pageIndex at 1.
        pageIndex++;
        getCourseEvaluate(pageIndex, pageSize);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPublishEvent(PublishEvaluateEvent event) {
        // After 300 ms the list resets to page 1 and is fetched again, so a newly published
        // evaluation appears in the first page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isFirst = true;
                isPullRefresh = true;
                pageIndex = 1;
                comment_recyclerview.setRefreshing(false);
                getCourseEvaluate(pageIndex, pageSize);
            }
        }, 300);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_evaluate_detail;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
