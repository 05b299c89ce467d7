/*
 * Drives the study screens from tap to stored record. Each test reaches its screen through the
 * StudyBase helpers (studyTab, openCourse, joinStudyPlan, workCloudTile), taps through lists and
 * detail screens, and then checks both what the views show and what reached the test backend.
 * Replies come in on the main looper, so every check on a view, the request log (received,
 * lastRequest) or a backend table comes after a waitFor that polls until that reply has been
 * handled. Some tests change the backend's rows first, such as a user's faceStatus or ten extra
 * classes, and so set up the case they need.
 */
package com.belvanex.cloud.study;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.studybar.FaceAuthEvent;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.mine.activity.FaceCollectGuideActivity;
import com.belvanex.cloud.ui.studybar.activity.*;
import com.belvanex.cloud.ui.studybar.rtc.EventHandler;
import com.belvanex.cloud.ui.workcloud.activity.FilePreviewActivity;

import de.greenrobot.event.EventBus;

import io.agora.rtm.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StudyJobsTest extends StudyBase {
    @Test
    public void browseLivesCoursesAndClasses() throws Exception {
        // studyTab starts the main screen and taps 学吧; the fragment's one view holds both the live
        // list and the course list read below.
        View tab = studyTab().getView();
        RecyclerView lives = list(tab, R.id.study_live_recyclerview), courses = list(tab, R.id.study_course_recyclerview);
        // waitItems waits for exactly three rows, a ConcatAdapter's footer not counted, so item()
        // below reads settled rows rather than a list still filling.
        waitItems(lives, 3);
        waitItems(courses, 3);
        // Lives under way first, ended ones last; courses newest first.
        assertEquals("安全生产月度课堂", text(item(lives, 0), R.id.item_live_name_tv));
        assertEquals("Android 开发进阶", text(item(courses, 0), R.id.course_name_tv));
        // The third course's rating is read as the text the row shows, not as a number.
        assertEquals("4.5", text(item(courses, 2), R.id.course_evaluate_tv));

        tap(tab.findViewById(R.id.study_live_more));
        // follow(main) returns the screen that the tap on main started, here the live list.
        Activity liveList = follow(main);
        assertEquals(LiveListActivity.class, liveList.getClass());
        waitItems(list(liveList.getWindow().getDecorView(), R.id.live_recyclerview), 3);
        // lastRequest reads the latest logged request to that path: the live list opens on its
        // first page.
        assertTrue(lastRequest("/cloudTraining/live/findListByUserId").contains("pageNum=1"));

        tap(tab.findViewById(R.id.study_course_more));
        CourseListActivity courseList = (CourseListActivity) follow(main);
        // The category reply must be in before the pager gets its adapter; page() on a pager with
        // no adapter would have no tabs to tap.
        waitFor("categories", () -> received("/cloudTraining/setting/findOneLevelList"));
        waitFor("tabs", () -> ((ViewPager) courseList.findViewById(R.id.course_list_viewpager)).getAdapter() != null);
        // Tab index 1 is the second category; the request check below shows that its list is
        // filtered by classificationId cc2.
        RecyclerView skills = list(page(courseList, R.id.course_list_viewpager, 1).getView(), R.id.course_recyclerview);
        waitItems(skills, 1);
        assertEquals("Android 开发进阶", text(item(skills, 0), R.id.course_name_tv));
        assertTrue(lastRequest("/cloudTraining/classManagement/findListByUserId").contains("classificationId=cc2"));

        tap(courseList.findViewById(R.id.right_iv));
        // right_iv on the course list opens the search screen.
        Activity search = follow(courseList);
        assertEquals(CourseListSearchActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.et_search)).setText("沟通");
        // No search button is tapped: the results are awaited once the text alone has changed.
        RecyclerView found = list(search.getWindow().getDecorView(), R.id.course_search_recyclerview);
        waitItems(found, 1);
        assertEquals("高效沟通技巧", text(item(found, 0), R.id.course_name_tv));
        assertTrue(lastRequest("/cloudTraining/classManagement/findListByUserId").contains("keyWord=沟通"));

        // A search that finds exactly one page of ten: scrolling to its end asks for the next page, which is empty, and the ten stay.
        for (int i = 0; i < 10; i++)
            backend.insert("classes", server.Backend.map("id", "cs" + i, "companyId", "c1", "name", "安全规范 第" + i + "课", "files", "https://files.example/training/cl1.jpg",
                    "type", 1, "materialType", "0", "materialUrl", "https://files.example/training/cl1.mp4", "duration", 600, "classificationId", "cc1", "parentId", "", "createDate", "2023-05-0" + i + " 10:00:00"));
        // The first search screen is closed and a new one opened, so the ten rows inserted above
        // are fetched fresh.
        tap(search.findViewById(R.id.tv_cancel));
        tap(courseList.findViewById(R.id.right_iv));
        Activity again = follow(courseList);
        ((EditText) again.findViewById(R.id.et_search)).setText("安全规范");
        RecyclerView ten = list(again.getWindow().getDecorView(), R.id.course_search_recyclerview);
        waitItems(ten, 10);
        // Scrolls one list height at a time, at most twenty times, and stops as soon as the list
        // can't scroll further down; each idle lets layout and scroll listeners run.
        for (int i = 0; i < 20 && ten.canScrollVertically(1); i++) {
            ten.scrollBy(0, ten.getHeight());
            idle(50);
        }
        // Reaching the end of ten rows asks for page 2.
        waitFor("next page", () -> lastRequest("/cloudTraining/classManagement/findListByUserId").contains("pageNum=2"));
        // Either the footer's all-loaded text or a count below eleven ends the wait; the checks
        // after it then require the list to stay visible with exactly eleven rows.
        waitFor("its reply", () -> withText(again.getWindow().getDecorView(), "已经全部加载完毕") != null || ten.getAdapter().getItemCount() < 11);
        assertEquals(View.VISIBLE, again.findViewById(R.id.course_search_recyclerview).getVisibility());
        assertEquals(10 + 1, ten.getAdapter().getItemCount()); // the ten rows and the footer
    }

    @Test
    public void joinLiveClassWithVideoWhiteboardAndChat() throws Exception {
        backend.find("users", "id", "u1").put("faceStatus", "2"); // a user whose face is enrolled
        View tab = studyTab().getView();
        List<String> joined = new ArrayList<>(), heard = new ArrayList<>();
        // A dynamic proxy stands in for EventHandler: only onJoinChannelSuccess is recorded, with
        // its first argument, the channel name, and every other call returns null.
        JJApp.getInstance().registerEventHandler((EventHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{EventHandler.class}, (p, m, a) -> {
                    if (m.getName().equals("onJoinChannelSuccess")) joined.add((String) a[0]);
                    return null;
                }));
        RecyclerView lives = list(tab, R.id.study_live_recyclerview);
        waitItems(lives, 3);
        // Row 0 is the live under way, as the ordering check in the first test shows.
        tap(item(lives, 0));
        LiveActivity live = (LiveActivity) follow(main);
        waitFor("sign-up state", () -> live.findViewById(R.id.joinLearnLayout).getVisibility() == View.VISIBLE);
        tap(live.findViewById(R.id.tv_joinLearn));
        // Joining the first live joins video channel lv2, and the token request below names the
        // same channel.
        waitFor("video channel joined", () -> joined.contains("lv2"));
        assertTrue(lastRequest("/cloudTraining/live/getRtcToken").contains("cname=lv2"));
        // The class asks for a face check before watching.
        Intent face = shadowOf(live).getNextStartedActivity();
        assertEquals(FaceCollectGuideActivity.class.getName(), face.getComponent().getClassName());
        assertEquals(1, face.getIntExtra("learnType", 0));

        // Page 2 is the whiteboard; with whiteboard info present no toast appears, unlike the
        // class without one in StudyRulesTest.
        page(live, R.id.live_viewpager, 2);
        waitFor("whiteboard", () -> received("/cloudTraining/live/getWhiteBoardInfo"));
        idle(100);
        assertNull(ShadowToast.getTextOfLatestToast());

        View chat = page(live, R.id.live_viewpager, 1).getView();
        TextView watching = chat.findViewById(R.id.message_person_num);
        // The count reads one while this user is the only member of the chat channel.
        waitFor("chat joined", () -> "1人正在观看".equals(watching.getText().toString()));
        // A second RTM client, logged in as u2, joins the same channel lv2: the count goes to two,
        // and heard collects every message it receives.
        RtmClient mate = RtmClient.createInstance(live, "app", null);
        mate.login("t", "u2", null);
        RtmChannel room = mate.createChannel("lv2", new RtmChannelListener() {
            public void onMessageReceived(RtmMessage msg, RtmChannelMember from) { heard.add(msg.getText()); }
            public void onMemberJoined(RtmChannelMember m) { }
            public void onMemberLeft(RtmChannelMember m) { }
            public void onAttributesUpdated(List<RtmChannelAttribute> l) { }
            public void onMemberCountUpdated(int n) { }
        });
        room.join(null);
        waitFor("classmate counted", () -> "2人正在观看".equals(watching.getText().toString()));
        RtmMessage hello = mate.createMessage();
        // The message is JSON with userId, userName and content; the chat row shows only content
        // in the other-message view.
        hello.setText("{\"userId\":\"u2\",\"userName\":\"李华\",\"content\":\"老师好\"}");
        room.sendMessage(hello, null);
        RecyclerView messages = list(chat, R.id.recyclerview);
        waitItems(messages, 1);
        assertEquals("老师好", text(item(messages, 0), R.id.tv_other_msg));
        ((EditText) chat.findViewById(R.id.message_edittext)).setText("收到");
        // The reply sent from the chat box reaches the classmate as JSON carrying the typed text
        // in its content field.
        tap(chat.findViewById(R.id.send_tv));
        waitFor("classmate hears", () -> heard.size() == 1);
        assertTrue(heard.get(0).contains("\"content\":\"收到\""));
    }

    @Test
    public void replayOfPastClassRecordsWatchAndPunch() throws Exception {
        View tab = studyTab().getView();
        RecyclerView lives = list(tab, R.id.study_live_recyclerview);
        waitItems(lives, 3);
        // Row 2 is an ended live, which opens on its info and the replay list.
        tap(item(lives, 2));
        LiveActivity live = (LiveActivity) follow(main);
        waitFor("live info", () -> received("/cloudTraining/live/findJoinLearn"));
        // Page 3 (往期) lists the live's two replays.
        waitItems(list(page(live, R.id.live_viewpager, 3).getView(), R.id.past_recyclerview), 2);
        // Back to the first tab, and frames drawn until the slide ends: the pager then lets go of 往期's view.
        ViewPager pager = live.findViewById(R.id.live_viewpager);
        // slide holds the pager's last scroll state; -1 means no change has been seen yet.
        int[] slide = {-1};
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                slide[0] = state;
            }
        });
        page(live, R.id.live_viewpager, 0);
        // Each pass runs one computeScroll step and one 16 ms frame of looper time until the pager
        // reports SCROLL_STATE_IDLE.
        waitFor("slide ended", () -> {
            pager.computeScroll();
            idle(16);
            return slide[0] == ViewPager.SCROLL_STATE_IDLE;
        });
        // Again on 往期, its page built anew: it lists the replays again.
        RecyclerView past = list(page(live, R.id.live_viewpager, 3).getView(), R.id.past_recyclerview);
        waitItems(past, 2);
        // The first replay row shows its length as 时长：58:12.
        assertEquals("时长：58:12", text(item(past, 0), R.id.past_duration_tv));
        tap(item(past, 0));
        Activity replay = follow(live);
        // Opening a replay saves one watch record for live lv1 with watchType "2".
        waitFor("watch record", () -> backend.table("watchRecords").size() == 1);
        Map<String, Object> watch = backend.table("watchRecords").get(0);
        assertEquals("lv1", watch.get("liveId"));
        assertEquals("2", watch.get("watchType"));
        // 21 seconds of looper time pass, by which the online punch dialog shows.
        idle(21_000);
        Dialog punch = ShadowDialog.getLatestDialog();
        assertEquals("请点击打卡确认在线", text(punch.getWindow().getDecorView(), R.id.tv_punch_result));
        tap(punch.findViewById(R.id.punch_btn));
        waitFor("punch saved", () -> backend.table("punchRecords").size() == 1);
        // The punch is tied to the watch through businessRecordId.
        assertEquals(watch.get("id"), backend.table("punchRecords").get(0).get("businessRecordId"));
        // Leaving the replay closes the watch record with an end date.
        replay.onBackPressed();
        waitFor("watch ended", () -> watch.get("endDate") != null);
    }

    @Test
    public void takeDocumentCourseAndRecordStudy() throws Exception {
        // openCourse(1) opens and joins the second course, whose join request names class cl2.
        CourseDetailActivity course = openCourse(1);
        assertTrue(lastRequest("/cloudTraining/classManagement/joinLearn").contains("classId=cl2"));
        TextView read = course.findViewById(R.id.study_doc_tv);
        // A document course offers 立即阅读 instead of a player.
        assertEquals("立即阅读", read.getText().toString());
        tap(read);
        // Reading opens the file preview and saves one study record for cl2.
        assertEquals(FilePreviewActivity.class.getName(), shadowOf(course).getNextStartedActivity().getComponent().getClassName());
        waitFor("study record", () -> backend.table("studyRecords").size() == 1);
        assertEquals("cl2", backend.table("studyRecords").get(0).get("classId"));
    }

    @Test
    public void pickCatalogueItemAndChangePlaybackSpeed() throws Exception {
        CourseDetailActivity course = openCourse(0);
        // Page 1 of the course is its catalogue; idle(600) lets the page's load start before its
        // rows are counted.
        RecyclerView catalogue = list(page(course, R.id.course_viewpager, 1).getView(), R.id.catalogue_recyclerview);
        idle(600);
        waitItems(catalogue, 2);
        assertEquals("第1讲 架构与分层", text(item(catalogue, 0), R.id.course_name_tv));
        tap(item(catalogue, 0));
        // Tapping the first lecture loads its video into the course's VideoView.
        ShadowVideoView player = shadowOf((VideoView) course.findViewById(R.id.course_videoview));
        assertEquals("https://files.example/training/cl4.mp4", player.getVideoURIString());
        // The decoder is a device: this one only keeps the playback speed it is given.
        MediaPlayer decoder = new MediaPlayer() {
            PlaybackParams params = new PlaybackParams();
            @Override public PlaybackParams getPlaybackParams() { return params; }
            @Override public void setPlaybackParams(PlaybackParams p) { params = p; }
        };
        // 2,400,000 ms is 2400 s, which comes back below as effectiveStudyTime 2400.
        player.setDuration(2_400_000);
        // Handing the decoder to onPrepared gives the speed menu a player to act on.
        player.getOnPreparedListener().onPrepared(decoder);
        tap(course.findViewById(R.id.video_speed_tv));
        RecyclerView speeds = course.findViewById(R.id.speed_ry);
        waitItems(speeds, 4);
        // The third of four speeds sets 1.5.
        tap(item(speeds, 2));
        assertEquals(1.5f, decoder.getPlaybackParams().getSpeed(), 0f);
        assertEquals(View.GONE, course.findViewById(R.id.speed_layout).getVisibility());
        ((VideoView) course.findViewById(R.id.course_videoview)).seekTo(600_000);
        course.onBackPressed();
        waitFor("study record", () -> backend.table("studyRecords").size() == 1);
        Map<String, Object> rec = backend.table("studyRecords").get(0);
        // The record names the lecture cl4 as classId and course cl3 as columnId.
        assertEquals(List.of("cl4", "cl3", 2400, 600), List.of(rec.get("classId"), rec.get("columnId"), rec.get("effectiveStudyTime"), rec.get("thisStudyTime")));
    }

    @Test
    public void followStudyPlanAndStudyFromItsCatalogue() throws Exception {
        // joinStudyPlan(0) opens and joins the first open plan, sp1.
        StudyPlanDetailActivity plan = joinStudyPlan(0);
        assertTrue(lastRequest("/cloudTraining/studyplan/joinLearn").contains("studyPlanId=sp1"));
        RecyclerView stages = planStages(plan, 2);
        assertEquals("第一阶段：入职必修", text(item(stages, 0), R.id.item_plan_catalogue_name_tv));
        // Each stage row holds its own nested list of lessons.
        RecyclerView lessons = item(stages, 0).findViewById(R.id.item_plan_catalogue_rv);
        waitItems(lessons, 2);
        // The second lesson is a document: it opens the file preview, and the study record carries
        // both cl2 and the plan sp1.
        tap(item(lessons, 1));
        assertEquals(FilePreviewActivity.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
        waitFor("study record", () -> backend.table("studyRecords").size() == 1);
        assertEquals(List.of("cl2", "sp1"), List.of(backend.table("studyRecords").get(0).get("classId"), backend.table("studyRecords").get(0).get("studyPlanId")));
    }

    @Test
    public void studyPlanRandomPunchAsksForFaceCheck() throws Exception {
        backend.find("users", "id", "u1").put("faceStatus", "2"); // a user whose face is enrolled
        // joinStudyPlan(1) opens and joins the second open plan, for a user whose face is
        // enrolled.
        StudyPlanDetailActivity plan = joinStudyPlan(1);
        // 10.6 seconds of looper time pass, by which the random punch dialog shows.
        idle(10_600);
        Dialog punch = ShadowDialog.getLatestDialog();
        assertEquals("请完成人脸打卡确认在学", text(punch.getWindow().getDecorView(), R.id.position_tv));
        tap(punch.findViewById(R.id.punch_btn));
        Intent face = shadowOf(plan).getNextStartedActivity();
        assertEquals(FaceCollectGuideActivity.class.getName(), face.getComponent().getClassName());
        // learnType 2 marks a study plan's face check.
        assertEquals(2, face.getIntExtra("learnType", 0));
        // The liveness check reports a match and the user carries on.
        EventBus.getDefault().post(new FaceAuthEvent(true, 2, 2, 2));
        waitFor("punch saved", () -> backend.table("punchRecords").size() == 1);
        Map<String, Object> p = backend.table("punchRecords").get(0);
        // The punch is saved as sp3, businessType "2", faceIsSuccess "1".
        assertEquals(List.of("sp3", "2", "1"), List.of(p.get("businessRecordId"), p.get("businessType"), p.get("faceIsSuccess")));
    }

    @Test
    public void followTrainingPlanAndItsSessions() throws Exception {
        // workCloudTile opens the 培训计划 tile from the work-cloud tab.
        TrainingPlanListActivity plans = (TrainingPlanListActivity) workCloudTile("培训计划");
        // Page 0 lists the plans not yet joined.
        RecyclerView notJoined = list(page(plans, R.id.training_plan_viewpager, 0).getView(), R.id.plan_recyclerview);
        waitItems(notJoined, 2);
        assertEquals("管理者领导力训练营", text(item(notJoined, 0), R.id.item_plan_name));
        tap(item(notJoined, 0));
        TrainingPlanDetailActivity plan = (TrainingPlanDetailActivity) follow(plans);
        join(plan);
        // The plan's catalogue groups sessions by day; the second day's row holds a nested list
        // with one session.
        RecyclerView days = list(page(plan, R.id.course_viewpager, 1).getView(), R.id.plan_catalogue_recyclerview);
        idle(600);
        waitItems(days, 2);
        assertEquals("2024-05-10", text(item(days, 0), R.id.group_name_tv));
        RecyclerView sessions = item(days, 1).findViewById(R.id.group_rv);
        waitItems(sessions, 1);
        // A session that has not begun shows 未开始.
        assertEquals(List.of("团队激励", "未开始"), List.of(text(item(sessions, 0), R.id.offline_course_name), text(item(sessions, 0), R.id.offline_course_status)));
        // Back on the list screen, page 1 lists one plan.
        RecyclerView ongoing = list(page(plans, R.id.training_plan_viewpager, 1).getView(), R.id.plan_recyclerview);
        waitItems(ongoing, 1);
    }

    @Test
    public void reviewCourse() throws Exception {
        // openCourse(2) opens and joins the third course; join() has waited until evaluate_iv
        // shows.
        CourseDetailActivity course = openCourse(2);
        tap(course.findViewById(R.id.evaluate_iv));
        PublishEvaluateActivity review = (PublishEvaluateActivity) follow(course);
        assertEquals("高效沟通技巧", text(review.getWindow().getDecorView(), R.id.class_name_tv));
        ((RatingBar) review.findViewById(R.id.evaluate_rating_bar)).setRating(4);
        ((EditText) review.findViewById(R.id.evaluate_edit)).setText("例子贴近工作");
        tap(review.findViewById(R.id.right_tv));
        // Publishing finishes the review screen.
        waitFor("published", () -> review.isFinishing());
        assertTrue(lastRequest("/cloudTraining/classManagement/saveComment").contains("star=4.0"));
        // Page 1 of the course lists reviews: a header row and three reviews, four rows in all.
        RecyclerView reviews = list(page(course, R.id.course_viewpager, 1).getView(), R.id.comment_recyclerview);
        idle(600);
        waitItems(reviews, 4);
        // The header counts three reviews and shows the new average and the user's own text.
        assertEquals(List.of("全部评价(3)", "4.3", "例子贴近工作"), List.of(text(item(reviews, 0), R.id.all_evaluate_title),
                text(item(reviews, 0), R.id.all_evaluate_value), text(item(reviews, 0), R.id.my_evaluate_content)));
    }
}
