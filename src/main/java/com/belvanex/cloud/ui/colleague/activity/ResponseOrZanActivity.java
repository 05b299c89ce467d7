/*
 * Shows one screen with two tabs, one for replies and one for likes, both drawn by a single
 * RecyclerView whose adapter is swapped when a tab is tapped. initData first posts a combined
 * request (type 3, request code 617) whose reply fills both lists and the tab counts. Later
 * pull-to-refresh, load-more swipes and the more button post paged requests for replies (611) or
 * likes (614). Results arrive as ResponseEvent objects on the main thread through the event bus,
 * and onResponseEvent routes them by request code. The fields type and mPageIndex and the two
 * first-load flags are state shared by the click handlers, the swipe listener and that handler, so
 * which list a result lands in depends on the event's code, not on the visible tab.
 */
package com.belvanex.cloud.ui.colleague.activity;

import android.os.Bundle;
import android.view.View;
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
import com.belvanex.cloud.models.colleague.ResponseZanNewListBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.colleague.adapter.ResponseAdapter;
import com.belvanex.cloud.ui.colleague.adapter.ResponseZanAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResponseOrZanActivity extends BaseActivity {

    private static final String TAG = ResponseOrZanActivity.class.getSimpleName();
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mSwipeRecyclerView)
    RecyclerView mSwipeRecyclerView;

    @BindView(R.id.line_response)
    View lineResponse;
    @BindView(R.id.line_zan)
    View lineZan;
    @BindView(R.id.tv_response)
    TextView tvResponse;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.shSwipeRefreshLayout)
    SHSwipeRefreshLayout shSwipeRefreshLayout;
    @BindView(R.id.tv_more)
    TextView tvMore;
    /**
     * This is the 1-based page number sent as pageIndex. It is reset to 1 on refresh, incremented
     * by each load-more swipe, and recomputed from the cached list size when a tab is tapped.
     */
    private int mPageIndex = 1;
    /**
     * Rows requested per page; scrollToPosition also uses it as the threshold for jumping to new
     * rows.
     */
    private int mPageSize = 5;

    ResponseAdapter adapter;
    List<ResponseZanNewListBean.WorkCircleCommentsListBean> responseBeanList;
    /**
     * These are the list sizes recorded just before a page is appended, so scrollToPosition can
     * jump to the first new row.
     */
    private int lastSizeResponse = 0;
    private int lastSizeZanResponse = 0;
    private LinearLayoutManager linearLayoutManager;

    ResponseZanAdapter responseZanAdapter;
    List<ResponseZanNewListBean.LikeListBean> responseZanBeanList;
    /**
     * Each flag stays true until the first successful paged response of its kind is handled; after
     * that the matching list only appends.
     */
    boolean isFirstZanLoadMore=true;
    boolean isFirstResponseLoadMore=true;
    private boolean isPullRefresh;
    /**
     * type also picks the request code: 1 sends 611, 2 sends 614, 3 sends 617.
     */
    private int type;//1回复  2 赞  3 首次加载回复和赞

    /**
     * From the initial combined state the more button switches to reply paging at page 1, and on
     * the likes tab it restarts at page 1. On the replies tab it re-requests the current
     * mPageIndex unchanged.
     */
    @OnClick(R.id.tv_more)
    void loadMoreMsg() {
        if(type==3){
            type=1;
            isPullRefresh=true;
            mPageIndex=1;
        }else  if(type==2){
            isPullRefresh=true;
            mPageIndex=1;
        }
        requetNewListMsgOrZan(mPageIndex, type);
    }

    /**
     * Switches to the replies tab without a request, reusing cached rows. The page index becomes
     * the number of pages already held, rounded up: 12 rows at page size 5 gives (12+4)/5 = 3, and
     * 0 rows gives max(1, 0) = 1. A later swipe increments from there. tvMore is shown when the
     * list is empty so the user can fetch it.
     */
    @OnClick(R.id.tv_response)
    void responseMsg() {
        resetTextColor(0);
        isPullRefresh = true;
        mPageIndex = Math.max(1, (responseBeanList.size() + mPageSize - 1) / mPageSize);
        type = 1;
        mSwipeRecyclerView.setAdapter(adapter);
        adapter.setResponseList(responseBeanList);
        if(responseBeanList==null||responseBeanList.size()==0){
            tvMore.setVisibility(View.VISIBLE);
        }
        scrollToPosition();
    }

    /**
     * Likes counterpart of responseMsg, except that isPullRefresh is left as it is; with 5 cached
     * likes the page index becomes (5+4)/5 = 1.
     */
    @OnClick(R.id.tv_zan)
    void zanMsg() {
        resetTextColor(1);
        type = 2;
        mPageIndex = Math.max(1, (responseZanBeanList.size() + mPageSize - 1) / mPageSize);
        mSwipeRecyclerView.setAdapter(responseZanAdapter);
        responseZanAdapter.setResponseList(responseZanBeanList);
        if(responseZanBeanList==null||responseZanBeanList.size()==0){
            tvMore.setVisibility(View.VISIBLE);
        }
        scrollToPosition();


    }

    @OnClick(R.id.img_back)
    void back() {
        finish();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_response_or_zan;
    }

    /**
     * onResponseEvent relies on this opt-in to receive network results.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * initViews must run first because it creates the lists and adapters that the response handler
     * fills. Only then is the combined request sent as page 1.
     */
    @Override
    public void initData(Bundle extras) {
        tvTitle.setText("回复/点赞");
        initViews();
        type = 3;
        isPullRefresh = true;
        mPageIndex = 1;
        requetNewListMsgOrZan(mPageIndex, type);
    }

    /**
     * The RecyclerView gets its layout manager here, but no adapter; one is attached only when a
     * response or a tab click arrives.
     */
    private void initViews() {

        responseBeanList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSwipeRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ResponseAdapter(responseBeanList, this);

        shSwipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                isPullRefresh = true;
                // A pull-to-refresh empties the current tab's list and restarts at page 1. In the
                // combined state (type 3) it only closes the spinner, since no paged list is
                // active yet.
                if (type == 1) {
                    responseBeanList.clear();
                } else if (type == 2) {
                    responseZanBeanList.clear();
                }else{
                    CloseSwipeLayout();
                    return;
                }
                mPageIndex = 1;
                requetNewListMsgOrZan(mPageIndex, type);
            }

            @Override
            public void onLoading() {
                // A load-more swipe asks for the next page. From the combined state it continues
                // with replies, so the first swipe after opening requests reply page 2.
                mPageIndex++;
                if(type==3){
                    type=1;
                }
                requetNewListMsgOrZan(mPageIndex, type);
            }

            @Override
            public void onRefreshPulStateChange(float v, int i) {

            }

            @Override
            public void onLoadmorePullStateChange(float v, int i) {

            }
        });

        // The likes adapter is attached only by the likes tab or a 614 response; until then the
        // combined load just fills this list.
        responseZanBeanList = new ArrayList<>();
        responseZanAdapter = new ResponseZanAdapter(responseZanBeanList, this);

    }

    /**
     * Any type other than 1, 2 or 3 falls back to the replies endpoint and code 611;
     * onResponseEvent routes by the same codes.
     */
    private void requetNewListMsgOrZan(int pageIndex, int type) {
        String url = HttpRequestUrl.getAllResponse;
        int requestType=611;
        switch (type) {
            case 3:
                url = HttpRequestUrl.getNEWListAllResponseAllZan;
                requestType=617;
                break;
            case 1:
                url = HttpRequestUrl.getAllResponse;
                break;
            case 2:
                url = HttpRequestUrl.getAllResponseAllZan;
                requestType=614;
                break;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The body carries the logged-in user's id and the paging values, while the session id is
        // appended to the URL after a semicolon.
        map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        map.put("pageIndex", pageIndex);
        map.put("pageSize", mPageSize);
        OkGoManager.INSTANCE.doPostV2(url+";JSESSIONID="+JJApp.getInstance().getJESSIONID(), this, map,requestType);

    }


    /**
     * pos 0 highlights the replies tab and any other value the likes tab. Both are reset to the
     * neutral colour first so only one stays highlighted.
     */
    private void resetTextColor(int pos) {
        lineResponse.setBackgroundColor(getResources().getColor(R.color.transparent));
        lineZan.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvResponse.setTextColor(getResources().getColor(R.color.text_color_5));
        tvZan.setTextColor(getResources().getColor(R.color.text_color_5));

        if (pos == 0) {
            lineResponse.setBackgroundColor(getResources().getColor(R.color.line_blue));
            tvResponse.setTextColor(getResources().getColor(R.color.line_blue));
        } else {
            lineZan.setBackgroundColor(getResources().getColor(R.color.line_blue));
            tvZan.setTextColor(getResources().getColor(R.color.line_blue));
        }
    }

    /**
     * Runs on the main thread so it can touch views directly. For each request code, success
     * parses event.body, error closes the spinner and shows a network error toast, and finish only
     * closes the spinner.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == 611) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    // When the first successful reply response is page 1, it replaces whatever the
                    // combined load put in the list. Later pages append.
                    if (isFirstResponseLoadMore) {
                        if (mPageIndex == 1) {
                            responseBeanList.clear();
                        }
                        isFirstResponseLoadMore = false;
                    }
                    // The size is taken before appending, so scrollToPosition can jump to the
                    // first row of this page.
                    lastSizeResponse = responseBeanList.size();
                    mSwipeRecyclerView.setAdapter(adapter);
                    CloseSwipeLayout();
                    // The paged reply body is parsed as a list of comment rows; a null or empty
                    // result means there are no more pages.
                    List<ResponseZanNewListBean.WorkCircleCommentsListBean> beans =JsonUtils.jsonToListForFastJson(event.body, ResponseZanNewListBean.WorkCircleCommentsListBean.class);
                    if (beans != null&&beans.size() > 0) {
                        responseBeanList.addAll(beans);
                        adapter.setResponseList(responseBeanList);
                        tvMore.setVisibility(View.GONE);
                    }
                    // An empty page returns early, which leaves isPullRefresh set and skips the
                    // scroll.
                    if (beans==null||beans.size() == 0) {
                        ToastUtils.showShort(getBaseContext(), "已经加载完毕...");
                        return;
                    }
                    isPullRefresh = false;
                    scrollToPosition();
                    break;
                case ConfigUrl.Status.onError:
                    CloseSwipeLayout();
                    ToastUtils.showShort(this, getResources().getString(R.string.network_error));
                    break;
                case ConfigUrl.Status.onFinish:
                    CloseSwipeLayout();
                    break;
            }
        } else if (event.type == 614) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    // When the first successful like response is page 1, it replaces the rows
                    // cached by the combined load. Later pages append.
                    if (isFirstZanLoadMore) {
                        if (mPageIndex == 1) {
                            responseZanBeanList.clear();
                        }
                        isFirstZanLoadMore = false;
                    }
                    // Recorded before appending so the scroll lands on the first new like.
                    lastSizeZanResponse = responseZanBeanList.size();
                    mSwipeRecyclerView.setAdapter(responseZanAdapter);
                    CloseSwipeLayout();
                    List<ResponseZanNewListBean.LikeListBean> zanBeans = JsonUtils.jsonToListForFastJson(event.body, ResponseZanNewListBean.LikeListBean.class);
                    if (zanBeans!= null&&zanBeans.size() > 0) {
                        responseZanBeanList.addAll(zanBeans);
                        responseZanAdapter.setResponseList(responseZanBeanList);
                        tvMore.setVisibility(View.GONE);
                    }
                    // An empty like page shows the end-of-list toast and stops without scrolling.
                    if (zanBeans== null||zanBeans.size() == 0) {
                        ToastUtils.showShort(getBaseContext(), "已经加载完毕...");
                        return;
                    }
                    isPullRefresh = false;
                    scrollToPosition();
                    break;
                case ConfigUrl.Status.onError:
                    CloseSwipeLayout();
                    ToastUtils.showShort(this, getResources().getString(R.string.network_error));
                    break;
                case ConfigUrl.Status.onFinish:
                    CloseSwipeLayout();
                    break;
            }
        } else if (event.type == 617) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    lastSizeResponse = responseBeanList.size();
                    mSwipeRecyclerView.setAdapter(adapter);
                    CloseSwipeLayout();
                    // Unlike the paged responses, the combined body is a single object that holds
                    // both lists and their totals.
                    ResponseZanNewListBean bean = JsonUtils.jsonToObjectForFastJson(event.body, ResponseZanNewListBean.class);
                    if (bean == null) {
                        return;
                    }
                    List<ResponseZanNewListBean.WorkCircleCommentsListBean> commentBeans = bean.getWorkCircleCommentsList();
                    setMsgCount(bean);
                    List<ResponseZanNewListBean.LikeListBean> likeBeans = bean.getLikeList();
                    // Likes are cached without attaching their adapter, so they appear only when
                    // the likes tab is tapped or a 614 response arrives.
                    if (likeBeans != null) {
                        responseZanBeanList.addAll(likeBeans);
                    }
                    if (commentBeans != null&&commentBeans.size() > 0) {
                        responseBeanList.addAll(commentBeans);
                        adapter.setResponseList(responseBeanList);
                        tvMore.setVisibility(View.GONE);
                    }

                    // When there are no comments it returns before scrolling, and unlike the paged
                    // cases no toast is shown.
                    if (commentBeans==null||commentBeans.size() == 0) {
                        return;
                    }
                    isPullRefresh = false;
                    scrollToPosition();
                    break;
                case ConfigUrl.Status.onError:
                    CloseSwipeLayout();
                    ToastUtils.showShort(this, getResources().getString(R.string.network_error));
                    break;
                case ConfigUrl.Status.onFinish:
                    CloseSwipeLayout();
                    break;
            }
        }
    }


    /**
     * A label gains a count only when that count is above zero, so a comment count of 3 appends
     * "(3)" while 0 leaves the current label unchanged.
     */
    private void setMsgCount(ResponseZanNewListBean bean) {
        if (bean == null) return;
        int commentCount = bean.getCommentCount();
        int likeCount = bean.getLikeCount();
        if (commentCount > 0) {
            tvResponse.setText("回复/提及(" + bean.getCommentCount() + ")");
        }
        if (likeCount > 0) {
            tvZan.setText("点赞(" + bean.getLikeCount() + ")");
        }
    }

    /**
     * Jumps to the first row of the newest page and stacks from the end, but only when at least a
     * full page was present before the append. With fewer rows, for example lastSizeResponse 3 and
     * page size 5, it keeps normal top-down layout. For type 3 it does nothing.
     */
    private void scrollToPosition() {

        if (type == 1) {
            if (lastSizeResponse < mPageSize) {
                linearLayoutManager.setStackFromEnd(false);
                return;
            }
            linearLayoutManager.scrollToPositionWithOffset(lastSizeResponse, 0);
            linearLayoutManager.setStackFromEnd(true);

        } else if (type == 2) {
            if (lastSizeZanResponse < mPageSize) {
                linearLayoutManager.setStackFromEnd(false);
                return;
            }
            linearLayoutManager.scrollToPositionWithOffset(lastSizeZanResponse, 0);
            linearLayoutManager.setStackFromEnd(true);

        }

    }

    /**
     * Both indicators are stopped because a request may have been started by either gesture.
     */
    private void CloseSwipeLayout() {
        shSwipeRefreshLayout.finishRefresh();
        shSwipeRefreshLayout.finishLoadmore();
    }
}
