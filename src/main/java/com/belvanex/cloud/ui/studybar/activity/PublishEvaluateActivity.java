/*
 * Lets the user rate and review a course, study plan or training plan, and fills the form with the
 * review they already left. initData reads the target id, the module type and an optional display
 * bean from the intent, attaches the text and rating listeners, then asks the server for the
 * user's current comment. Loading and saving both go through OkGoManager.doPostV4, and the replies
 * come back as ResponseEvent posts on EventBus, which onResonseEvent tells apart by adding the
 * per-instance RANDOM_FLAG to the request type. moduleType picks both the URL and the id parameter
 * name, and getMyEvaluate and publishEvaluate use the same if chain, so the load and the save
 * always address the same kind of target. A successful save posts PublishEvaluateEvent and closes
 * the screen.
 */
package com.belvanex.cloud.ui.studybar.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.studybar.ClassItemBean;
import com.belvanex.cloud.models.studybar.CourseevaluateBean;
import com.belvanex.cloud.models.studybar.PublishEvaluateEvent;
import com.belvanex.cloud.models.studybar.TrainingPlanItemBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.ClickUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Random;

public class PublishEvaluateActivity extends BaseActivity {
    private static final String TAG = "PublishEvaluateActivity";
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;//评论
    @BindView(R.id.class_name_tv)
    TextView classNameTv;//课程名称
    @BindView(R.id.class_lecture_tv)
    TextView classLectureTv;//讲师名字
    @BindView(R.id.evaluate_edit)
    EditText evaluateEdit;//评价编辑框
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.evaluate_rating_bar)
    RatingBar evaluateRatingBar;//评分
    @BindView(R.id.evaluate_desc_tv)
    TextView evaluateDescTv;//评分描述
    @BindView(R.id.course_layout)
    LinearLayout course_layout;

    /**
     * Set once in initData to a value from 0 to 9999 and added to each ConfigUrl.Type code sent
     * with a request, so onResonseEvent only matches replies to this instance's own requests; e.g.
     * with 42 the save reply carries type 42 + ConfigUrl.Type.saveComment.
     */
    private int RANDOM_FLAG;//随机数
    /**
     * Display-only sources for the course name and lecturer; when neither is passed in,
     * course_layout is hidden.
     */
    private ClassItemBean classItemBean;
    private TrainingPlanItemBean traningPlanItemBean;
    private String classId;//课程id或者学习计划id
    /**
     * training_plan is also handled; any other value, null included, sends no id parameter and
     * uses the default course URLs.
     */
    private String moduleType;//类型  course：课程类型  study_plan：学习计划类型
    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_evaluate;
    }
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("评价课程");
        right_tv.setText("发布");
        right_tv.setTextColor(getResources().getColor(R.color.blue_highlight));
        right_tv.setVisibility(View.VISIBLE);

        // nextInt(10000) gives 0 to 9999, so the offset never goes negative.
        RANDOM_FLAG = new Random().nextInt(10000);//产生随机数

        // getStringExtra and getSerializableExtra return null when an extra is missing, leaving
        // classId or moduleType null.
        if(getIntent()!=null){
            classId = getIntent().getStringExtra("classId");
            moduleType = getIntent().getStringExtra("moduleType");
            classItemBean = (ClassItemBean)getIntent().getSerializableExtra("class");
            traningPlanItemBean = (TrainingPlanItemBean)getIntent().getSerializableExtra("plan");
        }

        // classItemBean takes priority; the plan bean is only read when no class bean came in.
        if(classItemBean!=null){
            classNameTv.setText(classItemBean.getName());
            classLectureTv.setText(classItemBean.getLecturerName());
        }else if( traningPlanItemBean !=null){
            classNameTv.setText( traningPlanItemBean.getName());
            classLectureTv.setText( traningPlanItemBean.getLecturerName());
        }else {
            course_layout.setVisibility(View.GONE);
        }


        // Listeners go on before the load request, so a prefilled rating and text from
        // getMyEvaluate also refresh the description and the character count.
        initEvent();

        getMyEvaluate();
    }

    //初始化事件
    private void initEvent() {
        //监听edittext 的文字变化  200字以内
        evaluateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the chars of the whole text after each edit; from 200 chars upward every
                // further change shows the toast again, and the text itself is left as it is here.
                int currentCount = evaluateEdit.getText().toString().length();
                countTv.setText(currentCount +"");
                if(200 - currentCount<=0){
                    ToastUtils.showShort(PublishEvaluateActivity.this,"文字达到上限");
                }
            }
        });

        evaluateRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only the exact whole values 1 to 5 set a description; 0 or a fractional rating
                // such as 3.5 keeps whatever text was there before.
                if(rating==1f){
                    evaluateDescTv.setText("极差，课程很糟糕，我要吐槽");
                }
                if(rating==2f){
                    evaluateDescTv.setText("差，我对课程不满意");
                }
                if(rating==3f){
                    evaluateDescTv.setText("中评，课程很一般");
                }
                if(rating==4f){
                    evaluateDescTv.setText("良好，课程还可以");
                }
                if(rating==5f){
                    evaluateDescTv.setText("推荐，课程非常棒");
                }
            }
        });
    }

    //发布评论
    @OnClick(R.id.right_tv)
    public void onEvaluate(){
        // When ClickUtils.isCustomClickable returns true for right_tv with the 1000 argument, the
        // tap is ignored and nothing is sent.
        if(ClickUtils.isCustomClickable(R.id.right_tv, 1000)) return;
        String content = evaluateEdit.getText().toString();
        float rating = evaluateRatingBar.getRating();
        // Only the star count is checked; empty content is sent as an empty string.
        if(rating<1f){
            ToastUtils.showShort(this,"评价最低一星哦");
            return;
        }
        // The star goes out as float text, e.g. four stars becomes "4.0".
        publishEvaluate(content,rating+"");
    }

    /**
     * 获得我的评论
     */
    private void getMyEvaluate() {
        HashMap<String, Object> params = new HashMap<>();
        // userId and companyId are only added when JJApp holds a persona bean; otherwise the
        // request goes out without them.
        if(JJApp.getInstance().getPersonaInfoBean()!=null){
            params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            if(JJApp.getInstance().getPersonaInfoBean().getCompany()!=null){
                params.put("companyId",JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }
        String url = HttpRequestUrl.findCommentByUserId;
        if("course".equals(moduleType)){//课程评论
            params.put("classId", classId);
        }else if("study_plan".equals(moduleType)){//学习计划评论
            params.put("studyPlanId", classId);
            url = HttpRequestUrl.findPlanCommentByUserId;
        }else if("training_plan".equals(moduleType)){//培训计划
            params.put("planId", classId);
            url = HttpRequestUrl.findTrainingPlanCommentByUserId;
        }

        // The offset type sends the reply to the findCommentByUserId branch of onResonseEvent.
        OkGoManager.INSTANCE.doPostV4(url, this, params, RANDOM_FLAG + ConfigUrl.Type.findCommentByUserId);
    }

    /**
     * 发表评论
     */
    private void publishEvaluate(String content, String star) {
        HashMap<String, Object> params = new HashMap<>();
        if(JJApp.getInstance().getPersonaInfoBean()!=null){
            // createBy and userId both carry the same profile id.
            params.put("createBy", JJApp.getInstance().getPersonaInfoBean().getId());
            params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            if(JJApp.getInstance().getPersonaInfoBean().getCompany()!=null){
                params.put("companyId",JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }

        // Same module switch as getMyEvaluate, but choosing the save URLs; content and star are
        // added for every module type.
        String url = HttpRequestUrl.saveComment;
        if("course".equals(moduleType)){//课程评论
            params.put("classId", classId);
        }else if("study_plan".equals(moduleType)){//学习计划评论
            params.put("studyPlanId", classId);
            url = HttpRequestUrl.savePlanComment;
        }else if("training_plan".equals(moduleType)){//培训计划
            params.put("planId", classId);
            url = HttpRequestUrl.saveTrainingPlanComment;
        }

        params.put("content", content);
        params.put("star", star);


        // The reply comes back as a ResponseEvent with type RANDOM_FLAG +
        // ConfigUrl.Type.saveComment.
        OkGoManager.INSTANCE.doPostV4(url, this, params, RANDOM_FLAG + ConfigUrl.Type.saveComment);

    }

    /**
     * Runs on the main thread so it can update views; events whose type matches neither offset
     * fall through both branches and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResonseEvent(final ResponseEvent event) {
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.saveComment) {//保存评论
            switch (event.status) {
                case ConfigUrl.Status.onStart://开始

                    break;
                case ConfigUrl.Status.onSuccess://完成
                    // onSuccess means a reply arrived; event.success says whether the server
                    // accepted it, and if not its msg is shown and the screen stays open.
                    if(event.success){
                        ToastUtils.showShort(this, "发布评价成功");
                        // Tells other subscribers that a review was saved, before the activity
                        // closes.
                        EventBus.getDefault().post(new PublishEvaluateEvent());
                        finish();
                    }else{
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError://失败
                    ToastUtils.showShort(this, getResources().getString(R.string.request_failed));
                    break;
                case ConfigUrl.Status.onFinish://请求结束

                    break;
            }

        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.findCommentByUserId) {//查看我的评论
            switch (event.status) {
                case ConfigUrl.Status.onStart://开始
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess://完成
                    loadingViewStopAnimation();
                    if(event.success){
                        // An empty data string means there is no earlier review, so the form stays
                        // blank.
                        if(!TextUtils.isEmpty(event.data)){
                            CourseevaluateBean bean = JsonUtils.jsonToObjectForFastJson(event.data,CourseevaluateBean.class);
                            if(bean!=null){
                                if(!TextUtils.isEmpty(bean.getStar())){
                                    // Float.valueOf throws NumberFormatException for non-numeric
                                    // star text; setRating fires the rating listener and so
                                    // updates the description.
                                    evaluateRatingBar.setRating(Float.valueOf(bean.getStar()));
                                }
                                if(!TextUtils.isEmpty(bean.getContent())){
                                    evaluateEdit.setText(bean.getContent());
                                    // setText fires the TextWatcher, which updates the count;
                                    // moving the selection to the content length puts the cursor
                                    // after the loaded text.
                                    evaluateEdit.setSelection( bean.getContent().length());
                                }
                            }
                        }

                    }else{
                        ToastUtils.showShort(this, event.msg);
                    }

                    break;
                case ConfigUrl.Status.onError://失败
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this, getResources().getString(R.string.request_failed));

                    break;
                case ConfigUrl.Status.onFinish://请求结束
                    // onFinish stops the animation as well, whatever the outcome.
                    loadingViewStopAnimation();
                    break;
            }

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The system back key also posts PublishEvaluateEvent, whether or not a review was saved,
        // while back_rl only calls finish.
        EventBus.getDefault().post(new PublishEvaluateEvent());
    }

    @OnClick(R.id.back_rl)
    public void back(){
        finish();
    }
}
