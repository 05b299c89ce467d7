/*
 * Drives the app's start screens under Robolectric as a user would. launcher() resolves the
 * package's launch intent and starts the splash screen from it. Each test then taps views, types
 * into fields and follows each newly started screen, checking both the views and the requests and
 * rows recorded by the inherited backend. Whether the privacy dialog shows depends on the
 * first-enter flag kept by AppUtils, so tests that want to skip it set the flag before launching.
 * tapTargets and texts walk a view tree depth-first and skip any branch that is not shown, so
 * their lists keep on-screen order.
 */
package com.belvanex.cloud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.login.activity.ExperienceActivity;
import com.belvanex.cloud.ui.login.activity.LoginActivity;
import com.belvanex.cloud.ui.login.activity.SplashActivity;
import com.belvanex.cloud.utils.AppUtils;
import com.jude.rollviewpager.RollPagerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /**
     * Asserts that the manifest's launcher entry is the splash screen, then starts that screen
     * with the very intent a launcher would send, so a change of launcher activity fails here
     * first.
     */
    private Activity launcher() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return start(SplashActivity.class, intent);
    }

    /**
     * Sets the text directly, with no key events; the id must name an EditText on that screen or
     * the cast throws.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The ids of the views in this tree that are shown and listen to taps. */
    public static List<String> tapTargets(View v) {
        // Collects in depth-first pre-order, parent before children, so the picture-code dialog
        // yields exactly reset, cancel and next in that order. A hidden view returns at once, so
        // nothing beneath it is listed even if it listens for taps.
        List<String> ids = new ArrayList<>();
        if (!v.isShown()) return ids;
        // A shown view with a click listener must carry a resource id, since its entry name is
        // looked up from that id.
        if (v.hasOnClickListeners()) ids.add(v.getResources().getResourceEntryName(v.getId()));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) ids.addAll(tapTargets(((ViewGroup) v).getChildAt(i)));
        }
        return ids;
    }

    /** A first start, by taps on what shows: privacy, guide, login, trial sign-up with picture and SMS codes, a demo role, main. */
    @Test
    public void firstLaunchGoesByTapsThroughPrivacyGuideAndTrialToMain() throws Exception {
        Activity splash = launcher();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // While the privacy dialog is up, the guide's skip link is not shown.
        assertFalse(splash.findViewById(R.id.jump_tv).isShown());
        tap(privacy.findViewById(R.id.sure_tv));
        // Accepting clears the first-enter flag, which is what lets later starts skip the dialog.
        assertFalse(AppUtils.isFirstEnterApp());
        // The guide: skip before the last page, start on it.
        assertTrue(splash.findViewById(R.id.jump_tv).isShown());
        assertFalse(splash.findViewById(R.id.startExperience).isShown());
        ((RollPagerView) splash.findViewById(R.id.viewpager)).getViewPager().setCurrentItem(4);
        // Idling the main looper runs the page change's callbacks before the skip link is checked
        // again; on page 4 the skip link is hidden and the start button is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(splash.findViewById(R.id.jump_tv).isShown());
        tap(splash.findViewById(R.id.startExperience));
        Activity login = follow(splash);
        assertEquals(LoginActivity.class, login.getClass());
        assertFalse(login.findViewById(R.id.tv_ip_desc).isShown()); // the server switch is for debug builds only

        tap(login.findViewById(R.id.cb_accept_agreement));
        tap(login.findViewById(R.id.tv_experience));
        Activity exp = follow(login);
        assertEquals(ExperienceActivity.class, exp.getClass());
        type(exp, R.id.et_phone, "13600000001");
        // Not signed up yet: quick experience is refused, so the picture code and SMS code (type 5) follow.
        tap(exp.findViewById(R.id.tv_send_code));
        // The dialog counts as ready only once its image holds a bitmap drawable, so the wait
        // covers loading the picture as well as showing the dialog.
        waitFor("picture code", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            ImageView image = d == null ? null : d.findViewById(R.id.verify_iv);
            return image != null && d.isShowing() && image.getDrawable() instanceof BitmapDrawable;
        });
        Dialog code = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("tv_reset", "tv_verify_cancel", "tv_verify_next"), tapTargets(code.getWindow().getDecorView()));
        List<Map<String, Object>> captchas = backend.table("captchas");
        ((EditText) code.findViewById(R.id.eidt_content)).setText((String) captchas.get(captchas.size() - 1).get("code"));
        tap(code.findViewById(R.id.tv_verify_next));
        // The SMS code row is keyed by phone and code type joined by a slash; the wait also needs
        // the picture dialog closed before typing goes back to the trial screen.
        waitFor("sms code", () -> backend.find("smsCodes", "key", "13600000001/5") != null && !code.isShowing());
        type(exp, R.id.et_code, (String) backend.find("smsCodes", "key", "13600000001/5").get("code"));
        type(exp, R.id.et_name, "赵六");
        type(exp, R.id.et_company, "试用公司");
        tap(exp.findViewById(R.id.tv_first_experience));
        // The role chooser is a popup window, not a dialog, so it is found through the
        // application's shadow rather than ShadowDialog.
        waitFor("roles", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals("试用公司", backend.find("experienceSignups", "mobile", "13600000001").get("companyName"));
        PopupWindow roles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = roles.getContentView().findViewById(R.id.userTypeList);
        // Row 1 of the role list must be the ordinary-staff entry before it is picked.
        assertEquals("普通员工", ((TextView) list.getChildAt(1).findViewById(R.id.m_item_grid)).getText().toString());
        tapItem(list, 1);
        // peekNextStartedActivity checks for the main screen without taking it off the queue, so
        // follow can still fetch it afterwards.
        waitFor("main screen", () -> shadowOf(exp).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class, follow(exp).getClass());
        // The login sent after the trial sign-up uses the demo account's user name, not the phone
        // typed above.
        assertTrue(lastRequest("/cloud/org/login").contains("userName=13800000003"));
    }

    @Test
    public void decliningPrivacyClosesTheApp() throws Exception {
        Activity splash = launcher();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv));
        // Declining finishes the splash screen and leaves the first-enter flag set, so the dialog
        // shows again on the next start.
        assertTrue(splash.isFinishing());
        assertTrue(AppUtils.isFirstEnterApp());
    }

    /**
     * Appends the text of every shown TextView whose text is non-empty, depth-first; for the
     * navigation bar this gives the tab labels in their on-screen order.
     */
    private static void texts(View v, List<String> into) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), into);
        }
    }

    @Test
    public void passwordLoginReachesMainScreen() throws Exception {
        // With the app marked as already entered, no privacy dialog or guide shows, and the splash
        // screen moves on once 400 ms of looper time pass.
        AppUtils.saveFirstEnterApp();
        Activity splash = launcher();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Activity login = follow(splash);
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.et_phone_number, "13800000001");
        type(login, R.id.et_password, "Passw0rd!");
        tap(login.findViewById(R.id.cb_accept_agreement));
        tap(login.findViewById(R.id.btn_login));
        // Login is followed by a request for the office tree, which is awaited before the next
        // screen is looked for.
        waitFor("company tree", () -> received("/cloud/app/office/getThreeOfficeList"));
        waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = (MainActivity) follow(login);
        // The session is kept, the password is not.
        assertEquals("", com.belvanex.cloud.utils.SPUtils.getInstance().getString("key_password", ""));
        // The admin has IM push: the five-tab screen, opening on messages.
        ViewGroup bar = main.findViewById(R.id.MainActivity_navigationBar);
        List<String> tabs = new ArrayList<>();
        texts(bar, tabs);
        assertEquals(Arrays.asList("消息", "通讯录", "工作云", "学吧", "我的"), tabs);
        waitFor("messages tab", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.belvanex.cloud.ui.message.MainFragment));
    }

    @Test
    public void wrongPasswordStaysOnLogin() throws Exception {
        AppUtils.saveFirstEnterApp();
        // Starting the login screen directly leaves out the splash timing, which this test does
        // not need.
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_phone_number, "13800000001");
        type(login, R.id.et_password, "wrong");
        tap(login.findViewById(R.id.cb_accept_agreement));
        tap(login.findViewById(R.id.btn_login));
        waitFor("login reply", () -> received("/cloud/org/login"));
        // A further 500 ms of looper time gives any delayed navigation a chance to run before the
        // test asserts that none happened.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(login).getNextStartedActivity());
        // No user-info request means the refused login ended the flow before any profile load.
        assertFalse(received("/cloud/app/user/userInfo"));
    }
}
