package com.belvanex.cloud.study;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.studybar.activity.CourseDetailActivity;
import com.belvanex.cloud.ui.studybar.activity.LiveActivity;
import com.belvanex.cloud.ui.studybar.activity.PublishEvaluateActivity;
import com.belvanex.cloud.ui.studybar.activity.StudyPlanDetailActivity;
import com.belvanex.cloud.ui.studybar.activity.StudyPlanListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class StudyRulesTest extends StudyBase {
    private void waitToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private LiveActivity openLive(int index) throws Exception {
        RecyclerView lives = list(studyTab().getView(), R.id.study_live_recyclerview);
        waitItems(lives, 3);
        item(lives, index).performClick();
        LiveActivity live = (LiveActivity) follow(main);
        waitFor("sign-up state", () -> live.findViewById(R.id.joinLearnLayout).getVisibility() == View.VISIBLE);
        return live;
    }

    @Test
    public void classWithoutWhiteboardSaysSo() throws Exception {
        LiveActivity live = openLive(2);
        page(live, R.id.live_viewpager, 2);
        waitToast("该直播未开启白板");
    }

    @Test
    public void userWithoutEnrolledFaceIsTurnedAwayFromFaceCheckedClass() throws Exception {
        backend.find("users", "id", "u1").put("faceStatus", "1");
        LiveActivity live = openLive(0);
        live.findViewById(R.id.tv_joinLearn).performClick();
        waitFor("face tip", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("人脸提示", text(tip.getWindow().getDecorView(), R.id.tipsTitle));
        tip.findViewById(R.id.tv_ok).performClick();
        assertTrue(live.isFinishing());
    }

    @Test
    public void overduePlanCannotBeJoinedNorStudied() throws Exception {
        signedIn("13800000001");
        StudyPlanListActivity plans = start(StudyPlanListActivity.class, new android.content.Intent());
        RecyclerView overdue = list(page(plans, R.id.training_plan_viewpager, 2).getView(), R.id.plan_recyclerview);
        waitItems(overdue, 1);
        item(overdue, 0).performClick();
        StudyPlanDetailActivity plan = (StudyPlanDetailActivity) follow(plans);
        waitFor("sign-up state", () -> plan.findViewById(R.id.join_study_layout).getVisibility() == View.VISIBLE);
        plan.findViewById(R.id.join_study_tv).performClick();
        waitToast("已结束，不可加入学习");
        RecyclerView stages = list(page(plan, R.id.course_viewpager, 1).getView(), R.id.plan_catalogue_recyclerview);
        idle(600);
        waitItems(stages, 1);
        RecyclerView lessons = item(stages, 0).findViewById(R.id.item_plan_catalogue_rv);
        waitItems(lessons, 1);
        item(lessons, 0).performClick();
        waitToast("请先加入学习");
        assertFalse(received("/cloudTraining/studyrecord/save"));
    }

    @Test
    public void courseReviewNeedsAtLeastOneStar() throws Exception {
        RecyclerView courses = list(studyTab().getView(), R.id.study_course_recyclerview);
        waitItems(courses, 3);
        item(courses, 1).performClick();
        CourseDetailActivity course = (CourseDetailActivity) follow(main);
        waitFor("sign-up state", () -> course.findViewById(R.id.join_study_layout).getVisibility() == View.VISIBLE);
        course.findViewById(R.id.join_study_tv).performClick();
        waitFor("joined", () -> course.findViewById(R.id.evaluate_iv).getVisibility() == View.VISIBLE);
        course.findViewById(R.id.evaluate_iv).performClick();
        PublishEvaluateActivity review = (PublishEvaluateActivity) follow(course);
        review.findViewById(R.id.right_tv).performClick();
        waitToast("评价最低一星哦");
        assertFalse(received("/cloudTraining/classManagement/saveComment"));
    }
}
