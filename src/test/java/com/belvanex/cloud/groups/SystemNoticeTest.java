/*
 * Covers the system notification list reached from the home tab's notice bar: its type filter, its
 * to-do tab and badge, re-asking for a page the server refused, the pin and mute settings of the
 * system conversation, and a tabloid push. noticeList can move the seeded notifications of u1 to
 * u4 before signing in as 13800000004, then follows the notice bar to the list. list unwraps the
 * RecyclerView inside a SwipeRecyclerView, and has looks for a row showing the given text. The
 * paging test wraps the backend's real handlers so only the first ask for page 2 fails.
 */
package com.belvanex.cloud.groups;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.message.HomeFragment;
import com.belvanex.cloud.ui.message.activity.JijitabloidActivity;
import com.belvanex.cloud.ui.message.activity.SystemNotificationListActivity;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.view.SwipeRecyclerView;
import com.google.android.material.tabs.TabLayout;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import server.Backend;

import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SystemNoticeTest extends AreaTest {

    /**
     * Rows live in the RecyclerView inside SwipeRecyclerView, so every lookup goes through this.
     */
    static RecyclerView list(Activity a, int id) {
        return ((SwipeRecyclerView) a.findViewById(id)).getRecyclerView();
    }

    static boolean has(ViewGroup list, String text) {
        return rowWith(list, text) != null;
    }

    /**
     * The notice bar of the home tab (孙悦's four-tab main screen) opens the system notifications;
     * with notices, she has the seeded ones of 张明.
     */
    Activity noticeList(boolean withNotices) throws Exception {
        // Reassigns the notifications before sign-in, so they are loaded for u4. Without this u4
        // has none, which the empty-state test relies on.
        if (withNotices) for (Map<String, Object> n : backend.all("notifications", "userId", "u1")) n.put("userId", "u4");
        signedIn("13800000004");
        MainActivity main = start(MainActivity.class, new Intent());
        // Waits until HomeFragment is attached before clicking the notice bar.
        waitFor("home tab", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFragment));
        click(main, R.id.layout_notice);
        Activity notices = follow(main);
        assertEquals(SystemNotificationListActivity.class, notices.getClass());
        return notices;
    }

    @Test
    public void noticesFilteredByTypeAndOpenedWhereTheirTypeRoutes() throws Exception {
        // The remarks text is expected to show unchanged in the row's description on both tabs.
        backend.find("notifications", "id", "n2").put("remarks", "请假#2天");
        Activity notices = noticeList(true);
        waitFor("notices", () -> has(list(notices, R.id.filter_recyclerview), "好友验证"));
        assertEquals("请假#2天", ((TextView) rowWith(list(notices, R.id.filter_recyclerview), "李华提交了请假申请").findViewById(R.id.message_describe_tv)).getText().toString());
        waitFor("types", () -> received("/cloud/app/utils/sysNotify/findSysNotifyType"));
        click(notices, R.id.filter_spinner_layout);
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.notification_filter_list);
        tapItem(types, 2);
        waitFor("approvals only", () -> !has(list(notices, R.id.filter_recyclerview), "好友验证"));
        assertFalse(has(list(notices, R.id.filter_recyclerview), "年终总结会议通知"));
        // Picking the item at position 2 of the filter list is expected to ask for ownType=3. The
        // friend-request and meeting rows disappear, and the leave request stays.
        assertTrue(lastRequest("/cloud/app/utils/sysNotify/getMsgListByUserId").contains("ownType=3"));
        tap(rowWith(list(notices, R.id.filter_recyclerview), "李华提交了请假申请").findViewById(R.id.rel_lookDetail));
        Intent web = shadowOf(notices).getNextStartedActivity();
        assertEquals(WebH5Activity.class.getName(), web.getComponent().getClassName());
        // The leave request's detail opens the H5 screen with TAG my_approval.
        assertEquals("my_approval", web.getStringExtra("TAG"));
    }

    @Test
    public void todoTabListsToDosWithUnreadCount() throws Exception {
        backend.find("notifications", "id", "n2").put("remarks", "请假#2天");
        Activity notices = noticeList(true);
        RecyclerView todo = list(notices, R.id.todo_recyclerview);
        waitFor("to-dos", () -> has(todo, "年终总结会议通知") && has(todo, "李华提交了请假申请"));
        assertEquals("请假#2天", ((TextView) rowWith(todo, "李华提交了请假申请").findViewById(R.id.message_describe_tv)).getText().toString());
        assertFalse(has(todo, "好友验证"));
        // The badge shows 2, the two to-dos listed above; the friend request is not a to-do.
        assertEquals("2", ((TextView) notices.findViewById(R.id.system_todo_num)).getText().toString());
    }

    /** On both tabs the server turns down the first ask for page 2; the next scroll to the end asks for page 2 again and shows it. */
    @Test
    @SuppressWarnings("unchecked")
    public void aPageTheServerTurnedDownIsAskedForAgain() throws Exception {
        // Twelve unread to-dos whose createDate falls by one for each i, so "待办0" is the newest
        // and the test waits for it on page 1.
        for (int i = 0; i < 12; i++) backend.insert("notifications", Backend.map("id", "p" + i, "userId", "u4", "msgType", 6, "todo", true,
                "read", false, "createDate", 1733000000000L - i, "title", "待办" + i, "contents", "", "remarks", "", "url", "", "dataId", ""));
        String[] paths = {"/cloud/app/utils/sysNotify/getMsgListByUserId", "/cloud/app/utils/sysNotify/getMyTodoMsgListByOwnType"};
        for (String path : paths) {
            // Takes the real handler from Backend's private routes map by reflection, so the
            // wrapper can hand every other request to it.
            Backend.Handler real = ((Map<String, Backend.Handler>) staticField(Backend.class, "routes").get(backend)).get(path);
            // A one-element array lets the lambda record that the refusal has already happened.
            boolean[] turnedDown = {false};
            backend.route(path, r -> {
                // Only the first pageNum=2 request fails; later ones, and all page-1 requests,
                // reach the real handler.
                if ("2".equals(r.p("pageNum")) && !turnedDown[0]) {
                    turnedDown[0] = true;
                    throw new Backend.Fail("1", "busy");
                }
                return real.handle(r);
            });
        }
        Activity notices = noticeList(false);
        int[] lists = {R.id.filter_recyclerview, R.id.todo_recyclerview};
        for (int k = 0; k < 2; k++) {
            String path = paths[k];
            // Tab k is tapped so the matching list is the one on screen and scrolled: 0 is the
            // filter list and 1 the to-do list.
            tap(((TabLayout) notices.findViewById(R.id.system_tablayout)).getTabAt(k).view);
            RecyclerView rv = list(notices, lists[k]);
            waitFor("page 1", () -> has(rv, "待办0"));
            // Two asks are expected for page 2: the refused one, then the one served after
            // scrolling to the end again.
            for (int ask = 0; ask < 2; ask++) {
                // Counts this path's requests so far; the wait ends only once a newer one shows
                // up.
                long asked = backend.log.stream().filter(l -> l.contains(path + " ")).count();
                waitFor("scrolled to the end", () -> {
                    if (backend.log.stream().filter(l -> l.contains(path + " ")).count() > asked) return true;
                    // Scrolling up a little and then far down makes each poll reach the end
                    // afresh, even when the list is already sitting at its end.
                    rv.scrollBy(0, -50);
                    rv.scrollBy(0, 10 * rv.getHeight());
                    return false;
                });
                assertTrue(lastRequest(path).contains("pageNum=2"));
            }
            waitFor("page 2", () -> rv.getAdapter().getItemCount() == 12 + 1); // the rows and the footer
        }
    }

    @Test
    public void userWithoutNoticesSeesEmptyState() throws Exception {
        Activity notices = noticeList(false);
        // With no notices the filter list shows its empty image, and the to-do badge is hidden
        // once the to-do request has returned.
        waitFor("empty", () -> notices.findViewById(R.id.iv_noData).getVisibility() == View.VISIBLE);
        waitFor("no to-dos", () -> received("/cloud/app/utils/sysNotify/getMyTodoMsgListByOwnType")
                && notices.findViewById(R.id.system_todo_num).getVisibility() == View.GONE);
    }

    @Test
    public void systemConversationPinnedAndMuted() throws Exception {
        Activity notices = noticeList(true);
        Activity settings = open(notices, R.id.right_iv);
        click(settings, R.id.stick_switch);
        click(settings, R.id.no_disturbing_switch);
        // Waits for the mute setting to be stored, then checks that the pin setting stored the
        // same value.
        waitFor("saved", () -> SPUtils.getInstance().getString("key_message_no_disturbing1", "").equals("1_true"));
        assertEquals("1_true", SPUtils.getInstance().getString("key_message_to_top1", ""));
        // Pinning also marks the system conversation as top in the IM client.
        assertTrue(RongIMClient.getInstance().getConversationList(Conversation.ConversationType.SYSTEM).get(0).isTop());
        Activity again = open(notices, R.id.right_iv);
        // Reopened settings read both switches back as selected.
        assertTrue(again.findViewById(R.id.stick_switch).isSelected());
        assertTrue(again.findViewById(R.id.no_disturbing_switch).isSelected());
    }

    @Test
    public void tabloidPushOpensTheFeedWhoseItemIsMarkedSeen() throws Exception {
        mainScreen("13800000001");
        // A clicked push for the system conversation with target "2" is delivered to the main
        // screen.
        push(PushMessageReceiver.ACTION_MESSAGE_CLICKED, RongPushClient.ConversationType.SYSTEM, "2");
        // peek leaves the started intent in place, so open(main) can still take it.
        waitFor("feed opened", () -> shadowOf(main).peekNextStartedActivity() != null);
        Activity feed = open(main);
        assertEquals(JijitabloidActivity.class, feed.getClass());
        RecyclerView rv = feed.findViewById(R.id.jiji_recyclerView);
        waitFor("feed", () -> has(rv, "学习吧课程更新"));
        tap(rowWith(rv, "学习吧课程更新").findViewById(R.id.detail_latout));
        // Opening the item records exactly one view of ad2 on the backend.
        waitFor("seen", () -> backend.all("adViews", "adId", "ad2").size() == 1);
        // The detail is expected to open the H5 page of ad2.
        assertEquals("https://www.service.example/cloud/webpage/mods/h5/page/ad2.html", shadowOf(feed).getNextStartedActivity().getStringExtra("url"));
    }
}
