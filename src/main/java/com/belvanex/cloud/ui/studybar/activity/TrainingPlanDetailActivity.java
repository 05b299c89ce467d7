/*
 * Shows one training plan, read from the planBean intent extra. The screen has the plan's image as
 * the header background, three tabs of detail, catalogue and evaluation fragments, and a join
 * button that is replaced by an evaluate icon. initData builds the fragments and pager, passes the
 * plan id to each fragment, and then asks the server whether the user has already joined. Requests
 * go out through OkGoManager and their answers come back as ResponseEvent on the event bus, where
 * onResonseEvent matches them by type code. Each type code is offset by a per-instance random
 * number, so two open copies of this screen do not react to each other's responses.
 */
package com.belvanex.cloud.ui.studybar.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.studybar.TrainingPlanItemBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.studybar.fragment.CourseBriefFragment;
import com.belvanex.cloud.ui.studybar.fragment.EvaluateDetailFragment;
import com.belvanex.cloud.ui.studybar.fragment.TraningPlanCatalogueFragment;
import com.belvanex.cloud.utils.ClickUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainingPlanDetailActivity extends BaseActivity {

    private final static String TAG = TrainingPlanDetailActivity.class.getSimpleName();
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.back_rl)
    RelativeLayout back_rl;

    @BindView(R.id.course_video_layout)
    RelativeLayout course_video_layout;
    @BindView(R.id.course_tablayout)
    SmartTabLayout course_tablayout;
    @BindView(R.id.course_viewpager)
    ViewPager course_viewpager;

    @BindView(R.id.join_study_layout)
    LinearLayout join_study_layout;
    @BindView(R.id.join_study_tv)
    TextView join_study_tv;
    @BindView(R.id.evaluate_iv)
    ImageView evaluate_iv;


    private CoursePagerAdapter coursePagerAdapter;
    private CourseBriefFragment briefFragment;
    private EvaluateDetailFragment evaluateDetailFragment;
    private TraningPlanCatalogueFragment traningPlanCatalogueFragment;

    // 本页面请求类型的随机偏移量
    private int RANDOM_FLAG;

    private List<BaseFragment> fragmentList = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private TrainingPlanItemBean planItemBean;

    // planId是计划的ID
    private String planId;

    @Override
    public boolean useEventBus() {
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_training_plan_detail;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("培训计划详情");
        // nextInt(10000) gives 0 to 9999, and adding it to a ConfigUrl.Type constant gives this
        // instance's request type. For example, with an offset of 42, a status reply is handled
        // only when event.type equals 42 plus findJoinTrainingPlanLearn.
        RANDOM_FLAG = new Random().nextInt(10000);
        if (getIntent() != null) {
            TrainingPlanItemBean itemBean = (TrainingPlanItemBean) getIntent().getSerializableExtra("planBean");
            planItemBean = itemBean;
            // Without the extra, planId stays null, the fragments receive a null classId, and the
            // header keeps its layout background.
            if (planItemBean != null) {
                planId = planItemBean.getId();
                setLiveBg(planItemBean.getFiles());
            }
        }

        // Fragments and pager are set up before the arguments below are attached, and the
        // join-status query goes out last, once the tabs exist.
        initFragement();
        initAdapter();

        // The detail and evaluation tabs both get the plan id plus moduleType training_plan; the
        // catalogue tab gets only the plan id.
        if (null != briefFragment) {
            Bundle bundle = new Bundle();
            bundle.putString("classId", planId);
            bundle.putString("moduleType", "training_plan");
            briefFragment.setArguments(bundle);
        }

        if (null != evaluateDetailFragment) {
            Bundle bundle = new Bundle();
            bundle.putString("classId", planId);
            bundle.putString("moduleType", "training_plan");
            evaluateDetailFragment.setArguments(bundle);
        }

        if (null != traningPlanCatalogueFragment) {
            Bundle bundle = new Bundle();
            bundle.putString("classId", planId);
            traningPlanCatalogueFragment.setArguments(bundle);
        }

        findClassJoinLearn();
    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * evaluateDetailFragment is created before the catalogue but added last, so the pager order is
     * detail, catalogue, evaluation, which matches the titles below.
     */
    private void initFragement() {
        briefFragment = new CourseBriefFragment();
        evaluateDetailFragment = new EvaluateDetailFragment();
        fragmentList.add(briefFragment);

        traningPlanCatalogueFragment = new TraningPlanCatalogueFragment();
        fragmentList.add(traningPlanCatalogueFragment);
        fragmentList.add(evaluateDetailFragment);

        titles.add("详情");
        titles.add("目录");
        titles.add("评价");
    }

    private void initAdapter() {
        coursePagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), TrainingPlanDetailActivity.this, fragmentList);
        course_viewpager.setOffscreenPageLimit(1);
        course_viewpager.setAdapter(coursePagerAdapter);
        course_viewpager.setCurrentItem(0);
        course_tablayout.setViewPager(course_viewpager);
    }

    @OnClick(R.id.back_rl)
    public void backLayout() {
        // When ClickUtils.isCustomClickable reports true for this view id and a 1000 ms window,
        // the tap is dropped and the screen stays open.
        if (ClickUtils.isCustomClickable(R.id.back_rl, 1000)) {
            return;
        }
        back();
    }


    @OnClick(R.id.join_study_tv)
    public void onJoinStudy() {
        joinStudy();
    }



    @OnClick(R.id.evaluate_iv)
    public void gotoEvaluate() {
        // planItemBean is set only from the planBean extra in initData, so this needs that extra;
        // the whole bean goes to PublishEvaluateActivity along with its id and the module type.
        Intent intent = new Intent(this, PublishEvaluateActivity.class);
        intent.putExtra("classId", planItemBean.getId());
        intent.putExtra("moduleType", "training_plan");
        intent.putExtra("plan", planItemBean);
        startActivity(intent);
    }




    /**
     * Posts planId, and companyId only when the personal info and its company are both present;
     * the reply arrives in onResonseEvent under the offset find type code.
     */
    private void findClassJoinLearn() {
        HashMap<String, Object> params = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        }
        params.put("planId", planId);//培训计划的id

        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.findJoinTrainingPlanLearn, this, params, RANDOM_FLAG + ConfigUrl.Type.findJoinTrainingPlanLearn);
    }


    public void joinStudy() {
        // Hidden at once so the button cannot be tapped again while the request is pending; both
        // the success and error branches of the response show it again.
        join_study_layout.setVisibility(View.GONE);
        HashMap<String, Object> params = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        }
        params.put("planId", planId);//培训计划的id

        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.joinTrainingPlanLearn, this, params, RANDOM_FLAG + ConfigUrl.Type.joinTrainingPlanLearn);
    }


    /**
     * Runs on the main thread, so it can change views directly. Events whose type matches neither
     * offset code, or whose status is neither onSuccess nor onError, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResonseEvent(ResponseEvent event) {
        // 查询开始学习状态的回调
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.findJoinTrainingPlanLearn) {
            // For the status query, the layout is shown whenever the server answered. The join
            // button is swapped for the evaluate icon only when signupDatas is 1; optInt yields 0
            // for a missing key, so in that case the join button stays.
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    join_study_layout.setVisibility(View.VISIBLE);
                    if (event.success) {
                        if (!TextUtils.isEmpty(event.data)) {
                            try {
                                JSONObject dataObj = new JSONObject(event.data);
                                // signupDatas == 1 时隐藏报名，显示评价
                                int signupSatts = dataObj.optInt("signupDatas");
                                if (signupSatts == 1) {
                                    join_study_tv.setVisibility(View.GONE);
                                    evaluate_iv.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A successful reply with empty data shows the server's message
                            // instead of changing the buttons.
                            ToastUtils.showShort(this, event.msg);
                        }

                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    // A network failure also shows the layout again, leaving the join button in
                    // place so the user can try again.
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    join_study_layout.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // 开始学习状态的回调
        else if (event.type == RANDOM_FLAG + ConfigUrl.Type.joinTrainingPlanLearn) {
            // After joining, a successful reply swaps the join button for the evaluate icon; a
            // refused one keeps the join button and shows the server's message.
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    join_study_layout.setVisibility(View.VISIBLE);
                    if (event.success) {
                        join_study_tv.setVisibility(View.GONE);
                        evaluate_iv.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    join_study_layout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Loads through a custom ViewTarget because the image becomes the background of a
     * RelativeLayout rather than the content of an ImageView. Glide.with(this) ties the request to
     * this activity's lifecycle, and a null or empty URL skips loading entirely.
     */
    private void setLiveBg(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(this).load(imgUrl).into(new ViewTarget<View, Drawable>(course_video_layout) {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    course_video_layout.setBackground(resource);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // System back and the back_rl tap both end in finish through back.
        back();
    }

    private void back() {
        finish();
    }


    /**
     * Works like the list screens' adapters: getPageTitle reads the activity's titles, so
     * fragments and titles must line up index by index.
     */
    class CoursePagerAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments;
        private Context context;


        public CoursePagerAdapter(FragmentManager fragmentManager, Context context, List<BaseFragment> fragments) {
            super(fragmentManager);
            this.context = context;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return null == fragments ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
