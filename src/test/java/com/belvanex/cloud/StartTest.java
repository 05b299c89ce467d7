package com.belvanex.cloud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.login.activity.LoginActivity;
import com.belvanex.cloud.ui.login.activity.SplashActivity;
import com.belvanex.cloud.utils.AppUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    private Activity launcher() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return start(SplashActivity.class, intent);
    }

    @Test
    public void firstLaunchShowsPrivacyThenGuideThenLogin() throws Exception {
        Activity splash = launcher();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.sure_tv).performClick();
        assertFalse(AppUtils.isFirstEnterApp());
        splash.findViewById(R.id.jump_tv).performClick();
        assertEquals(LoginActivity.class, follow(splash).getClass());
    }

    @Test
    public void decliningPrivacyClosesTheApp() throws Exception {
        Activity splash = launcher();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv).performClick();
        assertTrue(splash.isFinishing());
        assertTrue(AppUtils.isFirstEnterApp());
    }

    @Test
    public void passwordLoginReachesMainScreen() throws Exception {
        AppUtils.saveFirstEnterApp();
        Activity splash = launcher();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Activity login = follow(splash);
        assertEquals(LoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.et_phone_number)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("Passw0rd!");
        ((CheckBox) login.findViewById(R.id.cb_accept_agreement)).setChecked(true);
        tap(login.findViewById(R.id.btn_login));
        waitFor("company tree", () -> received("/cloud/app/office/getThreeOfficeList"));
        waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Activity main = follow(login);
        assertEquals(MainActivity.class, main.getClass());
        // The seeded user has no IM push, so the main screen opens on the four-tab layout: Home first.
        waitFor("home tab", () -> ((MainActivity) main).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.belvanex.cloud.ui.message.HomeFragment));
    }

    @Test
    public void wrongPasswordStaysOnLogin() throws Exception {
        AppUtils.saveFirstEnterApp();
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_phone_number)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        ((CheckBox) login.findViewById(R.id.cb_accept_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("login reply", () -> received("/cloud/org/login"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(received("/cloud/app/user/userInfo"));
    }
}
