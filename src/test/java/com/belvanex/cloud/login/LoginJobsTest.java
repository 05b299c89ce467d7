/*
 * Drives the login-side screens under Robolectric against an in-process backend. Each test starts
 * from the login screen or the launcher, taps through a flow, and then checks the next started
 * activity together with the rows the backend kept. The helpers build on each other: loginScreen
 * gives a login screen with the agreement box tapped, and open taps a button and follows to the
 * screen it starts. captcha fills the picture-code dialog from the backend's newest captcha row,
 * and smsCode confirms that dialog and reads back the SMS code the backend stored under
 * mobile/type. The update and advert tests edit backend rows before starting the screen that reads
 * them.
 */
package com.belvanex.cloud.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.view.View;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.TinyWebActivity;
import com.belvanex.cloud.ui.VersionUpdateActivity;
import com.belvanex.cloud.ui.login.activity.*;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;
import com.belvanex.cloud.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.belvanex.cloud.StartTest.tapTargets;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The login jobs, each started the way the app routes to it. */
public class LoginJobsTest extends AppTest {

    /**
     * Returns the newest popup the app has shown, or null if there is none; callers wait on it
     * because the update and role popups appear only after a server reply.
     */
    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Saves the first-entry flag before LoginActivity starts, then taps the agreement checkbox
     * once; later tests read its state instead of assuming it.
     */
    private LoginActivity loginScreen() {
        AppUtils.saveFirstEnterApp();
        LoginActivity login = start(LoginActivity.class, new Intent());
        tap(login.findViewById(R.id.cb_accept_agreement));
        return login;
    }

    /**
     * Taps the button on from and returns what follow yields for it, which each caller then checks
     * by class.
     */
    private Activity open(Activity from, int button) throws Exception {
        tap(from.findViewById(button));
        return follow(from);
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits for the screen the activity starts and takes it off the started list. */
    private Intent nextIntent(Activity a) {
        // Peeks first so the wait does not consume the intent, then takes it with
        // getNextStartedActivity so that a later call sees only later starts.
        waitFor("next screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private String next(Activity a) {
        return nextIntent(a).getComponent().getClassName();
    }

    /**
     * Newest row of a backend table; the list must not be empty, since size 0 gives index -1.
     */
    private static Map<String, Object> last(List<Map<String, Object>> rows) {
        return rows.get(rows.size() - 1);
    }

    /** Taps "get code" and returns the captcha dialog once the server's image is in it. */
    private Dialog captcha(Activity a, int getCode) {
        tap(a.findViewById(getCode));
        // The wait holds until the dialog is showing and verify_iv holds a BitmapDrawable with a
        // bitmap; any other drawable, or a null bitmap, keeps it waiting.
        waitFor("captcha image", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            ImageView image = d == null ? null : d.findViewById(R.id.verify_iv);
            return image != null && d.isShowing() && image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap() != null;
        });
        // Reads the latest dialog again after the wait, because the d inside the lambda is local
        // to it.
        Dialog d = ShadowDialog.getLatestDialog();
        // The register, forget-password, code-login and device-check screens bind these three.
        assertEquals(Arrays.asList("iv_verification", "cancel", "confirm"), tapTargets(d.getWindow().getDecorView()));
        ((EditText) d.findViewById(R.id.eidt_content)).setText((String) last(backend.table("captchas")).get("code"));
        return d;
    }

    /** Answers the captcha the server drew and returns the SMS code the server kept. */
    private String smsCode(Activity a, int getCode, int confirm, String mobile, String type) {
        // The confirm control belongs to the captcha dialog, so the dialog must be found before
        // the SMS request can be made.
        Dialog d = captcha(a, getCode);
        tap(d.findViewById(confirm));
        // SMS rows are keyed mobile + "/" + type, for example 13800000002/4. Waiting also for the
        // dialog to close makes sure the reply to confirm has been handled, not only stored.
        waitFor("sms code", () -> backend.find("smsCodes", "key", mobile + "/" + type) != null && !d.isShowing());
        return (String) backend.find("smsCodes", "key", mobile + "/" + type).get("code");
    }

    @Test
    public void loginNeedsPhonePasswordAndAgreement() throws Exception {
        LoginActivity login = loginScreen();
        // Each case is phone, password and the expected toast: an empty phone, then an empty
        // password, then both filled, so that only the agreement check can fail.
        String[][] cases = {{"", "x", "请输入手机号码"}, {"13800000001", "", "请输入密码"}, {"13800000001", "x", "请仔细阅读并同意用户协议和隐私政策"}};
        for (String[] c : cases) {
            // Called per case so that the repeated taps on btn_login are not dropped by the
            // screen's tap guard.
            forgetClicks();
            type(login, R.id.et_phone_number, c[0]);
            type(login, R.id.et_password, c[1]);
            CheckBox agreement = login.findViewById(R.id.cb_accept_agreement);
            // Leaves the box checked for the first two cases and unchecked for the third: it is
            // tapped whenever its state equals whether the message contains 同意.
            if (agreement.isChecked() == c[2].contains("同意")) tap(agreement);
            tap(login.findViewById(R.id.btn_login));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // The agreement box is still unchecked from the last case when these three links are
        // tapped.
        for (int id : new int[]{R.id.tv_forget, R.id.tv_verification_login, R.id.tv_experience}) tap(login.findViewById(id));
        // Runs the main looper for 300 ms so that a delayed start would be recorded before the
        // check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(shadowOf(login).getNextStartedActivity());
        // Across all cases no login request reached the backend.
        assertFalse(received("/cloud/org/login"));
    }

    @Test
    public void untrustedDeviceIsConfirmedBySmsThenReachesMain() throws Exception {
        LoginActivity login = loginScreen();
        type(login, R.id.et_phone_number, "13800000002");
        type(login, R.id.et_password, "Passw0rd!");
        tap(login.findViewById(R.id.btn_login));
        // For this number the login reply starts SecurityVerifyLoginActivity instead of main, with
        // the phone number in the phoneNumber extra.
        Intent toVerify = nextIntent(login);
        Activity verify = start(SecurityVerifyLoginActivity.class, toVerify);
        assertEquals("13800000002", toVerify.getStringExtra("phoneNumber"));
        type(verify, R.id.et_identifyCode, smsCode(verify, R.id.tv_getIdentifyCode, R.id.confirm, "13800000002", "4"));
        tap(verify.findViewById(R.id.btn_commit));
        assertEquals(MainActivity.class.getName(), next(verify));
        assertTrue(received("/cloud/app/office/getThreeOfficeList"));
        // Confirming the code adds exactly one trusted-device row.
        assertEquals(1, backend.table("trustedDevices").size());
    }

    @Test
    public void smsCodeLoginReachesMain() throws Exception {
        Activity sms = open(loginScreen(), R.id.tv_verification_login);
        assertEquals(IdentifyLoginActivity.class, sms.getClass());
        type(sms, R.id.register_phone_et, "13800000003");
        type(sms, R.id.register_code_et, smsCode(sms, R.id.register_get_code_tv, R.id.confirm, "13800000003", "4"));
        tap(sms.findViewById(R.id.register_commit_tv));
        assertEquals(MainActivity.class.getName(), next(sms));
        // The user info is asked for u3, the account the backend holds for 13800000003.
        assertTrue(lastRequest("/cloud/app/user/userInfo").contains("userId=u3"));
    }

    @Test
    public void registerThenSetPassword() throws Exception {
        Activity reg = open(loginScreen(), R.id.register);
        assertEquals(RegisterActivity.class, reg.getClass());
        type(reg, R.id.register_phone_et, "13900000009");
        type(reg, R.id.register_code_et, smsCode(reg, R.id.register_get_code_tv, R.id.confirm, "13900000009", "1"));
        tap(reg.findViewById(R.id.register_commit_tv));
        // Registration does not sign in; it starts SettingPasswordActivity, which is then started
        // here from the recorded intent.
        Intent toSet = nextIntent(reg);
        assertEquals(SettingPasswordActivity.class.getName(), toSet.getComponent().getClassName());
        Activity set = start(SettingPasswordActivity.class, toSet);
        type(set, R.id.et_password, "N3wPass!");
        tap(set.findViewById(R.id.complete_tv_clickable));
        waitFor("password set", set::isFinishing);
        // The backend row holds the password exactly as typed, so it can be compared directly.
        assertEquals("N3wPass!", backend.find("users", "mobile", "13900000009").get("password"));
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        Activity forget = open(loginScreen(), R.id.tv_forget);
        assertEquals(ForgetPasswordActivity.class, forget.getClass());
        type(forget, R.id.register_phone_et, "13800000003");
        type(forget, R.id.register_code_et, smsCode(forget, R.id.register_get_code_tv, R.id.confirm, "13800000003", "3"));
        type(forget, R.id.register_password_et, "Reset123");
        type(forget, R.id.register_password_again_et, "Reset123");
        tap(forget.findViewById(R.id.register_commit_tv));
        waitFor("reset", forget::isFinishing);
        // The reset lands on u3, the existing account of 13800000003.
        assertEquals("Reset123", backend.find("users", "id", "u3").get("password"));
    }

    @Test
    public void registrationFormChecks() throws Exception {
        Activity forget = open(loginScreen(), R.id.tv_forget);
        // A seven-digit number is refused on the device before any captcha is shown.
        type(forget, R.id.register_phone_et, "1380000");
        tap(forget.findViewById(R.id.register_get_code_tv));
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.register_phone_et, "13800000003");
        // 123456 is not the stored code, so the server's reply decides and the form stays open.
        type(forget, R.id.register_code_et, "123456");
        type(forget, R.id.register_password_et, "a1");
        type(forget, R.id.register_password_again_et, "a2");
        tap(forget.findViewById(R.id.register_commit_tv));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.register_password_again_et, "a1");
        forgetClicks(); // the form drops a second tap within a second
        tap(forget.findViewById(R.id.register_commit_tv));
        waitFor("reply", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        // Registering a number that already has an account is refused when the code is asked for.
        Activity reg = open(loginScreen(), R.id.register);
        type(reg, R.id.register_phone_et, "13800000001");
        // 13800000001 already has an account, so the refusal comes only after the captcha is
        // confirmed, and the dialog stays up.
        Dialog d = captcha(reg, R.id.register_get_code_tv);
        tap(d.findViewById(R.id.confirm));
        waitFor("refusal", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
        // Tapping the picture code brings a new one.
        ImageView image = d.findViewById(R.id.verify_iv);
        // Keeps the old drawable so the wait can recognise a new picture by identity.
        android.graphics.drawable.Drawable old = image.getDrawable();
        tap(d.findViewById(R.id.iv_verification));
        waitFor("new picture code", () -> image.getDrawable() instanceof BitmapDrawable && image.getDrawable() != old);
    }

    /** Nothing draws the screen on this host, and a pager's smooth scroll moves only as frames are drawn: draw them until the view is on the screen. */
    private void shownAfterScroll(Activity a, View v) {
        // A 1x1 bitmap is enough because only the draw pass matters, not the pixels.
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        waitFor("page scrolled", () -> {
            a.getWindow().getDecorView().draw(frame);
            // True once any part of v lies within the drawn window.
            return v.getGlobalVisibleRect(new android.graphics.Rect());
        });
    }

    @Test
    public void quickTrialOpensRolesOrSendsToSignup() throws Exception {
        Activity exp = open(loginScreen(), R.id.tv_experience);
        androidx.viewpager.widget.ViewPager pager = exp.findViewById(R.id.experience_viewpager);
        com.ogaclejapan.smarttablayout.SmartTabLayout tabs = exp.findViewById(R.id.experience_tablayout);
        View quick = exp.findViewById(R.id.tv_fast_experience);
        // Tab 1 holds the quick-trial phone field and button.
        tap(tabs.getTabAt(1));
        shownAfterScroll(exp, quick);
        // 13500000000 has no account, so the reply sends the pager back to page 0, the signup
        // page.
        type(exp, R.id.et_fast_phone, "13500000000");
        tap(quick);
        waitFor("back to signup", () -> pager.getCurrentItem() == 0);
        tap(tabs.getTabAt(1));
        shownAfterScroll(exp, quick);
        // 13700000001 has a trial account whose popup lists two roles.
        type(exp, R.id.et_fast_phone, "13700000001");
        tap(quick);
        waitFor("roles", () -> popup() != null);
        ListView roles = popup().getContentView().findViewById(R.id.userTypeList);
        assertEquals(2, roles.getAdapter().getCount());
        // A role signs in with the account the server hands out; its password is not stored.
        tapItem(roles, 1);
        waitFor("trial login", () -> received("/cloud/app/user/userInfo"));
        // key_password stays empty after the role signs in.
        assertEquals("", com.belvanex.cloud.utils.SPUtils.getInstance().getString("key_password", ""));
    }

    @Test
    public void agreementAndPrivacyPagesOpenFromThePrivacyDialog() throws Exception {
        // Starts the splash from the package's launch intent, as the launcher would, so that the
        // privacy dialog it shows can be read.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(SplashActivity.class, launch);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.content_tv);
        // The first two clickable spans are the agreement link and the privacy link, in that
        // order, matching pages.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        String[] pages = {"userAgreement.html", "privacyPolicy.html"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(text);
            Activity web = follow(splash);
            assertEquals(TinyWebActivity.class, web.getClass());
            String url = shadowOf((WebView) web.findViewById(R.id.tiny_web_view)).getLastLoadedUrl();
            // The loaded URL must be under the service's cloud path and name its page.
            assertTrue(url, url.startsWith("https://www.service.example/cloud/") && url.contains(pages[i]));
        }
    }

    @Test
    public void optionalUpdateDownloadsAndOpensInstaller() throws Exception {
        byte[] apk = "new package".getBytes();
        String url = backend.storeFile("app/cloud-1.3.2.apk", apk);
        // required "2" is the optional kind, whose popup offers cancel controls, as the
        // forced-update test checks.
        backend.find("versions", "platform", "android").putAll(Map.of("versionCode", 1302, "versionName", "1.3.2", "required", "2", "url", url));
        // Runs before the login screen starts, so the update flow finds storage mounted and both
        // permissions granted.
        storageGranted();
        LoginActivity login = loginScreen();
        waitFor("update popup", () -> popup() != null);
        assertEquals("1.3.2", ((TextView) popup().getContentView().findViewById(R.id.tv_version)).getText().toString());
        tap(popup().getContentView().findViewById(R.id.tv_upgrade));
        Intent toUpdate = nextIntent(login);
        // The update screen receives the APK URL in the "version" extra.
        assertEquals(url, toUpdate.getStringExtra("version"));
        Activity update = start(VersionUpdateActivity.class, toUpdate);
        waitFor("installer", () -> shadowOf(update).peekNextStartedActivity() != null);
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file saved under the app's Documents folder must match the served bytes exactly.
        File[] saved = update.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS).listFiles();
        assertArrayEquals(apk, Files.readAllBytes(saved[0].toPath()));
    }

    private static void storageGranted() {
        // Mounts external storage and grants read and write permission on the shadow application.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A forced pop-up shows no control that closes it: "update now" is the only one, and it leaves the pop-up up. */
    private void onlyUpdateShows(Activity screen, int updateNow) {
        View forced = popup().getContentView();
        // The id is turned into its entry name so it can be compared with the names tapTargets
        // lists.
        assertEquals(Arrays.asList(forced.getResources().getResourceEntryName(updateNow)), tapTargets(forced));
        tap(forced.findViewById(updateNow));
        assertTrue(popup().isShowing());
        assertEquals(VersionUpdateActivity.class.getName(), next(screen));
    }

    @Test
    public void mainScreenAlsoOffersTheUpdate() throws Exception {
        // required "1" is the forced kind; no url is set because only the popup is checked.
        backend.find("versions", "platform", "android").putAll(Map.of("versionCode", 1302, "versionName", "1.3.2", "required", "1"));
        storageGranted();
        // Signing in before the splash starts lets the launcher route straight to MainActivity.
        signedIn("13800000001");
        Activity main = follow(start(SplashActivity.class, new Intent()));
        assertEquals(MainActivity.class, main.getClass());
        // A popup without bt_update_now, the main screen's update control, keeps the wait going.
        waitFor("update popup", () -> popup() != null && popup().getContentView().findViewById(R.id.bt_update_now) != null);
        assertEquals("1.3.2", ((TextView) popup().getContentView().findViewById(R.id.tv_version)).getText().toString());
        onlyUpdateShows(main, R.id.bt_update_now);
    }

    @Test
    public void forcedUpdateHasNoSkipAndOptionalCanBeSilenced() {
        backend.find("versions", "platform", "android").putAll(Map.of("versionCode", 1302, "required", "1"));
        storageGranted();
        LoginActivity login = loginScreen();
        waitFor("forced popup", () -> popup() != null);
        View forced = popup().getContentView();
        onlyUpdateShows(login, R.id.tv_upgrade);
        // Switching the row to optional and opening a fresh login screen makes a second check.
        backend.find("versions", "platform", "android").put("required", "2");
        loginScreen();
        // The new popup is told apart by a content view that differs from the forced one.
        waitFor("optional popup", () -> popup().getContentView() != forced);
        PopupWindow optional = popup();
        assertEquals(Arrays.asList("tv_upgrade", "tv_cancel_no_remind", "tv_close"), tapTargets(optional.getContentView()));
        tap(optional.getContentView().findViewById(R.id.tv_cancel_no_remind));
        assertFalse(optional.isShowing());
        // Clearing the log lets the wait below see only the third check.
        backend.log.clear();
        loginScreen();
        waitFor("third check", () -> received("/cloud/a/app/appVersions/checkUpdate"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After "no remind" the third check shows nothing new: the latest popup is still the
        // dismissed optional one.
        assertSame(optional, popup());
    }

    /** A company with an advert picture: the launcher sends the signed-in user to AdvertActivity. */
    private ActivityController<AdvertActivity> advert() throws Exception {
        Map<String, Object> company = backend.find("companies", "id", "c1");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // An 8x8 PNG made with ImageIO is served as the company photo, so the advert has a picture
        // to show.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        company.put("photo", backend.storeFile("ad.png", png.toByteArray()));
        company.put("forwardUrl", "https://www.service.example/cloud/webpage/ad.html");
        signedIn("13800000001");
        Activity splash = start(SplashActivity.class, new Intent());
        // Taken without waiting, so the splash must start the advert during start itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AdvertActivity.class.getName(), next.getComponent().getClassName());
        // Built with a controller so that tests can pause and resume it.
        return Robolectric.buildActivity(AdvertActivity.class, next).setup();
    }

    @Test
    public void advertCountsDownThenOpensMainOrIsSkipped() throws Exception {
        Activity ad = advert().get();
        // The countdown starts at 3. After 2.1 s nothing has started, and by 4.1 s in total main
        // has been started.
        assertEquals("3", ((TextView) ad.findViewById(R.id.tv_time)).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(shadowOf(ad).peekNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(MainActivity.class.getName(), next(ad));
        // A second run checks the skip path: rel_skip starts main at once and finishes the advert.
        Activity again = advert().get();
        tap(again.findViewById(R.id.rel_skip));
        assertEquals(MainActivity.class.getName(), next(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void tappingAdvertOpensItsPageThenMain() throws Exception {
        ActivityController<AdvertActivity> c = advert();
        ImageView ad = c.get().findViewById(R.id.ivAdvert);
        waitFor("advert picture", () -> ad.getDrawable() != null);
        tap(ad);
        Intent page = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(WebH5Activity.class.getName(), page.getComponent().getClassName());
        // The page gets the company's forwardUrl.
        assertEquals("https://www.service.example/cloud/webpage/ad.html", page.getStringExtra("forwardUrl"));
        // While the page is open, five seconds pass without main starting, so the countdown does
        // not fire on its own.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(c.get()).peekNextStartedActivity());
        // Pausing and then resuming, as coming back from the page does, is what starts main.
        c.pause().resume();
        assertEquals(MainActivity.class.getName(), next(c.get()));
    }
}
