/*
 * Shows a paged, pull-to-refresh list of classes for the signed-in user, filtered by the
 * "classificationId" argument. initData sets up the SwipeRecyclerView and adapter, then requests
 * page 1. Pulling down restarts at page 1, and scrolling to the end requests the next page. Each
 * request goes through OkGoManager with a tag made of a fresh random number plus the list type,
 * and results return as ResponseEvent on the main thread, where only events with the current tag
 * are handled. pageIndex, isPullRefresh and isFirst are shared by the request side and the
 * response handler; they decide which page was requested, whether results replace or extend
 * classItemBeans, and whether the loading animation runs.
 */
package com.belvanex.cloud.ui.studybar.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.studybar.ClassItemBean;
import com.belvanex.cloud.models.studybar.ClassListBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.studybar.adapter.CourseListAdapter;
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

//课程列表
public class CourseListFragment extends BaseFragment {

    @BindView(R.id.course_recyclerview)
    SwipeRecyclerView course_recyclerview;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;
    /**
     * The 1-based number of the page most recently requested.
     */
    private int pageIndex;
    /**
     * True when the pending request should replace the list; false when it should append to it.
     */
    private boolean isPullRefresh;
    private boolean isFirst=true;//loading与recyclerview消失动画处理
    private SimpleFooterView mSimpleFootView;
    /**
     * The random part of the current request's tag. Each request picks a new value from 0 to 9999,
     * so events from an earlier request carry a different tag and are skipped.
     */
    private int RANDOM_FLAG;
    private final int pageSize = 10;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Handed to the adapter when it is created. Responses clear and refill this list in place,
     * then pass it to setDatas.
     */
    private final List<ClassItemBean> classItemBeans = new ArrayList<>();
    private CourseListAdapter courseListAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
        getList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    private void getList() {
        isFirst = true;
        pageIndex = 1;
        isPullRefresh = true;
        if (course_recyclerview != null) {
            // The list stays hidden until a successful response shows either it or the no-data
            // image.
            course_recyclerview.setVisibility(View.GONE);
        }
        getCourseList(pageIndex, pageSize);
    }

    private void initAdapter() {
        mSimpleFootView = new SimpleFooterView(getContext());
        course_recyclerview.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        linearLayoutManager = new LinearLayoutManager(getContext());
        course_recyclerview.getRecyclerView().setLayoutManager(linearLayoutManager);
        course_recyclerview.setRefreshEnable(true);
        course_recyclerview.setFooterView(mSimpleFootView);
        // With a page size of 10, a response with fewer than 10 items ends paging.
        course_recyclerview.setPageSize(pageSize);//pageSize为int型值

        if (classItemBeans != null) {
            classItemBeans.clear();
        }
        courseListAdapter = new CourseListAdapter(getContext(), classItemBeans);
        course_recyclerview.setAdapter(courseListAdapter);
        course_recyclerview.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                isPullRefresh = true;
                pageIndex = 1;
                // 下拉刷新
                course_recyclerview.setRefreshing(false);
                // Arms the loading animation again for the next onStart, in place of the pull
                // spinner that was just closed.
                isFirst = true;
                getCourseList(pageIndex, pageSize);
            }

            @Override
            public void onLoadMore() {
                // 加载更多
                isPullRefresh = false;
                // Incremented before the request. The response handler steps it back if the page
                // fails: for example, a failed page 3 leaves pageIndex at 2, so the next load-more
                // asks for page 3 again.
                pageIndex++;
                getCourseList(pageIndex, pageSize);
            }
        });
    }

    private void getCourseList(int pageIndex, int pageSize) {
        RANDOM_FLAG = new Random().nextInt(10000);
        Map<String, Object> map = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                map.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }
        if (getArguments() != null) {
            map.put("classificationId", getArguments().getString("classificationId"));
        }
        map.put("pageNum", pageIndex);
        map.put("pageSize", pageSize);
        // The session id is attached to the URL as a ";JSESSIONID=" path parameter. The tag
        // RANDOM_FLAG + findClassListByUserId is the value onResponseEvent compares against.
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.findClassListByUserId + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                getContext(), map, RANDOM_FLAG + ConfigUrl.Type.findClassListByUserId);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.findClassListByUserId) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    // The animation runs only for the first onStart after a reset, so load-more
                    // requests do not show it.
                    if (isFirst) {
                        loadingViewStartAnimation();
                        isFirst = false;
                    }
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    course_recyclerview.stopLoadingMore();
                    course_recyclerview.setRefreshing(false);
                    if (event.success) {
                        ClassListBean bean = JsonUtils.jsonToObjectForFastJson(event.data, ClassListBean.class);
                        // A null body, a null list or a short page counts as the last page. For
                        // example, 7 items with a page size of 10 shows the "all loaded" footer.
                        if (bean == null || bean.getList() == null || bean.getList().size() < pageSize) {//没有更多消息
                            course_recyclerview.onNoMore("已经全部加载完毕");
                        }
                        // A refresh clears the list before adding, so page 1 replaces the old
                        // rows; a load-more keeps them and appends.
                        if (isPullRefresh) {
                            classItemBeans.clear();
                        }
                        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                            classItemBeans.addAll(bean.getList());
                        }
                        setCourseList(classItemBeans);
                    } else {
                        // Only a load-more rolls pageIndex back, because a refresh is already at
                        // page 1.
                        if (!isPullRefresh) {
                            pageIndex--;
                        }
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    course_recyclerview.stopLoadingMore();
                    if (!isPullRefresh) {
                        pageIndex--;
                    }
                    ToastUtils.showShort(getContext(), getContext().getResources().getString(R.string.data_error));
                    loadingViewStopAnimation();
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }
        }
    }

    private void setCourseList(List<ClassItemBean> beanList) {
        // An empty list hides the recycler and shows the no-data image, and setDatas is not
        // called.
        if (beanList != null && beanList.size() > 0) {
            iv_noData.setVisibility(View.GONE);
            course_recyclerview.setVisibility(View.VISIBLE);
            courseListAdapter.setDatas(beanList);
        } else {
            course_recyclerview.setVisibility(View.GONE);
            iv_noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_list;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
