package com.belvanex.cloud.circle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.colleague.activity.*;
import com.belvanex.cloud.view.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import android.app.Activity;
import android.os.Looper;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CircleTest extends AppTest {
    static final String P = "/cloud/app/workcircle/workCircle/";

    static View row(RecyclerView list, int pos) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos, h);
        return h.itemView;
    }

    @org.junit.Before
    public void dbg() { org.robolectric.shadows.ShadowLog.stream = System.out; }

    @Override
    protected void waitFor(String what, java.util.function.BooleanSupplier c) {
        try { super.waitFor(what, c); } catch (AssertionError e) { System.out.println("LOG " + String.join("\n", backend.log)); throw e; }
    }

    static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 8000);
    }

    /** A tap; ButterKnife's debounce lets the next one through once the main looper has run. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The comment lines shown under a post. */
    static String comments(RecyclerView list, int pos) {
        layout(list);
        RecyclerView c = row(list, pos).findViewById(R.id.rv_item_colleague_circle_item_commentRecycleView);
        StringBuilder out = new StringBuilder();
        if (c.getVisibility() != View.VISIBLE) return "";
        for (int i = 0; i < c.getChildCount(); i++) out.append(text(c.getChildAt(i), R.id.tv_userOne)).append('|');
        return out.toString();
    }

    static void send(String text) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.et_commentContents)).setText(text);
        pop.getContentView().findViewById(R.id.tv_send).performClick();
    }

    /** Picks an entry of the popup menu on screen (androidx PopupMenu shows a list in a PopupWindow). */
    static void clickMenu(String title) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.ListView lv = find(root, android.widget.ListView.class);
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (title.equals(String.valueOf(((android.view.MenuItem) lv.getAdapter().getItem(i)).getTitle()))) {
                lv.performItemClick(null, i, i);
                return;
            }
        fail("no menu entry " + title);
    }

    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    RecyclerView feed(String mobile, int posts) throws Exception {
        signedIn(mobile);
        ColleagueCircleActivity a = start(ColleagueCircleActivity.class, new Intent());
        RecyclerView list = ((SwipeRecyclerView) a.findViewById(R.id.recycle_view)).getRecyclerView();
        waitFor("feed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == posts + 1);
        layout(list);
        return list;
    }

    @Test
    public void feedLikeCommentReplyDelete() throws Exception {
        RecyclerView list = feed("13800000001", 3);
        Activity a = (Activity) list.getContext();
        // Newest first; the unread comment on my own post lights the badge.
        assertEquals("移动组团建照片", text(row(list, 0), R.id.tv_colleague_circle_item_text));
        waitFor("badge", () -> a.findViewById(R.id.rel_noReadFlag).getVisibility() == View.VISIBLE);
        assertEquals("2", text(a.findViewById(android.R.id.content), R.id.tv_noReadFlagCount));

        row(list, 0).findViewById(R.id.ll_upvote).performClick();
        waitFor("like shown", () -> { layout(list); return text(row(list, 0), R.id.tv_item_colleague_circle_item_upVoteMember).equals("李华，张明，共2人点赞"); });

        row(list, 0).findViewById(R.id.ll_comment).performClick();
        send("拍得真好");
        waitFor("comment shown", () -> comments(list, 0).equals("张明：拍得真好|"));

        // Reply to 王磊's comment on 李华's post.
        RecyclerView c = row(list, 2).findViewById(R.id.rv_item_colleague_circle_item_commentRecycleView);
        c.getChildAt(0).findViewById(R.id.ll_main).performClick();
        send("谢谢");
        waitFor("reply shown", () -> comments(list, 2).equals("王磊：辛苦了！|张明 回复 王磊：谢谢|"));
        assertTrue(lastRequest(P + "saveWorkCircle").contains("replyUserId=u3"));

        // Delete my own comment (long press, menu "删除", confirm).
        RecyclerView mine = row(list, 0).findViewById(R.id.rv_item_colleague_circle_item_commentRecycleView);
        mine.getChildAt(0).findViewById(R.id.ll_main).performLongClick();
        clickMenu("删除");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("comment gone", () -> comments(list, 0).isEmpty());
        assertTrue(backend.all("workCircleComments", "workcircleId", "wc3").isEmpty());

        // Delete my own post.
        row(list, 1).findViewById(R.id.ll_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("post gone", () -> list.getAdapter().getItemCount() == 3);
        assertNull(backend.find("workCircles", "id", "wc2"));
    }

    @Test
    public void repliesAndLikesOnMyPosts() throws Exception {
        RecyclerView list = feed("13800000001", 3);
        Activity a = (Activity) list.getContext();
        waitFor("badge", () -> a.findViewById(R.id.rel_noReadFlag).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.iv_own_headImage).performClick();
        Activity box = follow(a);
        assertEquals(ResponseOrZanActivity.class, box.getClass());
        RecyclerView rows = box.findViewById(R.id.mSwipeRecyclerView);
        waitFor("new replies", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals("回复/提及(1)", text(box.findViewById(android.R.id.content), R.id.tv_response));
        assertEquals("点赞(1)", text(box.findViewById(android.R.id.content), R.id.tv_zan));
        layout(rows);
        assertEquals("李华回复我", text(rows.getChildAt(0), R.id.tv_title));
        assertEquals("收到", text(rows.getChildAt(0), R.id.tv_content));

        click(box.findViewById(R.id.tv_zan));
        layout(rows);
        assertEquals(1, rows.getAdapter().getItemCount());
        click(box.findViewById(R.id.tv_response));
        click(box.findViewById(R.id.tv_more));
        waitFor("all replies", () -> received(P + "findWorkCircleCommentsByUserId"));

        layout(rows);
        rows.getChildAt(0).findViewById(R.id.tv_content).performClick();
        Activity detail = follow(box);
        assertEquals(ResponseZanDetailActivity.class, detail.getClass());
        RecyclerView post = ((SwipeRecyclerView) detail.findViewById(R.id.mSwipeRecyclerView)).getRecyclerView();
        waitFor("post", () -> post.getAdapter().getItemCount() == 2);
        assertTrue(lastRequest(P + "findWorkCircle").contains("workCircleId=wc2"));
        layout(post);
        assertEquals("本周五下午三点全员大会，请准时参加。", text(row(post, 0), R.id.tv_text));
    }

    @Test
    public void onePersonsPosts() throws Exception {
        RecyclerView list = feed("13800000001", 3);
        row(list, 0).findViewById(R.id.riv_colleague_circle_item_headImage).performClick();
        Activity a = follow((Activity) list.getContext());
        assertEquals(SimpleColleageCircleActivity.class, a.getClass());
        RecyclerView posts = ((SwipeRecyclerView) a.findViewById(R.id.swipe_target)).getRecyclerView();
        waitFor("posts", () -> posts.getAdapter().getItemCount() == 2);
        assertTrue(lastRequest(P + "getListByUserId").contains("userId=u3"));
        layout(posts);
        assertEquals("移动组团建照片", text(row(posts, 0), R.id.tv_text));
    }
}
