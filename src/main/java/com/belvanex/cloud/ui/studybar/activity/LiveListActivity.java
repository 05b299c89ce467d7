/*
 * Lists all live sessions for the current user a page at a time, with pull-to-refresh and
 * load-more. initData sets the title, draws one random request tag for the screen's lifetime,
 * builds the adapter and loads page 1. A refresh resets to page 1 and marks the reply to replace
 * the list; load-more moves to the next page and appends. onResponseEvent handles only events
 * whose type matches the tag. It shows the loading animation while isFirst is set, and on a failed
 * load-more it steps pageIndex back through restorePageIndex.
 */
package com.belvanex.cloud.ui.studybar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.studybar.LiveItemBean;
import com.belvanex.cloud.models.studybar.LiveListBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.studybar.adapter.LiveListAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.SwipeRecyclerView;
import com.belvanex.cloud.view.footerView.SimpleFooterView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class LiveListActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.live_recyclerview)
    SwipeRecyclerView live_recyclerview;

    @BindView(R.id.iv_noData)
    ImageView iv_noData;

    /**
     * Drawn once in initData from 0 to 9999, so every request of this screen carries the same tag.
     */
    private int RANDOM_FLAG;
    private static final String TAG = "LiveListActivity";
    private LinearLayoutManager linearLayoutManager;
    private LiveListAdapter liveListAdapter;
    private List<LiveItemBean> liveBeanList;
    private SimpleFooterView mSimpleFootView;
    /**
     * Set by getList and onRefresh and cleared at the next onStart. The animation therefore shows
     * for the first load and for each pull-to-refresh, but not for load-more.
     */
    private boolean isFirst = true;

    //分页变量
    private int pageIndex;//页码
    private int pageSize = 10;//页大小
    /**
     * Starts false, so the first page from getList is appended to the list that getList has just
     * emptied.
     */
    private boolean isPullRefresh;// 是否下拉刷新

    @OnClick(R.id.backLl)
    public void back() {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("全部直播");
        RANDOM_FLAG = new Random().nextInt(10000);

        initAdapter();
        getList();
    }

    private void getList() {
        isFirst = true;
        pageIndex = 1;
        // liveBeanList is assigned in initAdapter, which initData calls before this method, so the
        // list exists here.
        if (liveBeanList != null) {
            liveBeanList.clear();
        }
        getLiveList(pageIndex, pageSize);
    }

    private void initAdapter() {
        mSimpleFootView = new SimpleFooterView(this);
        //设置颜色
        live_recyclerview.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.blue_005cff));
        linearLayoutManager = new LinearLayoutManager(this);
        live_recyclerview.getRecyclerView().setLayoutManager(linearLayoutManager);
        live_recyclerview.setRefreshEnable(true);
        live_recyclerview.setFooterView(mSimpleFootView);
        // On the first call liveBeanList is still null, so the clear is skipped and a new list is
        // made; the adapter keeps this same list object.
        if (liveBeanList != null) {
            liveBeanList.clear();
        }
        liveBeanList = new ArrayList<>();
        liveListAdapter = new LiveListAdapter(this, liveBeanList);
        live_recyclerview.setAdapter(liveListAdapter);
        live_recyclerview.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                isPullRefresh = true; //下拉刷新
                pageIndex = 1;
                //刷新
                live_recyclerview.setRefreshing(false);
                isFirst = true;
                getLiveList(pageIndex, pageSize);
            }

            @Override
            public void onLoadMore() {
                isPullRefresh = false; //加载更多
                pageIndex++;
                getLiveList(pageIndex, pageSize);
            }
        });

    }

    /**
     * Sends the page request with the user and company ids when they are known. The parameters
     * shadow the fields of the same names.
     */
    private void getLiveList(int pageIndex, int pageSize) {
        HashMap<String, Object> allClassMaps = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            allClassMaps.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                allClassMaps.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());//用户所属公司ID
            }
        }
        allClassMaps.put("pageNum", pageIndex);//当前页
        allClassMaps.put("pageSize", pageSize);//页大小
        // The tag is RANDOM_FLAG plus the request type, the value onResponseEvent compares with
        // event.type.
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.findListByUserId + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, allClassMaps, RANDOM_FLAG + ConfigUrl.Type.findListByUserId);

    }

    @Override
    public int getLayoutId() {
        return R.layout.actvity_live_list;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.findListByUserId) {
            switch (event.status) {
                case ConfigUrl.Status.onStart://加载
                    if (isFirst) {
                        loadingViewStartAnimation();
                        isFirst = false;
                    }
                    break;
                case ConfigUrl.Status.onSuccess://成功
                    loadingViewStopAnimation();
                    live_recyclerview.stopLoadingMore();
                    live_recyclerview.setRefreshing(false);
                    if (event.success) {
                        LiveListBean liveListBean = JsonUtils.jsonToObjectForFastJson(event.data, LiveListBean.class);
                        // A short page ends paging. With pageSize 10, a reply of 4 items, or no
                        // list at all, shows the no-more text.
                        if (liveListBean == null || liveListBean.getList() == null || liveListBean.getList().size() < pageSize) {
                            live_recyclerview.onNoMore("已经全部加载完毕");
                        }
                        if (isPullRefresh) {//下拉的需要清空
                            liveBeanList.clear();
                            liveListAdapter.setDatas(liveBeanList);
                        }
                        // A page without items does not call setLiveList; a refresh has already
                        // emptied the adapter above.
                        if (liveListBean != null && liveListBean.getList() != null && liveListBean.getList().size() > 0) {
                            liveBeanList.addAll(liveListBean.getList());
                            // The field list itself is passed, the same object the adapter was
                            // built with.
                            setLiveList(liveBeanList);
                        }
                    } else {
                        ToastUtils.showShort(this, event.msg);
                        restorePageIndex();
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.network_no));
                    loadingViewStopAnimation();
                    live_recyclerview.stopLoadingMore();
                    restorePageIndex();
                    break;
                case ConfigUrl.Status.onFinish://停止加载
                    loadingViewStopAnimation();
                    break;
            }

        }
    }

    /**
     * Rolls back the increment from onLoadMore after a failure so the same page is retried; for
     * example, pageIndex 3 becomes 2. It never goes below 1 and leaves a refresh at page 1.
     */
    private void restorePageIndex() {
        if (!isPullRefresh && pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * When the list has items, shows the list view and gives them to the adapter. Otherwise it
     * only shows the no-data image and leaves the list view and adapter as they are. The parameter
     * shadows the field.
     */
    private void setLiveList(List<LiveItemBean> liveBeanList) {
        if (liveBeanList.size() > 0) {
            iv_noData.setVisibility(View.GONE);
            live_recyclerview.setVisibility(View.VISIBLE);
            liveListAdapter.setDatas(liveBeanList);
        } else {
            iv_noData.setVisibility(View.VISIBLE);
        }
    }
}
