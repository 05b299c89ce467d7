/*
 * Searches the user's classes by keyword and shows the results a page at a time in a
 * pull-to-refresh list. Typing a non-empty term, or pulling to refresh, requests page 1 and marks
 * the reply to replace the list. Reaching the list end requests the next page and marks the reply
 * to be appended. searchCourse posts each request with a fresh random tag, and onResponseEvent
 * acts only on events carrying the current tag, so replies to earlier requests are ignored unless
 * their tag happens to match. pageIndex, isPullRefresh and classItemBeans are shared by these
 * paths, and a failed page rolls pageIndex back.
 */
package com.belvanex.cloud.ui.studybar.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.studybar.ClassItemBean;
import com.belvanex.cloud.models.studybar.ClassListBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.studybar.adapter.CourseListAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.ClearEditText;
import com.belvanex.cloud.view.SwipeRecyclerView;
import com.belvanex.cloud.view.footerView.SimpleFooterView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class CourseListSearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    ClearEditText et_search;

    @BindView(R.id.course_search_recyclerview)
    SwipeRecyclerView course_search_recyclerview;

    @BindView(R.id.iv_noData)
    ImageView iv_noData;

    private static final String TAG = "CourseListSearchActivity";
    /**
     * Cleared at the first onStart event and never set back in this class, so only the first
     * request of this screen shows the loading animation.
     */
    private boolean isFirst = true;

    /**
     * Tag of the newest request, redrawn from 0 to 9999 each time searchCourse runs;
     * onResponseEvent compares event.type with this value plus the request type constant.
     */
    private int RANDOM_FLAG;
    /**
     * Last page requested. onLoadMore raises it before the call, and a failed load-more lowers it
     * again so the next attempt asks for the same page.
     */
    private int pageIndex;//页码
    private int pageSize = 10;//页大小
    private LinearLayoutManager linearLayoutManager;

    private List<ClassItemBean> classItemBeans = new ArrayList<>();
    private CourseListAdapter courseListAdapter;
    /**
     * True when the pending reply should replace the list (new term or pull-to-refresh), false
     * when it should be appended (load more).
     */
    private boolean isPullRefresh;
    private SimpleFooterView mSimpleFootView;

    @OnClick(R.id.tv_cancel)
    void back() {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();
        initEvent();
        initAdapter();
    }

    private void initEvent() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field only hides the list and the no-data image; the items stay in
                // classItemBeans and the adapter.
                if (TextUtils.isEmpty(s.toString())) {
                    course_search_recyclerview.setVisibility(View.GONE);
                    iv_noData.setVisibility(View.GONE);
                } else {
                    // 新的搜索词从第一页开始，替换旧结果
                    isPullRefresh = true;
                    pageIndex = 1;
                    // This runs on every text change, so each keystroke sends a request, and only
                    // the reply tagged with the latest flag is handled.
                    searchCourse(1, pageSize);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initAdapter() {
        mSimpleFootView = new SimpleFooterView(this);
        //设置颜色
        course_search_recyclerview.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.blue_005cff));
        linearLayoutManager = new LinearLayoutManager(this);
        course_search_recyclerview.getRecyclerView().setLayoutManager(linearLayoutManager);
        course_search_recyclerview.setRefreshEnable(true);
        course_search_recyclerview.setFooterView(mSimpleFootView);
        course_search_recyclerview.setPageSize(pageSize);
        if (classItemBeans != null) {
            classItemBeans.clear();
        }
        // The adapter is built on the same list object that onResponseEvent fills and clears.
        courseListAdapter = new CourseListAdapter(this, classItemBeans);
        course_search_recyclerview.setAdapter(courseListAdapter);
        course_search_recyclerview.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                isPullRefresh = true;
                pageIndex = 1;
                // The spinner is turned off before the request is sent; onSuccess turns it off as
                // well.
                course_search_recyclerview.setRefreshing(false);
                searchCourse(pageIndex, pageSize);
            }

            @Override
            public void onLoadMore() {
                isPullRefresh = false;
                // Raised before the request; onResponseEvent lowers it again if this page fails.
                pageIndex++;
                searchCourse(pageIndex, pageSize);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.actvity_course_list_search;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the term from the field rather than from the caller, so refresh and load-more reuse
     * whatever is typed. A blank or spaces-only term shows a toast and sends nothing. The
     * parameters shadow the fields of the same names.
     */
    private void searchCourse(int pageIndex, int pageSize) {
        String searchStr = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(searchStr)) {
            ToastUtils.showShort(this, "请先输入搜索词");
            return;
        }
        RANDOM_FLAG = new Random().nextInt(10000);
        HashMap<String, Object> allClassMaps = new HashMap<>();
        // userId and companyId are added only when the profile and its company exist; otherwise
        // the request is sent without them.
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            allClassMaps.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                allClassMaps.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());//用户所属公司ID
            }
        }
        allClassMaps.put("pageNum", pageIndex);//当前页
        allClassMaps.put("pageSize", pageSize);//页大小
        allClassMaps.put("keyWord", searchStr);
        // The session id is appended to the URL after ';JSESSIONID='. The sum of RANDOM_FLAG and
        // the request type is passed as the type that onResponseEvent matches.
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.findClassListByUserId + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, allClassMaps, RANDOM_FLAG + ConfigUrl.Type.findClassListByUserId);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Events from any other request, including an earlier search whose flag has since been
        // replaced, pass through without effect.
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.findClassListByUserId) {
            switch (event.status) {
                case ConfigUrl.Status.onStart://加载
                    if (isFirst) {
                        loadingViewStartAnimation();
                        isFirst = false;
                    }
                    break;
                case ConfigUrl.Status.onSuccess://成功
                    loadingViewStopAnimation();
                    course_search_recyclerview.stopLoadingMore();
                    course_search_recyclerview.setRefreshing(false);
                    if (event.success) {
                        ClassListBean classListBean = JsonUtils.jsonToObjectForFastJson(event.data, ClassListBean.class);
                        // A page with fewer items than pageSize marks the end. With pageSize 10, a
                        // reply of 7 items, or no list at all, shows the no-more footer text.
                        if (classListBean == null || classListBean.getList() == null || classListBean.getList().size() < pageSize) {
                            course_search_recyclerview.onNoMore("已经全部加载完毕");
                        }
                        if (isPullRefresh) {//下拉的需要清空
                            classItemBeans.clear();
                        }
                        if (classListBean != null && classListBean.getList() != null && classListBean.getList().size() > 0) {
                            classItemBeans.addAll(classListBean.getList());
                            // The field list itself is passed, the same object the adapter was
                            // built with.
                            setCourseList(classItemBeans);
                        } else if (isPullRefresh) {
                            // A refreshed page with no items goes through the empty branch of
                            // setCourseList, which shows the no-data image and empties the shown list.
                            setCourseList(null);
                        }
                    } else {
                        if (!isPullRefresh) {
                            // Undoes the increment made by onLoadMore so that page can be
                            // requested again; a refresh keeps pageIndex at 1.
                            pageIndex--;
                        }
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                // Status 3 shows the network message and ends loading more. The list is left as
                // it is.
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.network_no));
                    loadingViewStopAnimation();
                    course_search_recyclerview.stopLoadingMore();
                    if (!isPullRefresh) {
                        pageIndex--;
                    }
                    break;
                case ConfigUrl.Status.onFinish://停止加载
                    // Only stops the animation; list and paging state are handled by onSuccess and
                    // onError.
                    loadingViewStopAnimation();
                    break;

            }
        }
    }

    /**
     * With items, shows the list and hands them to the adapter. With null or an empty list, shows
     * the no-data image, empties the field list the adapter uses and hides the list. The parameter
     * shadows the field, so the empty branch reaches the field through this.
     */
    private void setCourseList(List<ClassItemBean> classItemBeans) {
        if (classItemBeans != null && classItemBeans.size() > 0) {
            iv_noData.setVisibility(View.GONE);
            course_search_recyclerview.setVisibility(View.VISIBLE);
            courseListAdapter.setDatas(classItemBeans);
        } else {
            iv_noData.setVisibility(View.VISIBLE);
            this.classItemBeans.clear();
            courseListAdapter.setDatas(this.classItemBeans);
            course_search_recyclerview.setVisibility(View.GONE);
        }
    }

}
