/*
 * Builds the study bar home screen: a live list and a two-column course grid, fetched together in
 * one request, each with a button that opens its full list screen. initData sets a white status
 * bar, picks the random tag, creates both adapters and sends the request. The event-bus handler
 * matches replies by that tag, runs the loading animation from start to error or finish, and fills
 * the sections. A publish-evaluation event picks a new tag and reloads 300 ms later.
 */
package com.belvanex.cloud.ui.studybar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.studybar.PublishEvaluateEvent;
import com.belvanex.cloud.models.studybar.StudyBarBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.studybar.activity.CourseListActivity;
import com.belvanex.cloud.ui.studybar.activity.LiveListActivity;
import com.belvanex.cloud.ui.studybar.adapter.StudyBarCourseAdapter;
import com.belvanex.cloud.ui.studybar.adapter.StudyBarLiveAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.StatusBarUtil;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Random;

public class StudyBarFragment extends BaseFragment {
    private final static String TAG = StudyBarFragment.class.getSimpleName();
    @BindView(R.id.study_live_more)
    TextView study_live_more;
    @BindView(R.id.study_course_more)
    TextView study_course_more;

    @BindView(R.id.study_live_recyclerview)
    RecyclerView study_live_recyclerview;
    @BindView(R.id.study_course_recyclerview)
    RecyclerView study_course_recyclerview;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;
    @BindView(R.id.sv_study)
    NestedScrollView sv_study;

    @BindView(R.id.study_main_layout)
    LinearLayout study_main_layout;
    @BindView(R.id.study_live_layout)
    LinearLayout study_live_layout;
    @BindView(R.id.study_course_layout)
    LinearLayout study_course_layout;

    @BindView(R.id.center_divider)
    View center_divider;


    private StudyBarLiveAdapter liveAdapter;
    private StudyBarCourseAdapter courseAdapter;

    /**
     * Tag of the latest request: a random value in 0..9999 that is added to the request type. It
     * is chosen again before each reload, so replies to a superseded request are ignored.
     */
    private int RANDOM_FLAG;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_bar;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //状态栏颜色
        StatusBarUtil.setStatusBarColor(getActivity(), R.color.white);
        // The tag must be set before the request is sent, because the reply handler compares
        // against it.
        RANDOM_FLAG = new Random().nextInt(10000);
        sv_study.smoothScrollTo(0, 0);
        initAdapter();
        getLivesAndCourse();
    }

    private void getLivesAndCourse() {
        HashMap<String, Object> params = new HashMap<>();
        // userId and companyId are sent only when the user info, and for companyId its company,
        // exist.
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.findAllList, getContext(), params, RANDOM_FLAG + ConfigUrl.Type.findAllList);
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        liveAdapter = new StudyBarLiveAdapter(getContext());
        study_live_recyclerview.setLayoutManager(layoutManager);
        // With nested scrolling off, both lists scroll together with the outer NestedScrollView
        // instead of on their own.
        study_live_recyclerview.setNestedScrollingEnabled(false);
        study_live_recyclerview.setAdapter(liveAdapter);

        // Courses are laid out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
        courseAdapter = new StudyBarCourseAdapter(getContext());
        study_course_recyclerview.setLayoutManager(gridLayoutManager);
        study_course_recyclerview.setNestedScrollingEnabled(false);
        study_course_recyclerview.setAdapter(courseAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.findAllList) {
            switch (event.status) {
                // onStart starts the loading view, and both onError and onFinish stop it. A
                // success status with success false shows the server message and falls back to the
                // no-data view.
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        final StudyBarBean studyBarBean = JsonUtils.jsonToObjectForFastJson(event.data, StudyBarBean.class);
                        setLiveAndCourse(studyBarBean);
                    } else {
                        ToastUtils.showShort(getContext(), event.msg);
                        setLiveAndCourse(null);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.request_failed));
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }
        }

    }

    @OnClick(R.id.study_live_more)
    public void gotoLiveMore() {
        Intent intent = new Intent(getContext(), LiveListActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.study_course_more)
    public void gotoCourseMore() {
        Intent intent = new Intent(getContext(), CourseListActivity.class);
        getActivity().startActivity(intent);
    }

    private void setLiveAndCourse(StudyBarBean studyBarBean) {
        // Each section is shown only when its list is non-empty, and the divider follows the live
        // section. Example: an empty live list with 3 classes shows only the course grid, without
        // the divider.
        if (studyBarBean != null) {
            iv_noData.setVisibility(View.GONE);
            study_main_layout.setVisibility(View.VISIBLE);

            if (studyBarBean.getLiveList() != null && studyBarBean.getLiveList().size() > 0) {
                study_live_layout.setVisibility(View.VISIBLE);
                liveAdapter.setLiveBeans(studyBarBean.getLiveList());
                center_divider.setVisibility(View.VISIBLE);
            } else {
                study_live_layout.setVisibility(View.GONE);
                center_divider.setVisibility(View.GONE);
            }

            if (studyBarBean.getClassList() != null && studyBarBean.getClassList().size() > 0) {
                study_course_layout.setVisibility(View.VISIBLE);
                courseAdapter.setCourseBeans(studyBarBean.getClassList());
            } else {
                study_course_layout.setVisibility(View.GONE);
            }
            // Posted so that the scroll reset runs after the view has taken the new content, which
            // leaves the screen at the top.
            sv_study.post(new Runnable() {
                @Override
                public void run() {
                    sv_study.scrollTo(0,0);
                    sv_study.smoothScrollTo(0,0);
                }
            });
            // When both sections ended up hidden, the screen shows the no-data image instead of an
            // empty layout.
            if (study_live_layout.getVisibility() == View.GONE && study_course_layout.getVisibility() == View.GONE) {
                iv_noData.setVisibility(View.VISIBLE);
                study_main_layout.setVisibility(View.GONE);
            }

        } else {
            iv_noData.setVisibility(View.VISIBLE);
            study_main_layout.setVisibility(View.GONE);
        }
    }

    /*
     * 收到发布评价事件后重新获取数据
     * */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPublishEvent(PublishEvaluateEvent event) {
        // After 300 ms, a fresh tag is picked and both lists are reloaded, so only the reply to
        // this reload is handled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RANDOM_FLAG = new Random().nextInt(10000);
                getLivesAndCourse();
            }
        }, 300L);
    }

}
