/*
 * Walks the Mine tab's screens against the backend fixture: profile card and editing, favourites,
 * system settings, account security, salary card and face enrolment. Results are read from view
 * texts, toasts, started intents and backend rows. mineTab is the common entry: it signs in,
 * starts MainActivity, waits for the profile requests, switches to the Mine tab and returns its
 * MineFragment. accountSecurity and faceEntry build on mineTab to reach deeper screens.
 * FaceResults collects the face-check events the app posts on the default EventBus, and the test
 * that registers it unregisters it in a finally block.
 */
package com.belvanex.cloud.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.belvanex.cloud.message.ChatBase;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.mine.MineFragment;
import com.belvanex.cloud.ui.mine.activity.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.belvanex.cloud.circle.CircleTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's jobs; ChatBase opens chats and their plugin boards for the favourites sent into a chat. */
public class MineTest extends ChatBase {
    /** The main screen's Mine tab, once its profile refresh is in. */
    MineFragment mineTab(String mobile) throws Exception {
        signedIn(mobile);
        // main is the field inherited from ChatBase, so later chat helpers act on this same main
        // screen.
        main = start(MainActivity.class, new Intent());
        // The office list request arrives with the first profile refresh; the request log is
        // settled only after it.
        waitFor("profile refresh", () -> received("/cloud/app/office/getThreeOfficeList"));
        settle(backend.log);
        tapTab(main, "我的");
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout);
        // At least two userInfo requests must be logged before the tab is read. The trailing space
        // in the pattern keeps longer paths that start with the same text from being counted.
        waitFor("my profile", () -> backend.log.stream().filter(l -> l.contains("/cloud/app/user/userInfo ")).count() >= 2);
        // Idling applies the profile responses to the views before the fragment is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return mine;
    }

    @Test
    public void profileCard() throws Exception {
        MineFragment mine = mineTab("13800000001");
        assertEquals("张明", text(mine.requireView(), R.id.user_name_tv));
        assertEquals("示例科技有限公司", text(mine.requireView(), R.id.user_describe_tv));
        // The visiting-card row starts VisitingCardActivity, which shows the signed-in user's
        // name, mobile, mail, post and company.
        tap(mine.requireView().findViewById(R.id.visiting_card));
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
        tap(mine.requireView().findViewById(R.id.mine_user_info_relativily));
        Activity set = follow(mine.requireActivity());
        assertEquals(PersonalSettingActivity.class, set.getClass());
        // The screen is ready once the company name from the profile request is shown; before
        // that, the gender and other rows are not yet filled.
        waitFor("profile", () -> text(set, R.id.tv_companyName).equals("示例科技有限公司"));
        assertEquals("男", text(set, R.id.gender_name_tv));

        tap(set.findViewById(R.id.user_nickname_tv));
        Dialog tip = dialog();
        ((EditText) tip.findViewById(R.id.input_et)).setText("小明");
        // The nickname is only held on the screen here; it reaches the backend when the whole
        // profile is saved below.
        tap(tip.findViewById(R.id.save_tv));
        tap(set.findViewById(R.id.gender_ll));
        tap(dialog().findViewById(R.id.woman_select_tv));
        assertEquals("女", text(set, R.id.gender_name_tv));
        tap(set.findViewById(R.id.user_birthday_ll));
        assertTrue(dialog().isShowing());
        // The birthday picker is opened to check it shows, then dismissed without choosing a date.
        dialog().dismiss();

        tap(set.findViewById(R.id.brief_introduction_ll));
        Intent toIntro = shadowOf(set).getNextStartedActivityForResult().intent;
        // The activity is started by hand from the captured intent, so the returned result can be
        // fed to the settings screen.
        Activity intro = start(EditBriefIntrodutionActivity.class, toIntro);
        // Over the 100-character limit the start of the introduction is kept, typed or preset.
        String longIntro = "专注移动端开发" + "很".repeat(100);
        ((EditText) intro.findViewById(R.id.problemDescription_et)).setText(longIntro);
        // "专注移动端开发" has 7 characters, so the 107-character text keeps those 7 plus 93 of the
        // repeated character.
        assertEquals(longIntro.substring(0, 100), text(intro, R.id.problemDescription_et));
        // A preset longer than 100 characters passed as briefIntroduction is cut the same way when
        // the screen opens.
        assertEquals(longIntro.substring(0, 100), text(start(EditBriefIntrodutionActivity.class,
                new Intent().putExtra("briefIntroduction", longIntro)), R.id.problemDescription_et));
        ((EditText) intro.findViewById(R.id.problemDescription_et)).setText("专注移动端开发");
        tap(intro.findViewById(R.id.right_tv));
        // The editor's result code and intent go back to the settings screen, which then shows the
        // new introduction.
        shadowOf(set).receiveResult(toIntro, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        assertEquals("专注移动端开发", text(set, R.id.brief_introduction_tv));

        // Saving sends nickName together with the other edited fields and closes the screen on
        // success.
        tap(set.findViewById(R.id.right_tv));
        waitFor("saved", set::isFinishing);
        assertTrue(lastRequest("/cloud/app/user/updateUserInfo").contains("nickName=小明"));
        assertEquals("小明", backend.find("users", "id", "u1").get("nickName"));
        // A third userInfo request shows that the Mine tab reloads the profile after the save.
        waitFor("card refreshed", () -> backend.log.stream().filter(l -> l.contains("/cloud/app/user/userInfo ")).count() >= 3);
    }

    @Test
    public void favoritesDeleteAndSendIntoChat() throws Exception {
        MineFragment mine = mineTab("13800000001");
        // A favourite with neither a reply user name nor id: its row shows an empty text avatar.
        backend.insert("favorites", server.Backend.map("id", "fv0", "userId", "u1", "replyUserId", "", "fileContent", "无来源收藏", "fileType", "1", "createDate", "2024-11-20 09:00:00"));
        tap(mine.requireView().findViewById(R.id.my_favorties));
        Activity fav = follow(mine.requireActivity());
        androidx.recyclerview.widget.RecyclerView list = fav.findViewById(R.id.rv_myFavorites);
        // The list is read once at least two favourites are in; the extra row fv0 is then read at
        // position 2.
        waitFor("favorites", () -> list.getAdapter().getItemCount() >= 2);
        assertEquals("无来源收藏", text(row(list, 2), R.id.tv_item_my_favorites_txt));
        // With neither a reply user name nor an id, the head view's text is empty.
        assertEquals("", text(row(list, 2), R.id.tv_item_my_favorites_head));
        assertEquals("下周一上午十点项目评审", text(row(list, 0), R.id.tv_item_my_favorites_txt));
        assertEquals("李华", text(row(list, 0), R.id.tv_item_my_favorites_name));
        // Opened from the Mine tab there is no chat to send to: only delete is offered.
        tap(row(list, 0).findViewById(R.id.iv_item_my_favorites_more));
        Dialog more = dialog();
        // Opened from the Mine tab, the more-dialog hides the send action.
        assertEquals(View.GONE, more.findViewById(R.id.tv_dialog_send_favorites).getVisibility());
        tap(more.findViewById(R.id.tv_dialog_delete_favorites));
        // Deleting the first row removes fv1 from the backend.
        waitFor("deleted", () -> backend.find("favorites", "id", "fv1") == null);
        // After the delete, the image favourite moves to position 0 of the adapter.
        assertEquals("https://files.example/circle/wc3-1.jpg", ((com.belvanex.cloud.models.mine.FavoriteBean)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0)).getFileContent());

        // From a chat's favourites button (FavoritesPlugin): the text favourite is sent into that chat.
        backend.insert("favorites", server.Backend.map("id", "fv3", "userId", "u1", "replyUserId", "u2", "fileContent", "会议纪要已发", "fileType", "1", "createDate", "2024-11-26 09:00:00"));
        tapTab(main, "消息");
        Activity chat = chat(PRIVATE, "u2");
        // The chat's plugin board entry "收藏" starts MyFavoritesActivity from the chat.
        plugin(chat, "收藏");
        Activity chatFav = open(chat);
        assertEquals(MyFavoritesActivity.class, chatFav.getClass());
        androidx.recyclerview.widget.RecyclerView l2 = chatFav.findViewById(R.id.rv_myFavorites);
        waitFor("favorites", () -> l2.getAdapter().getItemCount() >= 2);
        tap(row(l2, 0).findViewById(R.id.iv_item_my_favorites_more));
        // From a chat the more-dialog shows the send action, and tapping it sends the favourite
        // into that chat.
        tap(dialog().findViewById(R.id.tv_dialog_send_favorites));
        java.util.List<io.rong.imlib.model.Message> sent = new java.util.ArrayList<>();
        // Reads up to five latest messages of the private chat with u2; the callback fills sent,
        // which is polled below.
        io.rong.imlib.RongIMClient.getInstance().getLatestMessages(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, "u2", 5,
                new io.rong.imlib.RongIMClient.ResultCallback<java.util.List<io.rong.imlib.model.Message>>() {
                    @Override public void onSuccess(java.util.List<io.rong.imlib.model.Message> m) { sent.addAll(m); }
                    @Override public void onError(io.rong.imlib.RongIMClient.ErrorCode e) { }
                });
        waitFor("sent", () -> !sent.isEmpty());
        // The newest message is a TextMessage carrying the favourite's text.
        assertEquals("会议纪要已发", ((io.rong.message.TextMessage) sent.get(0).getContent()).getContent());
    }

    String started(Activity from) {
        // Takes the next started intent off the activity's queue and returns its class name; with
        // no started intent the call fails on null.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settings() throws Exception {
        MineFragment mine = mineTab("13800000001");
        tap(mine.requireView().findViewById(R.id.system_setting));
        Activity set = follow(mine.requireActivity());
        assertEquals(SystemSettingActivity.class, set.getClass());
        // Cache: a 2 KB file in the cache is counted when the screen opens, then cleared.
        java.nio.file.Files.write(new java.io.File(set.getCacheDir(), "page.cache").toPath(), new byte[2048]);
        tap(mine.requireView().findViewById(R.id.system_setting));
        Activity counted = follow(mine.requireActivity());
        // The reopened screen counts the new file, so the shown size is no longer "0K".
        assertNotEquals("0K", text(counted, R.id.tvClearCacheNum));
        tap(counted.findViewById(R.id.llClearCache));
        // Clearing asks for confirmation, and the positive button performs it, bringing the size
        // back to "0K".
        tap(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals("0K", text(counted, R.id.tvClearCacheNum));

        tap(set.findViewById(R.id.llPrivacy));
        Activity privacy = follow(set);
        tap(privacy.findViewById(R.id.allow_add_me_ib));
        assertTrue(privacy.findViewById(R.id.allow_add_me_ib).isSelected());
        // The privacy switch persists its state under the preference key "is_allow_add_me".
        assertTrue(com.belvanex.cloud.utils.SPUtils.getInstance().getBoolean("is_allow_add_me", false));

        tap(set.findViewById(R.id.llNewMsgInform));
        // The new-message row opens the system's per-app notification settings page.
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(set).getNextStartedActivity().getAction());
        tap(set.findViewById(R.id.tv_change_bg));
        assertEquals(com.belvanex.cloud.ui.message.activity.ConversationBgActivity.class.getName(), started(set));
        tap(set.findViewById(R.id.tv_sdk_list));
        // The SDK list and the information list open the same target told apart by their TAG
        // extra.
        assertEquals("sdk_list", shadowOf(set).getNextStartedActivity().getStringExtra("TAG"));
        tap(set.findViewById(R.id.tv_information_list));
        assertEquals("info_list", shadowOf(set).getNextStartedActivity().getStringExtra("TAG"));
        tap(set.findViewById(R.id.llCustomerService));
        // Customer service opens a web page whose url ends with "/page/service.html".
        assertTrue(shadowOf(set).getNextStartedActivity().getStringExtra("url").endsWith("/page/service.html"));
        tap(set.findViewById(R.id.llAbout));
        Activity about = follow(set);
        assertEquals("关于", text(about, R.id.title_text));

        tap(set.findViewById(R.id.tvLogout));
        // Logout finishes asynchronously, so the test waits for the started intent before reading
        // it.
        waitFor("logged out", () -> shadowOf(set).peekNextStartedActivity() != null);
        assertEquals(com.belvanex.cloud.ui.login.activity.LoginActivity.class.getName(), started(set));
        // LoginActivity is started and the logout request has reached the backend.
        assertTrue(received("/cloud/a/logout"));
    }

    @Test
    public void messageNotificationSwitches() throws Exception {
        signedIn("13800000001");
        // No screen of the app opens this one (the settings row opens the system's notification page).
        Activity a = start(MsgSettingActivity.class, new Intent());
        // Toggling the switch stores true under "is_no_disturbing_model".
        tap(a.findViewById(R.id.no_disturbing_model_ib));
        assertTrue(com.belvanex.cloud.utils.SPUtils.getInstance().getBoolean("is_no_disturbing_model", false));
        // A fresh instance reads the stored value back and shows the switch selected.
        Activity again = start(MsgSettingActivity.class, new Intent());
        assertTrue(again.findViewById(R.id.no_disturbing_model_ib).isSelected());
    }

    Activity accountSecurity() throws Exception {
        MineFragment mine = mineTab("13800000001");
        tap(mine.requireView().findViewById(R.id.system_setting));
        Activity set = follow(mine.requireActivity());
        // Account and security is reached through system settings, and follow returns the screen
        // it starts.
        tap(set.findViewById(R.id.llAccountNumberOrSecurity));
        return follow(set);
    }

    @Test
    public void changePasswordAndPhone() throws Exception {
        Activity sec = accountSecurity();
        assertEquals(AccountSeurityActivity.class, sec.getClass());
        assertEquals("13800000001", text(sec, R.id.account_phone_tv));

        tap(sec.findViewById(R.id.account_password_tv));
        Activity pwd = follow(sec);
        ((EditText) pwd.findViewById(R.id.old_password_et)).setText("Passw0rd!");
        ((EditText) pwd.findViewById(R.id.new_password_et)).setText("Newpass123");
        ((EditText) pwd.findViewById(R.id.again_password_et)).setText("Newpass123");
        tap(pwd.findViewById(R.id.confirm_tv));
        waitFor("password changed", pwd::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The backend's users row now holds the new password value.
        assertEquals("Newpass123", backend.find("users", "id", "u1").get("password"));

        tap(sec.findViewById(R.id.account_phone_rl));
        Activity account = follow(sec);
        tap(account.findViewById(R.id.change_phone_tv));
        Activity change = follow(account);
        ((EditText) change.findViewById(R.id.et_phone_number)).setText("13900000099");
        tap(change.findViewById(R.id.tv_get_identify_code));
        // The wait needs both a captcha row in the backend and a showing dialog that has the input
        // field.
        waitFor("captcha", () -> !backend.table("captchas").isEmpty() && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.eidt_content) != null);
        // Reads the private captchaBean field by reflection; the code is typed only once the
        // captcha response has been bound to the screen.
        java.lang.reflect.Field shown = change.getClass().getDeclaredField("captchaBean");
        shown.setAccessible(true);
        // An IllegalAccessException is rethrown as AssertionError, so the poll fails loudly
        // instead of returning false.
        waitFor("captcha shown", () -> { try { return shown.get(change) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
        Dialog captcha = dialog();
        ((EditText) captcha.findViewById(R.id.eidt_content)).setText((String) backend.table("captchas").get(0).get("code"));
        tap(captcha.findViewById(R.id.confirm_btn));
        // The SMS code is keyed by the new mobile and "2", the value used for this change-phone
        // request.
        waitFor("sms code", () -> backend.find("smsCodes", "key", "13900000099/2") != null);
        ((EditText) change.findViewById(R.id.et_identify_code)).setText((String) backend.find("smsCodes", "key", "13900000099/2").get("code"));
        tap(change.findViewById(R.id.confirm_tv));
        // A successful change closes both the change screen and the account screen.
        waitFor("phone changed", () -> change.isFinishing() && account.isFinishing());
        assertEquals("13900000099", backend.find("users", "id", "u1").get("mobile"));
    }

    @Test
    public void passwordAndPhoneRules() throws Exception {
        Activity sec = accountSecurity();
        tap(sec.findViewById(R.id.account_password_tv));
        Activity pwd = follow(sec);
        ((EditText) pwd.findViewById(R.id.old_password_et)).setText("Passw0rd!");
        ((EditText) pwd.findViewById(R.id.new_password_et)).setText("short1");
        ((EditText) pwd.findViewById(R.id.again_password_et)).setText("short1");
        tap(pwd.findViewById(R.id.confirm_tv));
        assertEquals("新密码8-20位，包含字⺟和数字", ShadowToast.getTextOfLatestToast());
        ((EditText) pwd.findViewById(R.id.new_password_et)).setText("Newpass123");
        ((EditText) pwd.findViewById(R.id.again_password_et)).setText("Newpass124");
        tap(pwd.findViewById(R.id.confirm_tv));
        assertEquals("确认密码与新密码不一致！", ShadowToast.getTextOfLatestToast());
        // Neither local refusal sends a request.
        assertFalse(received("/cloud/app/user/updatePwd"));
        ((EditText) pwd.findViewById(R.id.old_password_et)).setText("wrong-old1");
        ((EditText) pwd.findViewById(R.id.again_password_et)).setText("Newpass123");
        // Now the local checks pass and the backend refuses the wrong old password, so the toast
        // comes back asynchronously and the screen stays open.
        tap(pwd.findViewById(R.id.confirm_tv));
        waitFor("refused", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pwd.isFinishing());

        tap(sec.findViewById(R.id.account_phone_rl));
        Activity account = follow(sec);
        tap(account.findViewById(R.id.change_phone_tv));
        Activity change = follow(account);
        ((EditText) change.findViewById(R.id.et_phone_number)).setText("13800000001");
        tap(change.findViewById(R.id.tv_get_identify_code));
        // Entering the current number is refused before any code is requested.
        assertEquals("手机号码未更变", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.et_phone_number)).setText("13800000002");
        tap(change.findViewById(R.id.tv_get_identify_code));
        // A number already registered is refused as well, and no verification code request is ever
        // sent.
        waitFor("taken", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(received("/cloud/org/getVerifiCode"));
    }

    @Test
    public void salaryCard() throws Exception {
        // Opened from a to-do notice (type 22), whose url carries "companyId#companyName": 孙悦's home tab → notice bar → the notice.
        backend.insert("notifications", server.Backend.map("id", "n9", "userId", "u4", "msgType", 22, "todo", true, "read", false,
                "createDate", 1734000000000L, "title", "请补充工资卡", "contents", "", "remarks", "", "url", "c1#示例科技有限公司", "dataId", ""));
        // The notice belongs to u4, so the screen is opened as that user's mobile number.
        signedIn("13800000004");
        main = start(MainActivity.class, new Intent());
        // The home tab must be attached before its notice bar can be clicked.
        waitFor("home tab", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.belvanex.cloud.ui.message.HomeFragment));
        click(main, R.id.layout_notice);
        Activity notices = follow(main);
        // SwipeRecyclerView wraps the list, and rows are read from the RecyclerView it holds.
        androidx.recyclerview.widget.RecyclerView list = ((com.belvanex.cloud.view.SwipeRecyclerView) notices.findViewById(R.id.filter_recyclerview)).getRecyclerView();
        waitFor("notice", () -> rowWith(list, "请补充工资卡") != null);
        tap(rowWith(list, "请补充工资卡").findViewById(R.id.rel_lookDetail));
        Activity a = follow(notices);
        assertEquals(PersonBankInfoActivity.class, a.getClass());
        // The detail screen reads any saved card before it can be edited.
        waitFor("card read", () -> received("/cloud/app/user/findSalaryCardNum"));
        // The company name comes from the part of the notice's url after "#".
        assertEquals("示例科技有限公司", text(a, R.id.tv_companyName));
        tap(a.findViewById(R.id.right_tv));
        // An empty card number is refused before any request.
        assertEquals("银行卡号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_bank_no)).setText("62220000");
        ((EditText) a.findViewById(R.id.et_bank_name)).setText("招商银行深圳分行");
        // forgetClicks runs before each repeat tap on the same save button.
        forgetClicks();
        tap(a.findViewById(R.id.right_tv));
        // The 8-digit number is refused with a format toast.
        waitFor("refused", () -> "银行卡号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) a.findViewById(R.id.et_bank_no)).setText("6222000012345678");
        forgetClicks();
        tap(a.findViewById(R.id.right_tv));
        // The 16-digit number is accepted and the screen closes on success.
        waitFor("saved", a::isFinishing);
        tap(rowWith(list, "请补充工资卡").findViewById(R.id.rel_lookDetail));
        Activity again = follow(notices);
        // Reopening the same notice shows the saved number and bank name.
        waitFor("card shown", () -> text(again, R.id.et_bank_no).equals("6222000012345678"));
        assertEquals("招商银行深圳分行", text(again, R.id.et_bank_name));
    }

    /** Settings → face: a user without an enrolled face (faceStatus 1) is asked for the password first. */
    Activity faceEntry() throws Exception {
        // u1 has no enrolled face, so the face row leads to the password check first.
        MineFragment mine = mineTab("13800000001");
        tap(mine.requireView().findViewById(R.id.system_setting));
        Activity set = follow(mine.requireActivity());
        // The row's label is the "authenticate" string while no face is enrolled.
        assertEquals(set.getString(R.string.authenticate), text(set, R.id.tv_authenticate));
        tap(set.findViewById(R.id.ll_face_authenticate));
        return follow(set);
    }

    @Test
    public void faceEnrolAfterPasswordStopsAtLicenceCheck() throws Exception {
        Activity pwd = faceEntry();
        assertEquals(FacePasswordAuthActivity.class, pwd.getClass());
        ((EditText) pwd.findViewById(R.id.password_et)).setText("nope1234");
        tap(pwd.findViewById(R.id.next_tv));
        waitFor("refused", () -> pwd.findViewById(R.id.password_error_tv).getVisibility() == View.VISIBLE);
        // A wrong password shows "密码校验失败" in the inline error view instead of a toast.
        assertEquals("密码校验失败", text(pwd, R.id.password_error_tv));
        ((EditText) pwd.findViewById(R.id.password_et)).setText("Passw0rd!");
        tap(pwd.findViewById(R.id.next_tv));
        // The correct password starts the collect guide once the check returns.
        waitFor("checked", () -> shadowOf(pwd).peekNextStartedActivity() != null);
        Activity guide = follow(pwd);
        assertEquals(FaceCollectGuideActivity.class, guide.getClass());
        assertEquals("开始采集", text(guide, R.id.confirm_collect_tv));

        // Camera permission is granted before the tap so the guide can start the liveness screen.
        grant(android.Manifest.permission.CAMERA);
        tap(guide.findViewById(R.id.confirm_collect_tv));
        // The liveness intent is captured and built by hand twice below, once without and once
        // with a licence file.
        Intent toLiveness = shadowOf(guide).getNextStartedActivity();
        // No licence ships with the app: the SDK reports the file missing, the app tries to copy it
        // from its assets and goes back to the guide.
        Activity live = org.robolectric.Robolectric.buildActivity(com.belvanex.cloud.ui.face.SilentLivenessActivity.class, toLiveness).setup().get();
        // Without a licence file the liveness screen finishes, asks for the compare type and
        // starts the guide again.
        waitFor("licence missing", live::isFinishing);
        waitFor("compare type asked", () -> received("/cloud/faceComparison/getCompareType"));
        assertEquals(FaceCollectGuideActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        // With a licence file in place the licence itself is refused, and the app says so.
        java.io.File lic = new java.io.File(live.getFilesDir(), "assets/fff45548-935f-4325-ad12-0c2da2840c03.lic");
        lic.getParentFile().mkdirs();
        java.nio.file.Files.write(lic.toPath(), "not a licence".getBytes());
        Activity live2 = org.robolectric.Robolectric.buildActivity(com.belvanex.cloud.ui.face.SilentLivenessActivity.class, toLiveness).setup().get();
        // The invalid file is refused, a toast says so, and no face is saved.
        waitFor("licence refused", live2::isFinishing);
        assertEquals("错误授权无效", ShadowToast.getTextOfLatestToast());
        assertFalse(received("/cloudTraining/face/save"));
    }

    @Test
    public void faceEnrolAfterSmsCode() throws Exception {
        Activity pwd = faceEntry();
        tap(pwd.findViewById(R.id.change_phone_auth_tv));
        Activity sms = follow(pwd);
        assertEquals(FacePhoneAuthActivity.class, sms.getClass());
        tap(sms.findViewById(R.id.send_tv));
        // The code is stored under the mobile number and "experience".
        waitFor("code sent", () -> backend.find("smsCodes", "key", "13800000001/experience") != null);
        // The tips line shows the number masked as "138****0001".
        waitFor("tips", () -> text(sms, R.id.tips_tv).startsWith("验证码已发送至 138****0001"));
        ((EditText) sms.findViewById(R.id.verification_et)).setText("000000");
        tap(sms.findViewById(R.id.next_tv));
        // A wrong code is refused locally with a toast.
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) sms.findViewById(R.id.verification_et)).setText((String) backend.find("smsCodes", "key", "13800000001/experience").get("code"));
        tap(sms.findViewById(R.id.next_tv));
        // The code stored by the backend passes, and the guide screen is started.
        assertEquals(FaceCollectGuideActivity.class, follow(sms).getClass());
    }

    /** Collects the face-check results the app posts on its event bus. */
    public static class FaceResults {
        /**
         * Events are appended in arrival order, and the test reads the first one.
         */
        public final java.util.List<com.belvanex.cloud.models.studybar.FaceAuthEvent> got = new java.util.ArrayList<>();

        @de.greenrobot.event.Subscribe
        public void on(com.belvanex.cloud.models.studybar.FaceAuthEvent e) { got.add(e); }
    }

    @Test
    public void enrolledFaceIsDownloadedAndPunchCheckStopsAtLicence() throws Exception {
        // Arbitrary bytes are stored as the face image; only their length, 18 bytes, is compared
        // after download.
        byte[] face = "enrolled face jpeg".getBytes();
        java.util.Map<String, Object> u1 = backend.find("users", "id", "u1");
        // faceStatus 2 and a stored faceUrl make u1 an enrolled user.
        u1.put("faceStatus", 2);
        u1.put("faceUrl", backend.storeFile("face/upload/u1.jpg", face));
        MineFragment mine = mineTab("13800000001");
        java.io.File local = new java.io.File(mine.requireActivity().getFilesDir(), "u1_jiji_liveness_image.jpg");
        // Opening the Mine tab downloads the face into a file named after the user id, and the
        // wait ends when all 18 bytes are there.
        waitFor("face downloaded", () -> local.exists() && local.length() == face.length);

        tap(mine.requireView().findViewById(R.id.system_setting));
        Activity set = follow(mine.requireActivity());
        tap(set.findViewById(R.id.ll_face_authenticate));
        Activity enrolled = follow(set);
        assertEquals(FaceCollectResultActivity.class, enrolled.getClass());
        // With a face enrolled, the face row leads to the result screen showing the authed layout.
        assertEquals(View.VISIBLE, enrolled.findViewById(R.id.result_authed_layout).getVisibility());

        // A punch with face check (as the outside punch screen starts it): the liveness licence is refused.
        FaceResults results = new FaceResults();
        // The collector is registered before the guide starts, so the refusal event is not missed.
        de.greenrobot.event.EventBus.getDefault().register(results);
        try {
            // punchClockType 1 and type 3 start the guide as a punch with a face check.
            Activity guide = start(FaceCollectGuideActivity.class, new Intent().putExtra("punchClockType", 1).putExtra("type", 3));
            grant(android.Manifest.permission.CAMERA);
            tap(guide.findViewById(R.id.confirm_collect_tv));
            Activity live = org.robolectric.Robolectric.buildActivity(com.belvanex.cloud.ui.face.SilentLivenessActivity.class,
                    shadowOf(guide).getNextStartedActivity()).setup().get();
            waitFor("refused", () -> !results.got.isEmpty());
            assertFalse(results.got.get(0).getResult());
            // The refusal event carries result false and echoes type 3.
            assertEquals(3, results.got.get(0).getType());
            assertTrue(live.isFinishing());
            waitFor("compare type asked", () -> received("/cloud/faceComparison/getCompareType"));
            assertTrue(lastRequest("/cloud/faceComparison/getCompareType").contains("userInfoId=u1"));
            // The compare type is asked for u1, but no comparison request is made.
            assertFalse(received("/cloud/faceComparison/comparison"));
        } finally {
            // Unregistering in finally keeps the collector off the default bus for later tests,
            // even if an assertion failed.
            de.greenrobot.event.EventBus.getDefault().unregister(results);
        }
    }
}
