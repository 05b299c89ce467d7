package com.belvanex.cloud.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.mine.MineFragment;
import com.belvanex.cloud.ui.mine.activity.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTest {
    @org.junit.Before
    public void dbg() { org.robolectric.shadows.ShadowLog.stream = System.out; }

    @Override
    protected void waitFor(String what, java.util.function.BooleanSupplier c) {
        try { super.waitFor(what, c); } catch (AssertionError e) { System.out.println("LOG " + String.join("\n", backend.log)); throw e; }
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(android.R.id.content), id);
    }

    /** The main screen's Mine tab (the last of the four tabs), once its profile refresh is in. */
    MineFragment mineTab(String mobile) throws Exception {
        signedIn(mobile);
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor("profile refresh", () -> received("/cloud/app/office/getThreeOfficeList"));
        main.onTabSelected(3);
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout);
        waitFor("my profile", () -> backend.log.stream().filter(l -> l.contains("/cloud/app/user/userInfo ")).count() >= 2);
        shadowOf(Looper.getMainLooper()).idle();
        return mine;
    }

    @Test
    public void profileCard() throws Exception {
        MineFragment mine = mineTab("13800000001");
        assertEquals("张明", text(mine.requireView(), R.id.user_name_tv));
        assertEquals("示例科技有限公司", text(mine.requireView(), R.id.user_describe_tv));
        click(mine.requireView().findViewById(R.id.visiting_card));
        Activity card = follow(mine.requireActivity());
        assertEquals(VisitingCardActivity.class, card.getClass());
        assertEquals("张明", text(card, R.id.tv_user_name));
        assertEquals("13800000001", text(card, R.id.tv_mobile));
        assertEquals("zhang@example.com", text(card, R.id.tv_mail));
        assertEquals("管理员", text(card, R.id.tv_user_post));
        assertEquals("示例科技有限公司", text(card, R.id.tv_user_company));
    }

    @Test
    public void editProfile() throws Exception {
        MineFragment mine = mineTab("13800000001");
        click(mine.requireView().findViewById(R.id.mine_user_info_relativily));
        Activity set = follow(mine.requireActivity());
        assertEquals(PersonalSettingActivity.class, set.getClass());
        waitFor("profile", () -> text(set, R.id.tv_companyName).equals("示例科技有限公司"));
        assertEquals("男", text(set, R.id.gender_name_tv));

        click(set.findViewById(R.id.user_nickname_tv));
        Dialog tip = ShadowDialog.getLatestDialog();
        ((EditText) tip.findViewById(R.id.input_et)).setText("小明");
        click(tip.findViewById(R.id.save_tv));
        click(set.findViewById(R.id.gender_ll));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.woman_select_tv));
        assertEquals("女", text(set, R.id.gender_name_tv));

        click(set.findViewById(R.id.brief_introduction_ll));
        Intent toIntro = shadowOf(set).getNextStartedActivityForResult().intent;
        Activity intro = start(EditBriefIntrodutionActivity.class, toIntro);
        ((EditText) intro.findViewById(R.id.problemDescription_et)).setText("专注移动端开发");
        click(intro.findViewById(R.id.right_tv));
        shadowOf(set).receiveResult(toIntro, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        assertEquals("专注移动端开发", text(set, R.id.brief_introduction_tv));

        click(set.findViewById(R.id.right_tv));
        waitFor("saved", set::isFinishing);
        assertTrue(lastRequest("/cloud/app/user/updateUserInfo").contains("nickName=小明"));
        assertEquals("小明", backend.find("users", "id", "u1").get("nickName"));
        waitFor("card refreshed", () -> backend.log.stream().filter(l -> l.contains("/cloud/app/user/userInfo ")).count() >= 3);
    }

    static View row(androidx.recyclerview.widget.RecyclerView list, int pos) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    @Test
    public void favoritesDeleteAndSendIntoChat() throws Exception {
        MineFragment mine = mineTab("13800000001");
        click(mine.requireView().findViewById(R.id.my_favorties));
        Activity fav = follow(mine.requireActivity());
        androidx.recyclerview.widget.RecyclerView list = fav.findViewById(R.id.rv_myFavorites);
        waitFor("favorites", () -> list.getAdapter().getItemCount() >= 2);
        assertEquals("下周一上午十点项目评审", text(row(list, 0), R.id.tv_item_my_favorites_txt));
        assertEquals("李华", text(row(list, 0), R.id.tv_item_my_favorites_name));
        // Opened from the Mine tab there is no chat to send to: only delete is offered.
        click(row(list, 0).findViewById(R.id.iv_item_my_favorites_more));
        Dialog more = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, more.findViewById(R.id.tv_dialog_send_favorites).getVisibility());
        click(more.findViewById(R.id.tv_dialog_delete_favorites));
        waitFor("deleted", () -> received("/cloud/utils/favoritesInfo/delFavorites"));
        assertNull(backend.find("favorites", "id", "fv1"));
        assertEquals("https://files.example/circle/wc3-1.jpg", ((com.belvanex.cloud.models.mine.FavoriteBean)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0)).getFileContent());

        // From a chat's favourites button (FavoritesPlugin): the text favourite is sent into that chat.
        backend.insert("favorites", server.Backend.map("id", "fv3", "userId", "u1", "replyUserId", "u2", "fileContent", "会议纪要已发", "fileType", "1", "createDate", "2024-11-26 09:00:00"));
        com.belvanex.cloud.ui.JJApp.getInstance().setmConversation(io.rong.imlib.model.Conversation.ConversationType.PRIVATE);
        Activity chatFav = start(MyFavoritesActivity.class, new Intent().putExtra("targetId", "u2"));
        androidx.recyclerview.widget.RecyclerView l2 = chatFav.findViewById(R.id.rv_myFavorites);
        waitFor("favorites", () -> l2.getAdapter().getItemCount() >= 2);
        click(row(l2, 0).findViewById(R.id.iv_item_my_favorites_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_send_favorites));
        java.util.List<io.rong.imlib.model.Message> sent = new java.util.ArrayList<>();
        io.rong.imlib.RongIMClient.getInstance().getLatestMessages(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, "u2", 5,
                new io.rong.imlib.RongIMClient.ResultCallback<java.util.List<io.rong.imlib.model.Message>>() {
                    @Override public void onSuccess(java.util.List<io.rong.imlib.model.Message> m) { sent.addAll(m); }
                    @Override public void onError(io.rong.imlib.RongIMClient.ErrorCode e) { }
                });
        waitFor("sent", () -> !sent.isEmpty());
        assertEquals("会议纪要已发", ((io.rong.message.TextMessage) sent.get(0).getContent()).getContent());
    }

    String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settings() throws Exception {
        MineFragment mine = mineTab("13800000001");
        click(mine.requireView().findViewById(R.id.system_setting));
        Activity set = follow(mine.requireActivity());
        assertEquals(SystemSettingActivity.class, set.getClass());
        // Cache: a 2 KB file in the cache is counted when the screen opens, then cleared.
        java.nio.file.Files.write(new java.io.File(set.getCacheDir(), "page.cache").toPath(), new byte[2048]);
        Activity counted = start(SystemSettingActivity.class, new Intent());
        assertNotEquals("0K", text(counted, R.id.tvClearCacheNum));
        click(counted.findViewById(R.id.llClearCache));
        System.out.println("DBG " + org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() + " " + ShadowDialog.getLatestDialog());
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        java.util.List<String> fs = new java.util.ArrayList<>(); java.nio.file.Files.walk(counted.getCacheDir().toPath()).forEach(f -> fs.add(f + " " + f.toFile().length()));
        for (String f : fs) System.out.println("DBG f " + f.replaceAll(".*dataDir", ""));
        assertEquals("0K", text(counted, R.id.tvClearCacheNum));

        click(set.findViewById(R.id.llPrivacy));
        Activity privacy = follow(set);
        click(privacy.findViewById(R.id.allow_add_me_ib));
        assertTrue(privacy.findViewById(R.id.allow_add_me_ib).isSelected());
        assertTrue(com.belvanex.cloud.utils.SPUtils.getInstance().getBoolean("is_allow_add_me", false));

        click(set.findViewById(R.id.llNewMsgInform));
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(set).getNextStartedActivity().getAction());
        click(set.findViewById(R.id.tv_change_bg));
        assertEquals(com.belvanex.cloud.ui.message.activity.ConversationBgActivity.class.getName(), started(set));
        click(set.findViewById(R.id.tv_sdk_list));
        assertEquals("sdk_list", shadowOf(set).getNextStartedActivity().getStringExtra("TAG"));
        click(set.findViewById(R.id.tv_information_list));
        assertEquals("info_list", shadowOf(set).getNextStartedActivity().getStringExtra("TAG"));
        click(set.findViewById(R.id.llCustomerService));
        assertTrue(shadowOf(set).getNextStartedActivity().getStringExtra("url").endsWith("/page/service.html"));
        click(set.findViewById(R.id.llAbout));
        Activity about = follow(set);
        assertEquals("关于", text(about, R.id.ui1_title));

        click(set.findViewById(R.id.tvLogout));
        waitFor("logged out", () -> shadowOf(set).peekNextStartedActivity() != null);
        assertEquals(com.belvanex.cloud.ui.login.activity.LoginActivity.class.getName(), started(set));
        assertTrue(received("/cloud/a/logout"));
    }

    @Test
    public void messageNotificationSwitches() throws Exception {
        signedIn("13800000001");
        // No screen of the app opens this one (the settings row opens the system's notification page).
        Activity a = start(MsgSettingActivity.class, new Intent());
        click(a.findViewById(R.id.no_disturbing_model_ib));
        assertTrue(com.belvanex.cloud.utils.SPUtils.getInstance().getBoolean("is_no_disturbing_model", false));
        Activity again = start(MsgSettingActivity.class, new Intent());
        assertTrue(again.findViewById(R.id.no_disturbing_model_ib).isSelected());
    }
}
