package com.belvanex.cloud.groups;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SystemNoticeTest extends AreaTest {

    static RecyclerView list(Activity a, int id) {
        return ((SwipeRecyclerView) a.findViewById(id)).getRecyclerView();
    }

    /** The notice bar of the main screen's home tab opens the system notifications. */
    Activity noticeList() throws Exception {
        signedIn("13800000001");
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor("home tab", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFragment));
        main.findViewById(R.id.layout_notice).performClick();
        Activity notices = follow(main);
        assertEquals(SystemNotificationListActivity.class, notices.getClass());
        waitFor("notices", () -> has(list(notices, R.id.filter_recyclerview), "好友验证"));
        return notices;
    }

    @Test
    public void noticesFilteredByTypeAndOpenedWhereTheirTypeRoutes() throws Exception {
        Activity notices = noticeList();
        waitFor("types", () -> received("/cloud/app/utils/sysNotify/findSysNotifyType"));
        notices.findViewById(R.id.filter_spinner_layout).performClick();
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.notification_filter_list);
        types.performItemClick(null, 2, 2);
        waitFor("approvals only", () -> !has(list(notices, R.id.filter_recyclerview), "好友验证"));
        assertFalse(has(list(notices, R.id.filter_recyclerview), "年终总结会议通知"));
        assertTrue(lastRequest("/cloud/app/utils/sysNotify/getMsgListByUserId").contains("ownType=3"));
        row(list(notices, R.id.filter_recyclerview), "李华提交了请假申请").findViewById(R.id.rel_lookDetail).performClick();
        Intent web = shadowOf(notices).getNextStartedActivity();
        assertEquals(WebH5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("my_approval", web.getStringExtra("TAG"));
    }

    @Test
    public void todoTabListsToDosWithUnreadCount() throws Exception {
        Activity notices = noticeList();
        RecyclerView todo = list(notices, R.id.todo_recyclerview);
        waitFor("to-dos", () -> has(todo, "年终总结会议通知") && has(todo, "李华提交了请假申请"));
        assertFalse(has(todo, "好友验证"));
        assertEquals("2", ((TextView) notices.findViewById(R.id.system_todo_num)).getText().toString());
    }

    @Test
    public void userWithoutNoticesSeesEmptyState() throws Exception {
        signedIn("13800000003");
        Activity notices = start(SystemNotificationListActivity.class, new Intent().putExtra("targetId", "1"));
        waitFor("empty", () -> notices.findViewById(R.id.iv_noData).getVisibility() == View.VISIBLE);
        waitFor("no to-dos", () -> received("/cloud/app/utils/sysNotify/getMyTodoMsgListByOwnType")
                && notices.findViewById(R.id.system_todo_num).getVisibility() == View.GONE);
    }

    @Test
    public void systemConversationPinnedAndMuted() throws Exception {
        Activity notices = noticeList();
        notices.findViewById(R.id.right_iv).performClick();
        Activity settings = follow(notices);
        settings.findViewById(R.id.stick_switch).performClick();
        settings.findViewById(R.id.no_disturbing_switch).performClick();
        waitFor("saved", () -> SPUtils.getInstance().getString("key_message_no_disturbing1", "").equals("1_true"));
        assertEquals("1_true", SPUtils.getInstance().getString("key_message_to_top1", ""));
        assertTrue(RongIMClient.getInstance().getConversationList(Conversation.ConversationType.SYSTEM).get(0).isTop());
        notices.findViewById(R.id.right_iv).performClick();
        Activity again = follow(notices);
        assertTrue(again.findViewById(R.id.stick_switch).isSelected());
        assertTrue(again.findViewById(R.id.no_disturbing_switch).isSelected());
    }

    @Test
    public void tabloidFeedOpensItemAndMarksItSeen() throws Exception {
        signedIn("13800000001");
        Activity feed = start(JijitabloidActivity.class, new Intent().putExtra("targetId", "2"));
        RecyclerView rv = feed.findViewById(R.id.jiji_recyclerView);
        waitFor("feed", () -> has(rv, "学习吧课程更新"));
        row(rv, "学习吧课程更新").findViewById(R.id.detail_latout).performClick();
        waitFor("seen", () -> backend.all("adViews", "adId", "ad2").size() == 1);
        assertEquals("https://www.service.example/cloud/webpage/mods/h5/page/ad2.html", shadowOf(feed).getNextStartedActivity().getStringExtra("url"));
    }
}
