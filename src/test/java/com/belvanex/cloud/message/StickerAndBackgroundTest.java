package com.belvanex.cloud.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.message.CustomGifMessage;
import com.belvanex.cloud.ui.message.activity.CustomEmojiAddActivity;
import com.belvanex.cloud.ui.message.activity.CustomEmojiManagerActivity;

import android.content.Intent;

import com.belvanex.cloud.ui.message.activity.ConversationBgActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import io.rong.imkit.RongExtension;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StickerAndBackgroundTest extends ChatBase {

    private void sticker(String id, int sort) {
        backend.insert("emojis", backend.map("id", id, "userId", "u3", "sourceUrl", "https://files.example/emoji/" + id + ".png",
                "deflationUrl", "https://files.example/emoji/" + id + ".png", "sort", sort));
    }

    @Test
    public void stickersAreSentFromTheBoardAndSortedAndDeletedInTheManager() throws Exception {
        sticker("s1", 1);
        sticker("s2", 2);
        mainScreen();
        Activity chat = chat(PRIVATE, "u1", "张明");
        RongExtension bar = find(chat.getWindow().getDecorView(), RongExtension.class);
        bar.getChildAt(1).performClick();
        waitFor("my stickers", () -> received("/cloud/app/groupsPersonnalEmoji/findMyEmojiList"));
        idle();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        GridView page = find(board.getWindow().getDecorView(), GridView.class);
        assertEquals(3, page.getAdapter().getCount());
        page.performItemClick(null, 2, 2);
        idle();
        assertEquals("https://files.example/emoji/s2.png", ((CustomGifMessage) messages(PRIVATE, "u1").get(0).getContent()).getImageUrl());

        page.performItemClick(null, 0, 0);
        Activity add = open(chat);
        assertEquals(CustomEmojiAddActivity.class, add.getClass());
        click(add, R.id.rightTextView);
        Activity manager = open(add);
        assertEquals(CustomEmojiManagerActivity.class, manager.getClass());
        GridView grid = manager.findViewById(R.id.manager_gv);
        assertEquals(2, grid.getAdapter().getCount());
        ((CheckBox) grid.getAdapter().getView(1, null, grid).findViewById(R.id.c_check)).setChecked(true);
        click(manager, R.id.pop_move_emoji);
        waitFor("sorted", () -> received("/cloud/app/groupsPersonnalEmoji/sortedMyEmojiList"));
        idle();
        assertEquals(1, ((Number) backend.find("emojis", "id", "s2").get("sort")).intValue());
        ((CheckBox) grid.getAdapter().getView(0, null, grid).findViewById(R.id.c_check)).setChecked(true);
        click(manager, R.id.pop_del_emoji);
        waitFor("deleted", () -> received("/cloud/app/groupsPersonnalEmoji/deleteMyEmoji"));
        idle();
        assertNull(backend.find("emojis", "id", "s2"));
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void chatBackgroundIsSetForOneChatFromItsSettingsAndForAllFromSystemSettings() throws Exception {
        mainScreen();
        Activity chat = chat(PRIVATE, "u1", "张明");
        click(chat, R.id.chatSettings);
        Activity settings = open(chat);
        waitFor("chat member", () -> ((RecyclerView) settings.findViewById(R.id.myRecycleView)).getAdapter().getItemCount() == 1);
        click(settings, R.id.rel_setBg);
        Activity backgrounds = open(settings);
        waitFor("backgrounds", () -> received("/cloud/app/groupsPersonnalCharBg/findMyBackGroundList"));
        idle();
        GridView grid = backgrounds.findViewById(R.id.recommend_gridView);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        waitFor("set for this chat", () -> backend.find("chatBgSettings", "key", "u3/u1") != null);
        assertEquals("https://files.example/chatbg/bg1.jpg", backend.find("chatBgSettings", "key", "u3/u1").get("backGroundUrl"));
        // The chat asks for its background again once it is changed.
        waitFor("chat reloads", () -> backend.log.stream().filter(l -> l.contains("/saveGroupUserUser ")).count() >= 3);

        // System settings open the same screen for every chat (SystemSettingActivity: isFromSetting).
        Activity all = start(ConversationBgActivity.class, new Intent(main, ConversationBgActivity.class).putExtra("isFromSetting", true));
        idle();
        ((GridView) all.findViewById(R.id.recommend_gridView)).performItemClick(null, 1, 1);
        click(all, R.id.set_all_bg_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        waitFor("set for all", () -> received("/cloud/app/groupsPersonnalCharBg/saveMyBackGroundImg"));
        assertEquals("https://files.example/chatbg/bg2.jpg", backend.find("chatBgSettings", "key", "u3/").get("backGroundUrl"));
    }
}
