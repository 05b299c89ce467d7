/*
 * Checks the rules that stop a study action: a live with no whiteboard, a face-checked class for a
 * user with no enrolled face, an overdue plan, and a review with no stars. Each test reaches its
 * screen through StudyBase or openLive, tries the action and waits for the toast or dialog the app
 * answers with. Where a refusal must also stop a save, the test checks the backend's request log
 * for that path.
 */
package com.belvanex.cloud.study;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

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
import org.robolectric.shadows.ShadowVideoView;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StudyRulesTest extends StudyBase {
    /**
     * Polls the latest toast text until it matches, since the toast comes only after an
     * asynchronous reply.
     */
    private void waitToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Opens a live from the study tab and returns only once its sign-up layout shows, so a tap on
     * join acts on a loaded live.
     */
    private LiveActivity openLive(int index) throws Exception {
        RecyclerView lives = list(studyTab().getView(), R.id.study_live_recyclerview);
        waitItems(lives, 3);
        tap(item(lives, index));
        LiveActivity live = (LiveActivity) follow(main);
        waitFor("sign-up state", () -> live.findViewById(R.id.joinLearnLayout).getVisibility() == View.VISIBLE);
        return live;
    }

    @Test
    public void classWithoutWhiteboardSaysSo() throws Exception {
        // The third live, an ended one, has no whiteboard, so page 2 answers with a toast.
        LiveActivity live = openLive(2);
        page(live, R.id.live_viewpager, 2);
        waitToast("该直播未开启白板");
    }

    @Test
    public void userWithoutEnrolledFaceIsTurnedAwayFromFaceCheckedClass() throws Exception {
        // The user's faceStatus is left as seeded, unlike the tests that set it to enrolled, so
        // joining the face-checked first live shows the tip.
        LiveActivity live = openLive(0);
        tap(live.findViewById(R.id.tv_joinLearn));
        waitFor("face tip", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("人脸提示", text(tip.getWindow().getDecorView(), R.id.tipsTitle));
        tap(tip.findViewById(R.id.tv_ok));
        // Confirming the tip closes the live screen.
        assertTrue(live.isFinishing());
    }

    @Test
    public void overduePlanCannotBeJoinedNorStudied() throws Exception {
        StudyPlanListActivity plans = (StudyPlanListActivity) workCloudTile("学习计划");
        // Page 2 of the plan list holds the overdue plans.
        RecyclerView overdue = list(page(plans, R.id.training_plan_viewpager, 2).getView(), R.id.plan_recyclerview);
        waitItems(overdue, 1);
        tap(item(overdue, 0));
        StudyPlanDetailActivity plan = (StudyPlanDetailActivity) follow(plans);
        waitFor("sign-up state", () -> plan.findViewById(R.id.join_study_layout).getVisibility() == View.VISIBLE);
        tap(plan.findViewById(R.id.join_study_tv));
        // Joining is refused by toast, and a lesson tap below is refused too, since the plan stays
        // unjoined.
        waitToast("已结束，不可加入学习");
        RecyclerView stages = planStages(plan, 1);
        RecyclerView lessons = item(stages, 0).findViewById(R.id.item_plan_catalogue_rv);
        waitItems(lessons, 1);
        tap(item(lessons, 0));
        waitToast("请先加入学习");
        // No study-record save was ever requested.
        assertFalse(received("/cloudTraining/studyrecord/save"));
    }

    @Test
    public void planProgressIsHowFarItsVideosWereWatched() throws Exception {
        // 5 of the 30 minutes of 高效沟通技巧, one of the plan's three courses: 16% of it, 5% of the plan.
        StudyPlanDetailActivity plan = joinStudyPlan(0);
        RecyclerView stages = planStages(plan, 2);
        RecyclerView lessons = item(stages, 0).findViewById(R.id.item_plan_catalogue_rv);
        waitItems(lessons, 2);
        tap(item(lessons, 0));
        ShadowVideoView player = shadowOf((VideoView) plan.findViewById(R.id.course_videoview));
        assertEquals("https://files.example/training/cl1.mp4", player.getVideoURIString());
        // The decoder is a device: the video is 30 minutes long and the user stops at 5.
        player.setDuration(1_800_000);
        player.getOnPreparedListener().onPrepared(new MediaPlayer());
        ((VideoView) plan.findViewById(R.id.course_videoview)).seekTo(300_000);
        plan.onBackPressed();
        waitFor("study record", () -> backend.table("studyRecords").size() == 1);
        assertEquals(List.of(1800, 300), List.of(backend.table("studyRecords").get(0).get("effectiveStudyTime"), backend.table("studyRecords").get(0).get("thisStudyTime")));
        // plans is the list screen joinStudyPlan kept; moving to page 1 and back to 0 brings back
        // the open list with its progress.
        page(plans, R.id.training_plan_viewpager, 1);
        RecyclerView open = list(page(plans, R.id.training_plan_viewpager, 0).getView(), R.id.plan_recyclerview);
        waitFor("progress", () -> "5%".equals(text(item(open, 0), R.id.item_plan_progress)));
    }

    @Test
    public void courseReviewNeedsAtLeastOneStar() throws Exception {
        CourseDetailActivity course = openCourse(1);
        tap(course.findViewById(R.id.evaluate_iv));
        PublishEvaluateActivity review = (PublishEvaluateActivity) follow(course);
        // Publishing with the rating left at zero stars gives the toast and sends no saveComment.
        tap(review.findViewById(R.id.right_tv));
        waitToast("评价最低一星哦");
        assertFalse(received("/cloudTraining/classManagement/saveComment"));
    }
}
