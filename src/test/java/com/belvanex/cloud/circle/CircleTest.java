/*
 * Exercises the colleague-circle feed and the screens reached from it under Robolectric, against
 * the in-memory backend inherited from AppTest. Most tests sign in and open the feed the way a
 * user does through feed(), then tap rows, fill popups and dialogs, and wait for both the
 * on-screen result and the request or table row it should leave. A screen launched for a result is
 * started by hand with the intent its caller recorded, and its result is passed back with
 * receiveResult, because Robolectric records started activities without running them. Gallery and
 * BigGallery are content providers registered under the media authority to answer the local image
 * picker's query.
 */
package com.belvanex.cloud.circle;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.colleague.activity.*;
import com.belvanex.cloud.ui.workcloud.activity.LocationMapActivity;
import com.belvanex.cloud.view.SwipeRecyclerView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Backend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The colleague circle: the company feed and the screens it leads to. */
public class CircleTest extends AppTest {
    /**
     * Path prefix of the colleague-circle endpoints; tests append an endpoint name and match the
     * result against logged requests.
     */
    static final String P = "/cloud/app/workcircle/workCircle/";

    /** Drags a finger down a view by `dy` pixels, as a user pulls a list to refresh it. */
    public static void pull(Activity screen, View v, int dy) {
        int[] p = new int[2];
        v.getLocationInWindow(p);
        // The drag starts at the view's horizontal centre, a quarter of the way down. It moves in
        // ten steps 16 ms apart and lifts at 200 ms, so with dy 400 the moves land 40, 80 and so
        // on up to 400 px below the start. Events go through the activity, so parents such as a
        // refresh layout can intercept them as in a real drag.
        float x = p[0] + v.getWidth() / 2f, y = p[1] + v.getHeight() / 4f;
        long t = android.os.SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 16 * i, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        // Idling afterwards runs whatever the gesture posted, such as the refresh listener.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main screen's start settle (the profile refresh rebuilds its tabs): until no request has gone out for a while. */
    public static void settle(List<String> requests) throws InterruptedException {
        // Each pass records the request count, runs 300 ms of looper time, then sleeps 300 ms of
        // real time for background threads. The loop ends only after a whole pass adds no request,
        // so a steady stream of requests keeps it going.
        for (int n = -1; n != requests.size(); Thread.sleep(300)) {
            n = requests.size();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        }
    }

    /**
     * Both overloads need the id to name a TextView or a subclass, or the cast throws.
     */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The comment lines shown under a post. */
    static String comments(RecyclerView list, int pos) {
        // The comment list is looked up before visibility is checked, so the row must hold that
        // list even when it has no comments. Each shown line's text is followed by a bar: lines A
        // and B give "A|B|", and a list that is not VISIBLE gives an empty string. Only the
        // children the RecyclerView has laid out are read.
        RecyclerView c = row(list, pos).findViewById(R.id.rv_item_colleague_circle_item_commentRecycleView);
        StringBuilder out = new StringBuilder();
        if (c.getVisibility() != View.VISIBLE) return "";
        for (int i = 0; i < c.getChildCount(); i++) out.append(text(c.getChildAt(i), R.id.tv_userOne)).append('|');
        return out.toString();
    }

    static void send(String text) {
        // Writes into the newest popup window, so the comment popup must have been opened by a tap
        // just before; the text is set directly, not typed.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.et_commentContents)).setText(text);
        tap(pop.getContentView().findViewById(R.id.tv_send));
    }

    /** Picks an entry of the popup menu on screen (androidx PopupMenu shows a list in a PopupWindow). */
    static void clickMenu(String title) {
        // Idling first lets the menu's popup show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.ListView lv = find(root, android.widget.ListView.class);
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (title.equals(String.valueOf(((android.view.MenuItem) lv.getAdapter().getItem(i)).getTitle()))) {
                tapItem(lv, i);
                return;
            }
        // Titles are compared through String.valueOf, so a styled title matches by its plain text;
        // if no entry matches, the test fails here.
        fail("no menu entry " + title);
    }

    /** The first view of this type (showing this text, when given) in a view tree. */
    static <T> T find(View v, Class<T> type, String text) {
        // When text is given, the type must be a TextView or a subclass, since the cast comes
        // before the comparison. The root is checked before its children and the first match in
        // depth-first order wins; null means there is no match.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return type.cast(v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), type, text);
                if (t != null) return t;
            }
        return null;
    }

    /** The feed, opened as a user opens it: the main screen's contacts tab, then 同事圈. */
    RecyclerView feed(String mobile, int posts) throws Exception {
        // Order matters: the main screen rebuilds its tabs after the profile refresh, so the
        // office-list request is awaited and the request log settled before the contacts tab is
        // tapped.
        signedIn(mobile);
        com.belvanex.cloud.ui.MainActivity main = start(com.belvanex.cloud.ui.MainActivity.class, new Intent());
        waitFor("profile refresh", () -> received("/cloud/app/office/getThreeOfficeList"));
        settle(backend.log);
        tapTab(main, "通讯录");
        tap(main.findViewById(R.id.iv_colleagues));
        ColleagueCircleActivity a = (ColleagueCircleActivity) follow(main);
        RecyclerView list = ((SwipeRecyclerView) a.findViewById(R.id.recycle_view)).getRecyclerView();
        // The adapter holds one more row than there are posts, so with three seeded posts the wait
        // is for four rows.
        waitFor("feed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == posts + 1);
        return list;
    }

    @Test
    public void feedLikeCommentReplyDelete() throws Exception {
        RecyclerView list = feed("13800000001", 3);
        Activity a = (Activity) list.getContext();
        // Newest first; the unread comment on my own post lights the badge.
        assertEquals("移动组团建照片", text(row(list, 0), R.id.tv_colleague_circle_item_text));
        // The unread count arrives after the list, so the badge is waited for rather than asserted
        // at once.
        waitFor("badge", () -> a.findViewById(R.id.rel_noReadFlag).getVisibility() == View.VISIBLE);
        assertEquals("2", text(a, R.id.tv_noReadFlagCount));

        tap(row(list, 0).findViewById(R.id.ll_upvote));
        // After the like, the member line of that row holds the liker's name added to the earlier
        // one, and the total.
        waitFor("like shown", () -> { return text(row(list, 0), R.id.tv_item_colleague_circle_item_upVoteMember).equals("李华，张明，共2人点赞"); });

        tap(row(list, 0).findViewById(R.id.ll_comment));
        // Typed on a keyboard that composes with an emoji (U+1F970): the box drops the emoji and keeps the words.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The text goes through the box's own input connection, as a keyboard sends it, rather
        // than through setText.
        android.view.inputmethod.InputConnection keys = pop.getContentView().findViewById(R.id.et_commentContents)
                .onCreateInputConnection(new android.view.inputmethod.EditorInfo());
        keys.setComposingText("拍得真好\uD83E\uDD70", 1);
        keys.finishComposingText();
        tap(pop.getContentView().findViewById(R.id.tv_send));
        waitFor("comment shown", () -> comments(list, 0).equals("张明：拍得真好|"));

        // Reply to 王磊's comment on 李华's post.
        RecyclerView c = row(list, 2).findViewById(R.id.rv_item_colleague_circle_item_commentRecycleView);
        // Tapping a comment line opens the reply popup aimed at that comment's author; the saved
        // request then names that author in replyUserId.
        tap(c.getChildAt(0).findViewById(R.id.ll_main));
        send("谢谢");
        waitFor("reply shown", () -> comments(list, 2).equals("王磊：辛苦了！|张明 回复 王磊：谢谢|"));
        assertTrue(lastRequest(P + "saveWorkCircle").contains("replyUserId=u3"));

        // Delete my own comment (long press, menu "删除", confirm).
        RecyclerView mine = row(list, 0).findViewById(R.id.rv_item_colleague_circle_item_commentRecycleView);
        // A long press on one's own comment line opens a popup menu, and the deletion goes ahead
        // only through the alert's positive button.
        longPress(mine.getChildAt(0).findViewById(R.id.ll_main));
        clickMenu("删除");
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("comment gone", () -> comments(list, 0).isEmpty());
        // The backend is checked as well, so the comment rows for that post must be gone, not only
        // the line on screen.
        assertTrue(backend.all("workCircleComments", "workcircleId", "wc3").isEmpty());

        // Delete my own post.
        tap(row(list, 1).findViewById(R.id.ll_delete));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Deleting the post takes the row count from four down to three, and the backend row goes
        // too.
        waitFor("post gone", () -> list.getAdapter().getItemCount() == 3);
        assertNull(backend.find("workCircles", "id", "wc2"));
    }

    @Test
    public void repliesAndLikesOnMyPosts() throws Exception {
        RecyclerView list = feed("13800000001", 3);
        Activity a = (Activity) list.getContext();
        waitFor("badge", () -> a.findViewById(R.id.rel_noReadFlag).getVisibility() == View.VISIBLE);
        // With unread replies, tapping one's own avatar opens the replies-and-likes box; in
        // feedRules, with nothing unread, the same tap opens one's own posts.
        tap(a.findViewById(R.id.iv_own_headImage));
        Activity box = follow(a);
        assertEquals(ResponseOrZanActivity.class, box.getClass());
        RecyclerView rows = box.findViewById(R.id.mSwipeRecyclerView);
        // The box opens on the replies tab and lists the single new reply.
        waitFor("new replies", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals("回复/提及(1)", text(box, R.id.tv_response));
        assertEquals("点赞(1)", text(box, R.id.tv_zan));
        assertEquals("李华回复我", text(row(rows, 0), R.id.tv_title));
        assertEquals("收到", text(row(rows, 0), R.id.tv_content));

        tap(box.findViewById(R.id.tv_zan));
        // Switching to the likes tab also shows one row.
        assertEquals(1, rows.getAdapter().getItemCount());
        tap(box.findViewById(R.id.tv_response));
        pull(box, rows, 400); // pulled down: the replies are loaded again
        waitFor("all replies", () -> received(P + "findWorkCircleCommentsByUserId"));
        // Tapping a reply's text opens the post it belongs to; the request names that post's id.
        tap(row(rows, 0).findViewById(R.id.tv_content));
        Activity detail = follow(box);
        assertEquals(ResponseZanDetailActivity.class, detail.getClass());
        RecyclerView post = ((SwipeRecyclerView) detail.findViewById(R.id.mSwipeRecyclerView)).getRecyclerView();
        waitFor("post", () -> post.getAdapter().getItemCount() == 2);
        assertTrue(lastRequest(P + "findWorkCircle").contains("workCircleId=wc2"));
        assertEquals("本周五下午三点全员大会，请准时参加。", text(row(post, 0), R.id.tv_text));

        // Publishing from the detail (发布) and coming back: the post is asked for again, shown, and answers a like.
        tap(detail.findViewById(R.id.iv_compose));
        // The detail screen starts the publish screen for a result. The test launches it with the
        // recorded intent and then hands its result back, which makes the detail screen ask for
        // the post again.
        Intent toPublish = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity pub = start(PublishColleagueCircleActivity.class, toPublish);
        waitFor("upload token and video limit", () -> received("/cloud/app/file/uptoken") && received(P + "getVideoCount"));
        ((EditText) pub.findViewById(R.id.et_publish_text)).setText("会议材料已上传");
        tap(pub.findViewById(R.id.right_tv));
        waitFor("published", pub::isFinishing);
        shadowOf(detail).receiveResult(toPublish, shadowOf(pub).getResultCode(), shadowOf(pub).getResultIntent());
        waitFor("post shown again", () -> post.getAdapter().getItemCount() == 2
                && text(row(post, 0), R.id.tv_text).equals("本周五下午三点全员大会，请准时参加。"));
        tap(row(post, 0).findViewById(R.id.ll_upvote));
        waitFor("like shown", () -> text(row(post, 0), R.id.tv_upVoteMember).equals("王磊，张明，共2人点赞"));
    }

    @Test
    public void onePersonsPosts() throws Exception {
        RecyclerView list = feed("13800000001", 3);
        // Tapping a poster's avatar opens that person's posts; the request carries the poster's
        // user id.
        tap(row(list, 0).findViewById(R.id.riv_colleague_circle_item_headImage));
        Activity a = follow((Activity) list.getContext());
        assertEquals(SimpleColleageCircleActivity.class, a.getClass());
        RecyclerView posts = ((SwipeRecyclerView) a.findViewById(R.id.swipe_target)).getRecyclerView();
        waitFor("posts", () -> posts.getAdapter().getItemCount() == 2);
        assertTrue(lastRequest(P + "getListByUserId").contains("userId=u3"));
        assertEquals("移动组团建照片", text(row(posts, 0), R.id.tv_text));
        // A new adapter given these posts at the start shows them too.
        java.lang.reflect.Field shown = SimpleColleageCircleActivity.class.getDeclaredField("colleagueCircleBeanList");
        shown.setAccessible(true);
        // The screen's private list is read by reflection and copied into a new ArrayList, so the
        // new adapter does not share the list the screen keeps.
        posts.setAdapter(new com.belvanex.cloud.ui.colleague.adapter.SimpleColleagueCircleAdapter(a, new java.util.ArrayList<>((List) shown.get(a))));
        assertEquals("移动组团建照片", text(row(posts, 0), R.id.tv_text));
    }

    @Test
    public void likingTwoOfOnePersonsPostsInARowMarksEach() throws Exception {
        // The extra post by the same user gives them three posts and the feed four.
        backend.insert("workCircles", Backend.map("userId", "u3", "content", "周报已提交", "area", "", "createDate", "2024-11-19 08:00:00", "files", List.of()));
        RecyclerView list = feed("13800000001", 4);
        tap(row(list, 0).findViewById(R.id.riv_colleague_circle_item_headImage));
        Activity a = follow((Activity) list.getContext());
        RecyclerView posts = ((SwipeRecyclerView) a.findViewById(R.id.swipe_target)).getRecyclerView();
        waitFor("posts", () -> posts.getAdapter().getItemCount() == 3);
        // The second like is tapped before the first reply: each reply marks the post it was sent for.
        View first = row(posts, 0).findViewById(R.id.ll_upvote), second = row(posts, 1).findViewById(R.id.ll_upvote);
        tap(first);
        tap(second);
        waitFor("both likes shown", () -> text(row(posts, 0), R.id.tv_upVoteMember).equals("李华，张明，共2人点赞")
                && text(row(posts, 1), R.id.tv_upVoteMember).equals("张明，共1人点赞"));
        // Both posts, the seeded one and the inserted one whose id the backend assigned, must hold
        // a like by u1 with status 1. Status goes through String.valueOf, so a stored number and a
        // stored string both match.
        for (Object id : List.of("wc3", backend.find("workCircles", "content", "周报已提交").get("id")))
            assertTrue(backend.all("workCircleLikes", "workcircleId", id).stream().anyMatch(l -> "u1".equals(l.get("userId")) && "1".equals(String.valueOf(l.get("status")))));
    }

    /**
     * Permissions are granted before the tap that needs them, so no prompt interrupts the flow.
     */
    public static void grant(String... p) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(p);
    }

    @Test
    public void publishTextWithPlace() throws Exception {
        RecyclerView list = feed("13800000001", 3);
        Activity feed = (Activity) list.getContext();
        tap(feed.findViewById(R.id.tv_publishColleagueCircle));
        Activity pub = follow(feed);
        assertEquals(PublishColleagueCircleActivity.class, pub.getClass());
        // On opening, the publish screen fetches an upload token and a video limit; both requests
        // are awaited before typing.
        waitFor("upload token and video limit", () -> received("/cloud/app/file/uptoken") && received(P + "getVideoCount"));
        ((EditText) pub.findViewById(R.id.et_publish_text)).setText("周末团建报名开始了");
        assertEquals("9", text(pub, R.id.count_tv));

        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        tap(pub.findViewById(R.id.ll_current_location));
        // The map screen is started for a result; it is launched here with that intent.
        Intent toMap = shadowOf(pub).getNextStartedActivityForResult().intent;
        LocationMapActivity map = start(LocationMapActivity.class, toMap);
        RecyclerView places = map.findViewById(R.id.location_poi_list);
        // AMap's client answers the screen, its listener, with the place it found.
        com.amap.api.location.AMapLocation here = com.belvanex.cloud.workcloud.WebAppTest.fix(22.54, 113.94);
        here.setPoiName("科技园");
        here.setAddress("广东省深圳市南山区科技园路1号");
        // Calling the listener directly delivers the fix without a running location client, and
        // the first place row then shows its point-of-interest name.
        map.onLocationChanged(here);
        assertEquals("科技园", text(row(places, 0), R.id.tv_poi_title));
        tap(row(places, 0));
        // Tapping a place finishes the map screen with a result, which is passed back by hand to
        // the publish screen.
        assertTrue(map.isFinishing());
        shadowOf(pub).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        tap(pub.findViewById(R.id.right_tv));
        waitFor("published", pub::isFinishing);
        assertTrue(lastRequest(P + "publish").contains("content=周末团建报名开始了"));
        // After publishing, the feed reloads with four posts plus the extra row, the new post at
        // the top.
        waitFor("feed reloaded", () -> { return list.getAdapter().getItemCount() == 5
                && text(row(list, 0), R.id.tv_colleague_circle_item_text).equals("周末团建报名开始了"); });
    }

    @Test
    public void publishPhotoGoesThroughTheUploadService() throws Exception {
        Activity feed = (Activity) feed("13800000001", 3).getContext();
        tap(feed.findViewById(R.id.tv_publishColleagueCircle));
        Activity pub = follow(feed);
        java.lang.reflect.Field token = PublishColleagueCircleActivity.class.getDeclaredField("token");
        token.setAccessible(true);
        // Publishing needs the upload token, read by reflection from the screen's private field;
        // the checked exception is wrapped so the lambda can be polled by waitFor.
        waitFor("upload token", () -> { try { return token.get(pub) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
        // Nothing typed or picked: nothing is sent.
        tap(pub.findViewById(R.id.right_tv));
        // With no text and no media, tapping send only shows a toast.
        assertEquals("填充点东西再发布吧!", ShadowToast.getTextOfLatestToast());

        // A photo from the picker goes to the upload service with the server's token; the post carries its address.
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = pub.findViewById(R.id.rc_colleague_imgs);
        // The picker ignores opens in the first 600 ms of uptime (its double-tap guard).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The first grid cell holds the add-picture button; the dialog's choose-picture entry
        // starts the picker for a result.
        tap(row(grid, 0).findViewById(R.id.iv_addPic));
        tap(dialog().findViewById(R.id.tv_choose_pic));
        Intent picker = shadowOf(pub).getNextStartedActivityForResult().intent;
        java.io.File photo = new java.io.File(pub.getCacheDir(), "team.jpg");
        // A small file is written to the cache directory so the picker's media entry points at a
        // file that exists.
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        LocalMedia m = LocalMedia.generateLocalMedia(pub, photo.getAbsolutePath());
        // The result intent is packed with the picker library's own putIntentResult, in the same
        // form the picker returns.
        shadowOf(pub).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(List.of(m))));
        java.lang.reflect.Field files = PublishColleagueCircleActivity.class.getDeclaredField("workCircleFilesList");
        files.setAccessible(true);
        // The screen's file list fills once the upload has finished, so a non-empty list means the
        // photo went through the upload service.
        waitFor("photo uploaded", () -> { try { return !((List<?>) files.get(pub)).isEmpty(); } catch (IllegalAccessException e) { throw new AssertionError(e); } });
        ((EditText) pub.findViewById(R.id.et_publish_text)).setText("照片");
        // The send button was already tapped once in this test; forgetClicks runs before it is
        // tapped again.
        forgetClicks();
        tap(pub.findViewById(R.id.right_tv));
        waitFor("published", () -> received(P + "publish"));
        // The publish request carries the uploaded file's address on the files host.
        assertTrue(lastRequest(P + "publish").contains("https://files.example/"));
    }

    @Test
    public void onePostItsPhotosAndVideo() throws Exception {
        // The inserted video post by u2 makes four posts and is shown in the top row.
        backend.insert("workCircles", Backend.map("userId", "u2", "content", "演示视频", "area", "", "createDate", "2024-11-23 10:00:00",
                "files", List.of(Backend.map("fileType", "2", "fileUrl", "https://files.example/circle/demo.mp4"))));
        RecyclerView list = feed("13800000001", 4);
        Activity feed = (Activity) list.getContext();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.rel_colleague_circle_item_video).getVisibility());
        tap(row(list, 0).findViewById(R.id.iv_colleague_circle_item_startPlay));
        Activity video = follow(feed);
        assertEquals(VideoPlayActivity.class, video.getClass());
        // The player's shadow reports the URI the screen gave it, which must be the file's URL.
        assertEquals("https://files.example/circle/demo.mp4", shadowOf((android.widget.VideoView) video.findViewById(R.id.mVideoView)).getVideoURIString());

        RecyclerView photos = row(list, 1).findViewById(R.id.rv_colleague_circle_item_multipleImage_recycleView);
        // Tapping the second photo of the next post opens the viewer at position 2 of 2.
        tap(row(photos, 1).findViewById(R.id.iv_image));
        Activity viewer = follow(feed);
        assertEquals(PhotoViewActivity.class, viewer.getClass());
        assertEquals("2/2", text(viewer, R.id.photo_view_index_tv));

        // The "look more" link of row 3 opens that post on its own screen, with the reply line
        // aimed at the post's author.
        tap(row(list, 3).findViewById(R.id.tv_item_colleague_circle_item_commentLookMore));
        Activity post = follow(feed);
        assertEquals(LookMoreActivity.class, post.getClass());
        assertEquals("新版本联调完成，感谢大家的配合！", text(post, R.id.tv_text));
        assertEquals("回复 @李华：", text(post, R.id.tv_replayName));
        ((EditText) post.findViewById(R.id.et_commentContent)).setText("点赞");
        tap(post.findViewById(R.id.tv_send));
        waitFor("comment", () -> received(P + "saveWorkCircle"));
        // With no comment picked, the comment goes to the post's author, u2.
        assertTrue(lastRequest(P + "saveWorkCircle").contains("replyUserId=u2"));
        // Replying to 王磊's comment there goes to 王磊.
        tap(row(post.findViewById(R.id.commentRecyclerView), 0).findViewById(R.id.ll_main));
        // Tapping an existing comment aims the reply at that comment's author instead.
        assertEquals("回复 @王磊", text(post, R.id.tv_replayName));
        ((EditText) post.findViewById(R.id.et_commentContent)).setText("同意");
        tap(post.findViewById(R.id.tv_send));
        waitFor("reply", () -> lastRequest(P + "saveWorkCircle").contains("content=同意"));
        assertTrue(lastRequest(P + "saveWorkCircle").contains("replyUserId=u3"));

        // The local/remote image pager has no caller in the app; it shows the list it is given.
        Intent big = new Intent().putExtra("imageList", new java.util.ArrayList<>(List.of("https://files.example/circle/wc3-1.jpg", "https://files.example/circle/wc3-2.jpg")));
        Activity pager = start(BigImageActivity.class, big);
        // The pager has one page per URL given in the imageList extra.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) pager.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void myDynamicsFollowingAndDepartment() throws Exception {
        signedIn("13800000001");
        // No screen of the app starts this one; it is opened as the tabs expect.
        Activity a = start(MyDynamicActivity.class, new Intent());
        androidx.viewpager.widget.ViewPager pager = a.findViewById(R.id.my_dynamic_viewpager);
        // The first page title is checked, and the first page's list loads the signed-in user's
        // own posts, requested with user id u1.
        assertEquals("我的动态", pager.getAdapter().getPageTitle(0));
        RecyclerView mine = ((SwipeRecyclerView) a.findViewById(R.id.my_dynamic_recyclerview)).getRecyclerView();
        waitFor("my posts", () -> mine.getAdapter().getItemCount() == 2);
        assertTrue(lastRequest(P + "getListByUserId").contains("userId=u1"));
        assertEquals("本周五下午三点全员大会，请准时参加。", text(row(mine, 0), R.id.tv_colleague_circle_item_text));
        // Moving to page 2 shows the department list; the wait allows for that list having no
        // adapter at first.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView dept = ((SwipeRecyclerView) a.findViewById(R.id.my_department_dynamic_recyclerview)).getRecyclerView();
        waitFor("department posts", () -> dept.getAdapter() != null && dept.getAdapter().getItemCount() == 2);
    }

    @Test
    public void recordVideo() throws Exception {
        signedIn("13800000001");
        // The camera and recorder are the host's device stand-ins; no screen of the app starts this one.
        Activity rec = start(RecVideoActivity.class, new Intent());
        android.view.SurfaceView surface = rec.findViewById(R.id.mSurfaceView);
        // The surface callbacks are invoked by hand so the screen sees a created surface.
        for (android.view.SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
            cb.surfaceCreated(surface.getHolder());
        waitFor("time limit", () -> received(P + "getVideoCount"));
        // The first tap starts recording and the second stops it; after that the label reads as
        // finished and the send button shows.
        tap(rec.findViewById(R.id.iv_startRec));
        tap(rec.findViewById(R.id.iv_startRec));
        assertEquals("录制结束", text(rec, R.id.tv_recTime));
        assertEquals(View.VISIBLE, rec.findViewById(R.id.tv_send).getVisibility());
        tap(rec.findViewById(R.id.tv_send));
        assertEquals(3, shadowOf(rec).getResultCode());
        assertTrue(shadowOf(rec).getResultIntent().getStringExtra("videoPath").endsWith(".mp4"));
    }

    /** The device's image store, as the media provider answers a query. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Every query returns the same two rows, whatever its arguments.
         */
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
            // Each DATA value is the path's bytes followed by a NUL character.
            for (String f : new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"}) c.addRow(new Object[]{(f + "\0").getBytes()});
            return c;
        }
        @Override public String getType(android.net.Uri u) { return null; }
        /**
         * Inserts, deletes and updates change nothing and report nothing changed.
         */
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** The local image picker over the given device gallery. */
    Activity openGallery(Class<? extends Gallery> gallery) throws Exception {
        signedIn("13800000001");
        // The provider is registered under the media authority so the picker's query reaches it;
        // storage permissions are granted before the screen starts.
        org.robolectric.Robolectric.setupContentProvider(gallery, "media");
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return start(AllLocalImageActivity.class, new Intent().putExtra("imageCount", 0));
    }

    @Test
    public void pickLocalImages() throws Exception {
        Activity a = openGallery(Gallery.class);
        android.widget.GridView grid = a.findViewById(R.id.myGridView);
        // Both rows from the provider appear in the grid.
        assertEquals(2, grid.getAdapter().getCount());
        // Picking the second cell raises the count on the send label to 1.
        tap(grid.getChildAt(1).findViewById(R.id.iv_picture));
        assertEquals("发送（1)", text(a, R.id.tv_send));
        tap(a.findViewById(R.id.tv_send));
        assertEquals(2, shadowOf(a).getResultCode());
        // The returned path has no trailing NUL, unlike the bytes the provider stored.
        assertEquals(List.of("/sdcard/DCIM/b.jpg"), shadowOf(a).getResultIntent().getStringArrayListExtra("imagePathList"));
    }

    /** A device with more images than the grid shows at once. */
    public static class BigGallery extends Gallery {
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
            // Sixty rows are more than the grid lays out at once, so scrolling reuses its cell
            // views.
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
            for (int i = 0; i < 60; i++) c.addRow(new Object[]{("/sdcard/DCIM/" + i + ".jpg\0").getBytes()});
            return c;
        }
    }

    @Test
    public void aPickedImageScrolledAwayAndBackIsDroppedByTheNextTap() throws Exception {
        Activity a = openGallery(BigGallery.class);
        android.widget.GridView grid = a.findViewById(R.id.myGridView);
        // The first image is picked and the grid jumps to the last item; no cell then on screen
        // may show a selection count.
        tap(grid.getChildAt(0).findViewById(R.id.iv_picture));
        grid.setSelection(59);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < grid.getChildCount(); i++)
            assertEquals(View.GONE, grid.getChildAt(i).findViewById(R.id.tv_selectCount).getVisibility());
        grid.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Back at the top, the first cell again shows that it was picked first.
        assertEquals("1", text(grid.getChildAt(0), R.id.tv_selectCount));
        // Tapping the picked image again unpicks it, and the send count drops to 0.
        tap(grid.getChildAt(0).findViewById(R.id.iv_picture));
        assertEquals("发送（0)", text(a, R.id.tv_send));
    }

    @Test
    public void feedRules() throws Exception {
        // Signed in as a user with nothing unread, who has no colleague-circle delete permission.
        RecyclerView list = feed("13800000003", 3);
        Activity a = (Activity) list.getContext();
        // Nothing unread: the badge stays hidden and my avatar opens my own posts.
        waitFor("counts", () -> received(P + "getNewCounts"));
        // Idling after the counts request lets its answer be applied before the badge is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rel_noReadFlag).getVisibility());
        tap(a.findViewById(R.id.iv_own_headImage));
        // With nothing unread, the avatar opens the own-posts screen instead of the replies box.
        assertEquals(SimpleColleageCircleActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Only my own post can be deleted without the colleague-circle delete permission.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_delete).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ll_delete).getVisibility());
        // An empty comment is not sent.
        tap(row(list, 1).findViewById(R.id.ll_comment));
        // Whitespace-only text counts as empty: a toast shows and no save request goes out.
        send("  ");
        assertEquals("评论为空", ShadowToast.getTextOfLatestToast());
        assertFalse(received(P + "saveWorkCircle"));
    }

    @Test
    public void deletePermissionShowsDeleteButServerDecides() throws Exception {
        // A permission row with a delete operation for company c1 makes the delete control show on
        // another user's post.
        backend.insert("permissions", Backend.map("companyId", "c1", "menuId", "107", "functionId", "60",
                "menuOpr", List.of(Backend.map("id", "132", "name", "删除"))));
        RecyclerView list = feed("13800000003", 3);
        tap(row(list, 1).findViewById(R.id.ll_delete));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The server still refuses and its message shows as a toast; the row count stays at four
        // and the post remains in the backend.
        waitFor("refused", () -> "只能删除自己的动态".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, list.getAdapter().getItemCount());
        assertNotNull(backend.find("workCircles", "id", "wc2"));
    }
}
