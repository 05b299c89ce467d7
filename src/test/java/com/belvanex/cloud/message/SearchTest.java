package com.belvanex.cloud.message;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.message.activity.ConversationActivity;
import com.belvanex.cloud.ui.message.activity.GroupHistotyImageActivity;
import com.belvanex.cloud.ui.message.activity.GroupRecordHistoryActivity;
import com.belvanex.cloud.ui.message.activity.SearchConversationActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.message.ImageMessage;

import static org.junit.Assert.*;

public class SearchTest extends ChatBase {

    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    @Test
    public void searchFindsContactsGroupsAndChatRecordsAndOpensTheChat() throws Exception {
        mainScreen();
        receive(PRIVATE, "u1", "u1", "周报请查收");
        receive(GROUP, "grp1", "u2", "研发周报已更新");
        waitFor("names", () -> received("/cloud/app/groups/getGroupInfoById") && rows(conversationList()).get(1).startsWith("张明"));
        View field = main.findViewById(R.id.et_search);
        long t = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Activity search = open(main);
        assertEquals(SearchConversationActivity.class, search.getClass());
        EditText keyword = search.findViewById(R.id.searchEditText);
        RecyclerView results = search.findViewById(R.id.record_recyclerview);
        keyword.setText("张");
        idle();
        assertEquals(List.of("联系人"), texts(results, R.id.title_tv));
        assertEquals(List.of("张明"), texts(results, R.id.name_tv));
        keyword.setText("研发");
        idle();
        // The group matches by name and by its one matching record.
        assertEquals(List.of("群组", "聊天记录"), texts(results, R.id.title_tv));
        keyword.setText("周报");
        idle();
        assertEquals(List.of("聊天记录"), texts(results, R.id.title_tv));
        assertEquals(2, texts(results, R.id.name_tv).size());
        results.getChildAt(1).performClick();
        assertEquals(ConversationActivity.class, open(search).getClass());
    }

    @Test
    public void chatHistorySearchFindsMessagesAndImages() throws Exception {
        mainScreen();
        receive(GROUP, "grp1", "u2", "需求评审纪要");
        ImageMessage photo = ImageMessage.obtain(Uri.parse("file:///sdcard/thumb.jpg"), Uri.parse("file:///sdcard/photo.jpg"));
        photo.setRemoteUri(Uri.parse("https://files.example/chat/photo.jpg"));
        RongIMClient.getInstance().receiveMessage(GROUP, "grp1", "u1", photo, System.currentTimeMillis());
        receive(GROUP, "grp1", "u1", "评审通过");
        Activity chat = chat(GROUP, "grp1", "研发交流群");
        click(chat, R.id.chatSettings);
        Activity settings = open(chat);
        waitFor("members", () -> "3人".equals(((TextView) settings.findViewById(R.id.tv_groupMemberCount)).getText().toString()));
        click(settings, R.id.rel_searchHistory);
        Activity history = open(settings);
        assertEquals(GroupRecordHistoryActivity.class, history.getClass());
        ((EditText) history.findViewById(R.id.act_title_search_et)).setText("评审");
        idle();
        RecyclerView found = history.findViewById(R.id.history_rv);
        assertEquals(List.of("评审通过", "需求评审纪要"), texts(found, R.id.history_content_tv));
        found.getChildAt(1).performClick();
        Activity atMessage = open(history);
        assertTrue(atMessage.getIntent().getLongExtra("indexMessageTime", 0) > 0);

        ((EditText) history.findViewById(R.id.act_title_search_et)).setText("");
        click(history, R.id.history_image);
        Activity images = open(history);
        assertEquals(GroupHistotyImageActivity.class, images.getClass());
        assertEquals(1, ((GridView) images.findViewById(R.id.image_gv)).getAdapter().getCount());
    }
}
