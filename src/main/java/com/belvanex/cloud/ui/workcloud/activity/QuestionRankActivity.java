/*
 * Shows a checkable list of position levels and returns the user's checks to the caller. initData
 * reads earlier selections from the "ranList" extra, builds the adapter with them and posts a
 * request for the position settings. The reply comes back through the event bus to
 * onResponseEvent, which either fills the adapter or shows the empty image. The adapter reports
 * each check change to onItemCheck, which keeps questionLevelList current, and confirm returns
 * that list as the "questionLevelList" extra with RESULT_OK.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.belvanex.cloud.models.workcloud.QuestionRankBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.workcloud.adapter.QuestionRankAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 选择职级- 加载控件动画
 */

public class QuestionRankActivity extends BaseActivity implements QuestionRankAdapter.OnItemCheckListener {
    public static final String TAG = "QuestionRankActivity";
    @BindView(R.id.rank_recyclerview)
    RecyclerView rank_recyclerview;
    @BindView(R.id.rank_confirm)
    TextView rank_confirm;

    //保存选中职级
    private List<Integer> questionLevelList;
    //传入的已选职级
    private List<Integer> questionLevelSelectedList;
    private QuestionRankAdapter questionRankAdapter;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;
    @BindView(R.id.title_tv)
    TextView title_tv;

    @Override
    public int getLayoutId() {
        return R.layout.question_rank;
    }

    /**
     * Opts into the event bus; onResponseEvent relies on it to receive the position-settings
     * reply.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("选择职级");
        // 获取传过来的已选职级
        if (getIntent() != null) {
            // The extra is cast to a list of integers without a check; a missing extra gives null,
            // which is replaced below with an empty list so the adapter still gets a list.
            questionLevelSelectedList = (List<Integer>) getIntent().getSerializableExtra("ranList");
            if (questionLevelSelectedList == null)
                questionLevelSelectedList = new ArrayList<>();

        }
        // The adapter is built before the request so the reply has an adapter to fill;
        // questionLevelList starts empty whatever selections were passed in.
        initAdapter();
        findPositionSettings();
        questionLevelList = new ArrayList<>();
    }

    private void initAdapter() {
        rank_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        questionRankAdapter = new QuestionRankAdapter(this, questionLevelSelectedList);
        rank_recyclerview.setAdapter(questionRankAdapter);
        questionRankAdapter.setOnItemCheckListener(this);
    }


    private void findPositionSettings() {
        // Without a user profile no request is sent, so the list stays empty and no loading
        // animation starts.
        if (JJApp.getInstance().getPersonaInfoBean() == null) return;
        HashMap params = new HashMap<>();
        params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        } else {
            params.put("companyId", "");
        }
        // The session id is added to the URL as a ";JSESSIONID=" path parameter; the type tag lets
        // onResponseEvent pick this reply out of the bus events.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.findPositionSettings + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                JJApp.getContext(), params, ConfigUrl.Type.findPositionSettings);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Events for any other request type are ignored.
        if (event.type == ConfigUrl.Type.findPositionSettings) {
            switch (event.status) {
                case ConfigUrl.Status.onStart://启动动画
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess://返回信息
                    loadingViewStopAnimation();
                    if (event.success) {
                        QuestionRankBean questionRankBean = JsonUtils.jsonToObjectForFastJson(event.body, QuestionRankBean.class);

                        // The list is shown only when the parsed bean has at least one level; a
                        // failed parse, a null list or an empty list all hide the confirm button
                        // and show the no-data image.
                        if (questionRankBean != null && questionRankBean.getLevelList() != null && questionRankBean.getLevelList().size() != 0) {
                            rank_recyclerview.setVisibility(View.VISIBLE);
                            rank_confirm.setVisibility(View.VISIBLE);
                            iv_noData.setVisibility(View.GONE);
                            // The levels are reversed in place before display, so adapter position
                            // 0 is the last level in the response; for levels A, B, C the rows
                            // read C, B, A.
                            Collections.reverse(questionRankBean.getLevelList());
                            questionRankAdapter.setRankBeanList(questionRankBean.getLevelList());
                        } else {
                            rank_recyclerview.setVisibility(View.GONE);
                            rank_confirm.setVisibility(View.GONE);
                            iv_noData.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // A reply with success false shows the server's message and leaves the
                        // list as it was.
                        ToastUtils.showShort(JJApp.getContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError://返回错误信息
                    loadingViewStopAnimation();
                    ToastUtils.showShort(JJApp.getContext(), getResources().getString(R.string.module_service_requestServerFailed));
                    break;
                case ConfigUrl.Status.onFinish://隐藏动画
                    loadingViewStopAnimation();
                    break;
            }
        }
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.rank_confirm)
    public void confirm() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The list holds adapter positions as reported to onItemCheck, in the order they were
        // checked, not level values.
        bundle.putSerializable("questionLevelList", (Serializable) questionLevelList);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        QuestionRankActivity.this.finish();
    }

    /**
     * Adds a position once when it is checked and removes it when it is unchecked; checking 2,
     * then 0, then unchecking 2 leaves [0].
     */
    @Override
    public void onItemCheck(int position, boolean ischeck) {
        if (ischeck) {//选中
            if (!questionLevelList.contains(position))
                questionLevelList.add(position);
        } else {//未选中
            if (questionLevelList.contains(position)) {
                Iterator<Integer> it = questionLevelList.iterator();
                while (it.hasNext()) {
                    // it.next() is unboxed before the comparison, so values are compared, not
                    // Integer references.
                    if (it.next() == position)
                        it.remove();
                }
            }
        }
    }
}
