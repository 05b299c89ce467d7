/*
 * Shows a paged list of questionnaires fetched by POST and opens a tapped one in WebH5Activity.
 * initData sets up the RecyclerView and adapter over the shared mDatas list, requests page 1, and
 * then attaches the pull-to-refresh listener. Each request is tagged with RANDOM_FLAG plus the
 * list request type, and onResponseEvent handles only events carrying that same tag. A non-empty
 * page is appended to mDatas, the list is sorted by creation date and then passed to
 * setQuestionaireDatas. setQuestionaireDatas is the only place pageIndex advances, so a later
 * refresh asks for the page after the last one that arrived with rows.
 */
package com.belvanex.cloud.ui.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.message.QuestionnaireListBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.message.adapter.QuestionnaireAdapter;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 调查问卷列表
 * */
public class QuestionnaireListActivity extends BaseActivity implements QuestionnaireAdapter.itemClicklistener {


    private static String TAG = QuestionnaireListActivity.class.getSimpleName();

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_iv)
    ImageView right_iv;
    @BindView(R.id.questionnaire_recyclerView)
    RecyclerView questionnaireRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;

    /**
     * Random value from 0 to 9999, chosen once per activity instance. Added to the request type,
     * it forms the event type that onResponseEvent filters on, so events tagged for another
     * instance's requests are ignored unless the two random values happen to be equal.
     */
    private int RANDOM_FLAG;
    private QuestionnaireAdapter questionnaireAdapter;
    /**
     * Every page received is appended here, and the whole list is re-sorted and handed to the
     * adapter. Nothing in this class removes entries.
     */
    private List<QuestionnaireListBean> mDatas = new ArrayList<>();
    /**
     * Next page to request on pull-to-refresh. It starts at 1 and is incremented in
     * setQuestionaireDatas after each non-empty page is shown.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_questionnaire_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("调查问卷");
        RANDOM_FLAG = new Random().nextInt(10000);
        initAdapter();
        // Page 1 is requested before the refresh listener is attached. If it returns rows,
        // pageIndex becomes 2 and the first pull requests page 2.
        getQuestionnaireMsg(1, pageSize);
        setRefreshLayout();
    }

    private void initAdapter() {
        linearLayoutManager = new LinearLayoutManager(this);
        questionnaireRecyclerView.setLayoutManager(linearLayoutManager);
        questionnaireAdapter = new QuestionnaireAdapter(this, mDatas);
        questionnaireRecyclerView.setAdapter(questionnaireAdapter);
        questionnaireAdapter.setItemClicklistener(this);

    }


    private void setRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reads the pageIndex field at pull time, so each pull requests the next page and
                // its rows are added to those already shown.
                getQuestionnaireMsg(pageIndex, pageSize);
            }
        });
    }

    public void CloseSwipeLayout() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    /**
     * Sends pageNum and pageSize as string form parameters and appends the session id to the URL
     * as a ;JSESSIONID path parameter. The result arrives later as ResponseEvent posts tagged with
     * RANDOM_FLAG plus the list request type.
     */
    private void getQuestionnaireMsg(int pageIndex, int pageSize){
        HashMap<String,String> paramter = new HashMap<>();
        paramter.put("pageNum", pageIndex + "");
        paramter.put("pageSize", pageSize + "");
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getQuestionnaireList+";JSESSIONID="+ JJApp.getInstance().getJESSIONID(),
                QuestionnaireListActivity.this, paramter, RANDOM_FLAG + ConfigUrl.Type.getQuestionnaireList);
    }

    @Override
    public void itemClick(QuestionnaireListBean item) {
        jumpToQuestion(item);
    }

    private void jumpToQuestion(QuestionnaireListBean data){
        Intent intent = new Intent();
        intent.putExtra("TAG","question_msg");
        intent.putExtra("url", data.getUrl());
        intent.setClass(QuestionnaireListActivity.this, WebH5Activity.class);
        QuestionnaireListActivity.this.startActivity(intent);
    }
    /**
     * Handles the onStart, onSuccess, onError and onFinish statuses for this instance's list
     * request. Events with any other type skip the whole switch.
     */
    @Subscribe
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.getQuestionnaireList) {
            switch (event.status) {
                // 开始请求
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                // 请求成功
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    loadingViewStopAnimation();
                    CloseSwipeLayout();
                    // event.success separates a list body from a failed call, whose message is
                    // shown as a toast.
                    if (event.success) {

                        List<QuestionnaireListBean> beans = JsonUtils.jsonToListForFastJson(event.body, QuestionnaireListBean.class);
                        // A null or empty page shows a "no more data" toast and leaves both the
                        // list and pageIndex unchanged.
                        if (beans == null ||beans.size() == 0) {
                            ToastUtils.showShort(this,"没有更多数据了...");
                        } else {
                            if (beans != null && beans.size() > 0) {
                                mDatas.addAll(beans);
                            }

                            // Compares the String form of each createDate, so the order is
                            // lexicographic: for example, "10" sorts before "9".
                            Collections.sort(mDatas, new Comparator<QuestionnaireListBean>() {
                                @Override
                                public int compare(QuestionnaireListBean o1, QuestionnaireListBean o2) {
                                    String t1 = String.valueOf(o1.getCreateDate());
                                    String t2 = String.valueOf(o2.getCreateDate());
                                    return t1.compareTo(t2);
                                }
                            });
                            setQuestionaireDatas(mDatas);
                        }
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                // 请求失败
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    CloseSwipeLayout();
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    break;
                // 下拉刷新请求结束
                case ConfigUrl.Status.onFinish:
                    CloseSwipeLayout();
                    swipeRefreshLayout.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * dataList is the full accumulated list, so its size minus the rows of the pages before the
     * current one gives the scroll target for the newest page.
     */
    private void setQuestionaireDatas(List<QuestionnaireListBean> dataList) {
        if (dataList.size() > 0) {
            iv_noData.setVisibility(View.GONE);
            questionnaireRecyclerView.setVisibility(View.VISIBLE);
            questionnaireAdapter.setDatas(dataList);
            // With pageSize 10: if page 2 brings the total to 20 rows, the target is 20 - 10 = 10.
            // If pageIndex is 3 and there are 15 rows, the result is -5, which is clamped to 0.
            int position = dataList.size() - (pageSize * (pageIndex - 1));
            if (position < 0) {
                position = 0;
            }
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
            /**
             *   设置从下面开始加载
             * */
            linearLayoutManager.setStackFromEnd(true);
            // Because pageIndex advances only here, a page that came back empty or failed is
            // requested again on the next pull.
            pageIndex++;
        } else {
            iv_noData.setVisibility(View.VISIBLE);
            questionnaireRecyclerView.setVisibility(View.GONE);
        }

    }

}
