/*
 * Lists the user's study plans for one finish status in pages of ten, with pull to refresh and
 * load more. A visibility hint, a pull or a load-more call sets pageIndex and isPullRefresh, then
 * posts a request tagged with a fresh random number, and onResponseEvent accepts only the response
 * with the current tag. A refresh response replaces studyPlanItemBeans, a load-more response
 * appends to it, and a short page tells the list that nothing more is left. A failed load-more
 * steps pageIndex back, so the next attempt asks for the same page again.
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

public class StudyPlanCompletedFragment extends BaseFragment implements SwipeRecyclerView.OnLoadListener {

    private final static String TAG = "StudyPlanCompletedFragment";

    @BindView(R.id.plan_recyclerview)
    SwipeRecyclerView plan_recyclerview;

    @BindView(R.id.iv_noData)
    ImageView iv_noData;

    private SimpleFooterView mSimpleFootView;//加载更多 view

    private LinearLayoutManager linearLayoutManager;

    private int RANDOM_FLAG;

    private boolean isFirst = true;

    /**
     * Page number starting at 1 and sent as "pageNum". A refresh resets it to 1, and load more
     * advances it.
     */
    private int pageIndex = 1;

    /**
     * Also passed to the list through setPageSize and used to detect the last page: a response
     * with fewer items ends paging.
     */
    private int pageSize = 10;

    private StudyPlanListAdapter studyPlanListAdapter;

    /**
     * The single list that the adapter receives at construction and again in setDatas. Refreshes
     * clear it and further pages are appended to it.
     */
    private List<StudyPlanItemBean> studyPlanItemBeans;

    /**
     * True for a refresh and false for load more. It decides whether a response replaces or
     * appends, and whether a failure rolls pageIndex back.
     */
    private boolean isPullRefresh;

    /**
     * Read from the arguments on each request. Bundle.getInt gives 0 when the key is absent.
     */
    private int finishStatus;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plan_completed;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        initAdapter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        // Each time the hint is stored as true, the first page is requested again 500 ms later and
        // replaces the list shown. The posted request is not cancelled if the hint turns false
        // during the delay.
        if (getUserVisibleHint()){

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    isPullRefresh = true;

                    pageIndex = 1;

                    getPlanList(pageIndex,pageSize);
                }
            },500);

        }
    }

    /**
     * Must run before any response, because onResponseEvent and setPlanListDatas use
     * plan_recyclerview, studyPlanItemBeans and the adapter directly.
     */
    private void initAdapter(){

        mSimpleFootView = new SimpleFooterView(getContext());

        plan_recyclerview.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        linearLayoutManager = new LinearLayoutManager(getContext());

        plan_recyclerview.getRecyclerView().setLayoutManager(linearLayoutManager);

        plan_recyclerview.setRefreshEnable(true);

        plan_recyclerview.setFooterView(mSimpleFootView);

        if (studyPlanItemBeans != null){
            studyPlanItemBeans.clear();
        }

        studyPlanItemBeans = new ArrayList<>();

        studyPlanListAdapter = new StudyPlanListAdapter(getContext(),studyPlanItemBeans);

        plan_recyclerview.setAdapter(studyPlanListAdapter);

        plan_recyclerview.setOnLoadListener(this);

        plan_recyclerview.setPageSize(pageSize);
    }

    private void getPlanList(int pageIndex,int pageSize){

        // A fresh tag from 0 to 9999 makes responses to earlier requests mismatch, so they are
        // ignored. For example, a slow load-more response that arrives after a refresh is dropped.
        RANDOM_FLAG = new Random().nextInt(10000);

        if (getArguments() != null){
            finishStatus = getArguments().getInt("finishStatus");
        }

        Map<String,Object> paramMap = new HashMap<>();

        if (JJApp.getInstance().getPersonaInfoBean() != null){

            //用户id
            paramMap.put("userId",JJApp.getInstance().getPersonaInfoBean().getId());

            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null){
                //公司id
                paramMap.put("companyId",JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }

        //pageNum
        paramMap.put("pageNum",pageIndex);

        //每页个数
        paramMap.put("pageSize",pageSize);

        //完成状态
        paramMap.put("finishStatus",finishStatus);

        // The session id is appended to the URL as a ";JSESSIONID=" path parameter, and the tag
        // plus the list type constant becomes the type of the response event.
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.findPlanListByUserId + ";JSESSIONID="+ JJApp.getInstance().getJESSIONID(), getContext(), paramMap, RANDOM_FLAG + ConfigUrl.Type.findPlanListByUserId);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent){

        if ((responseEvent.type != (RANDOM_FLAG + ConfigUrl.Type.findPlanListByUserId))) {
            return;
        }

        switch (responseEvent.status) {

            case ConfigUrl.Status.onStart: {

                if (isFirst) {

                    isFirst = false;
                }

                break;
            }

            case ConfigUrl.Status.onSuccess: {

                plan_recyclerview.stopLoadingMore();
                plan_recyclerview.setRefreshing(false);

                if (responseEvent.success) {

                    StudyPlanListBean studyPlanListBean = JsonUtils.jsonToObjectForFastJson(responseEvent.data, StudyPlanListBean.class);

                    // With pageSize 10, a page of 7 items, an empty list or a body that cannot be
                    // parsed marks the end. A full page of 10 leaves load more enabled.
                    if (studyPlanListBean == null || studyPlanListBean.getList() == null || studyPlanListBean.getList().size() < pageSize) {

                        plan_recyclerview.onNoMore("已经全部加载完毕");
                    }

                    // A refresh empties the stored list only after a successful response, so a
                    // refresh that fails leaves the old items on screen.
                    if (isPullRefresh){
                        studyPlanItemBeans.clear();
                    }

                    if (studyPlanListBean != null && studyPlanListBean.getList() != null && studyPlanListBean.getList().size() > 0){

                        studyPlanItemBeans.addAll(studyPlanListBean.getList());
                    }

                    // If the stored list ends up empty, for example after a refresh that returned
                    // nothing, the no-data image replaces the list.
                    setPlanListDatas(studyPlanItemBeans);

                } else {

                    // Undoes the load-more step. For example, if load more moved pageIndex from 2
                    // to 3, a refusal returns it to 2, and the next load more asks for page 3
                    // again.
                    if (!isPullRefresh) {
                        pageIndex--;
                    }

                    ToastUtils.showShort(getContext(), responseEvent.msg);
                }

                break;
            }

            // On a network error the stored list and the visible views stay as they were.
            case ConfigUrl.Status.onError: {

                plan_recyclerview.stopLoadingMore();
                if (!isPullRefresh) {
                    pageIndex--;
                }

                ToastUtils.showShort(getContext(), getResources().getString(R.string.request_error));

                break;
            }
        }
    }

    /**
     * When there are items, shows the list and passes them on; otherwise it swaps in the no-data
     * image. The adapter gets the same list object it was built with.
     */
    private void setPlanListDatas(List<StudyPlanItemBean> studyPlanItemBeans){

        if (studyPlanItemBeans != null && studyPlanItemBeans.size() > 0){

            plan_recyclerview.setVisibility(View.VISIBLE);
            iv_noData.setVisibility(View.GONE);

            studyPlanListAdapter.setDatas(studyPlanItemBeans);

        }else{

            iv_noData.setVisibility(View.VISIBLE);
            plan_recyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {

        isFirst = true;

        isPullRefresh = true;

        pageIndex = 1;

        // The refresh spinner is hidden at once rather than when the response arrives.
        plan_recyclerview.setRefreshing(false);

        getPlanList(pageIndex,pageSize);
    }

    @Override
    public void onLoadMore() {

        isFirst = false;

        isPullRefresh = false;

        // Advanced before the request is sent; onResponseEvent steps it back if this page fails.
        pageIndex ++;

        getPlanList(pageIndex,pageSize);
    }

}
