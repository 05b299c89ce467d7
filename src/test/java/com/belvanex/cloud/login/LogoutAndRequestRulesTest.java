/*
 * Checks the logout paths and the rules that requests sent through OkGoManager follow, against the
 * same in-process backend. Replies collects ResponseEvents from EventBus so that tests can wait
 * for a given number of replies. startedLogin checks that login was started as a fresh task.
 * replying and echo add test routes: one returns a reply chosen per case, the other records the
 * request. Session checks read the backend's session map by reflection, to prove the server side
 * ended as well.
 */
package com.belvanex.cloud.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.TinyWebActivity;
import com.belvanex.cloud.ui.login.activity.LoginActivity;
import com.belvanex.cloud.ui.login.activity.SplashActivity;
import com.belvanex.cloud.ui.mine.MineFragment;
import com.belvanex.cloud.ui.mine.activity.SystemSettingActivity;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import io.rong.imlib.MD5;
import server.Backend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Being logged out, and the request rules the whole app rests on. */
public class LogoutAndRequestRulesTest extends AppTest {
    /**
     * NEW_TASK together with CLEAR_TASK makes login the only activity left in its task.
     */
    private static final int TO_LOGIN = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
    private final Application app = RuntimeEnvironment.getApplication();

    public static class Replies {
        /**
         * A copy-on-write list lets the waits read its size while events are added.
         */
        final List<ResponseEvent> got = new CopyOnWriteArrayList<>();

        @Subscribe(threadMode = ThreadMode.MainThread)
        public void onResponseEvent(ResponseEvent e) {
            // Only events with status 2 or 3 are kept, so every wait on got counts only these.
            if (e.status == 2 || e.status == 3) got.add(e);
        }
    }

    private boolean sessionsEmpty() {
        try {
            // sessions is read by reflection from the backend instance; any reflection failure is
            // rethrown as an AssertionError and fails the test.
            return ((Map<?, ?>) staticField(Backend.class, "sessions").get(backend)).isEmpty();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private Intent startedLogin() {
        // Read from the application, because login is started through the app context. The flags
        // are masked, so extra flags are allowed, but both TO_LOGIN flags must be set.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(TO_LOGIN, i.getFlags() & TO_LOGIN);
        return i;
    }

    @Test
    public void logoutFromSettingsEndsTheSession() throws Exception {
        signedIn("13800000001");
        // From the launcher: main screen, Mine tab (the last one), settings.
        MainActivity main = (MainActivity) follow(start(SplashActivity.class, new Intent()));
        ViewGroup tabs = main.findViewById(R.id.MainActivity_navigationBar).findViewById(R.id.bottom_navigation_bar_item_container);
        // The profile reply rebuilds the tabs and goes back to the first: tap Mine again until it stays.
        waitFor("mine tab", () -> {
            // Tab 4 is Mine.
            if (!(main.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout) instanceof MineFragment)) tap(tabs.getChildAt(4));
            // The wait ends only once the office list has been received and Mine is still the
            // fragment shown.
            return received("/cloud/app/office/getThreeOfficeList") && main.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout) instanceof MineFragment;
        });
        tap(main.findViewById(R.id.system_setting));
        Activity settings = follow(main);
        assertEquals(SystemSettingActivity.class, settings.getClass());
        tap(settings.findViewById(R.id.tvLogout));
        waitFor("login screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        // Logout reaches the server with the user id, and the server drops every session.
        assertTrue(lastRequest("/cloud/a/logout").contains("userId=u1"));
        assertTrue(sessionsEmpty());
        startedLogin();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void quitLoginBroadcastLogsOutOrReloadsPermissions() throws Exception {
        signedIn("13800000001");
        String action = "com.belvanex.cloud.action.QUIT_LOGIN";
        // setPackage makes this an explicit broadcast to the app. type "permission" reloads the
        // permissions for company c1 without logging out.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra("type", "permission"));
        waitFor("permissions", () -> !SPUtils.getInstance().getString("permisionJson", "").isEmpty());
        assertTrue(lastRequest("/cloud/user/permissions/resultUserPermission").contains("companyId=c1"));
        // type "login" logs out and ends the server session.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra("type", "login"));
        waitFor("logout", () -> received("/cloud/a/logout"));
        waitFor("session ended", this::sessionsEmpty);
    }

    @Test
    public void staffRemovedDialogLeadsToLogin() throws Exception {
        signedIn("13800000001");
        // TinyWebActivity is in front to receive the local quitCompany broadcast and show the
        // dialog.
        start(TinyWebActivity.class, new Intent().putExtra("TAG", "user_agreement"));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("quitCompany").putExtra("dialog_content", "你已被移出示例科技有限公司"));
        // Idles the main looper so the broadcast is delivered and the dialog is shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("你已被移出示例科技有限公司", ((TextView) dialog.findViewById(R.id.tv_sb_content)).getText().toString());
        // The right icon is hidden, leaving the confirm button as the way out.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_righticon).getVisibility());
        tap(dialog.findViewById(R.id.btn_sb_sure));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        startedLogin();
    }

    /** A route whose whole reply the test chooses (no envelope added). */
    private String replying(Map<String, Object>[] reply) {
        // The route reads reply[0] on each request, so each case can change the reply after the
        // route is added. The reply-raw header makes the backend send the map as the whole body.
        backend.open("/cloud/test/reply", r -> {
            r.headers.put("reply-raw", "1");
            return reply[0];
        });
        // baseUrl stands for the /cloud prefix, so this is the /cloud/test/reply route added
        // above.
        return HttpRequestUrl.baseUrl + "/test/reply";
    }

    @Test
    public void sessionExpiryCodesReturnToLoginOnce() throws Exception {
        signedIn("13800000001");
        Replies replies = new Replies();
        EventBus.getDefault().register(replies);
        // A session the server no longer knows: errorCode 10010 on a real route.
        SPUtils.getInstance().putString("key_client_token", "stale");
        // The stale token together with JSESSIONID=stale in the path leaves the server without a
        // session to find.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.query_user + ";JSESSIONID=stale", app, new HashMap<>(), 1);
        waitFor("reply", () -> replies.got.size() == 1);
        assertEquals("10010", replies.got.get(0).errorCode);
        startedLogin();
        // Later expiries are ignored until LoginActivity is gone (isOpenLogin).
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.query_user + ";JSESSIONID=stale", app, new HashMap<>(), 2);
        waitFor("second reply", () -> replies.got.size() == 2);
        // The second 10010 reply starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        @SuppressWarnings("unchecked") Map<String, Object>[] reply = new Map[1];
        String url = replying(reply);
        // Each case is errorCode, code and whether login is started. errorCodes 10011 to 10013 and
        // codes 607 and 7001 lead to login; 10014, errorCode 607 with code 500, and errorCode 2
        // with code 200 do not.
        Object[][] cases = {{"10011", 500, true}, {"10012", 500, true}, {"10013", 500, true}, {"1", 607, true},
                {"1", 7001, true}, {"10014", 500, false}, {"607", 500, false}, {"2", 200, false}};
        for (Object[] c : cases) {
            // Reset before each case so that login can be started again.
            CommonUtil.isOpenLogin = false;
            reply[0] = Backend.map("success", false, "errorCode", c[0], "code", c[1], "msg", "x");
            int before = replies.got.size();
            OkGoManager.INSTANCE.doPostV2(url, app, new HashMap<>(), 3);
            waitFor("reply " + c[0] + "/" + c[1], () -> replies.got.size() > before);
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(c[0] + "/" + c[1], c[2], next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName()));
        }
    }

    @Test
    public void successRuleOfEachPostForm() throws Exception {
        Replies replies = new Replies();
        EventBus.getDefault().register(replies);
        @SuppressWarnings("unchecked") Map<String, Object>[] reply = new Map[1];
        String url = replying(reply);
        // doPost and doPostV2 take the server's success flag; doPostV4 and doPostV5 also take code 200 as success.
        reply[0] = Backend.map("success", false, "errorCode", "3", "code", 200, "msg", "m", "body", "{}");
        boolean[] expected = {false, false, true, true};
        for (int form = 0; form < 4; form++) {
            int before = replies.got.size();
            if (form == 0) OkGoManager.INSTANCE.doPost(url, app, new HashMap<>(), 10);
            if (form == 1) OkGoManager.INSTANCE.doPostV2(url, app, new HashMap<>(), 11);
            if (form == 2) OkGoManager.INSTANCE.doPostV4(url, app, new HashMap<>(), 12);
            if (form == 3) OkGoManager.INSTANCE.doPostV5(url, app, new HashMap<>(), 13);
            waitFor("reply " + form, () -> replies.got.size() > before);
            ResponseEvent e = replies.got.get(before);
            // type is the last argument passed to the post call, 10 to 13.
            assertEquals(10 + form, e.type);
            assertEquals("form " + form, expected[form], e.success);
        }
    }

    /** Routes /cloud/test/echo to an empty reply and keeps the last request it got. */
    private AtomicReference<Backend.Req> echo() {
        AtomicReference<Backend.Req> seen = new AtomicReference<>();
        backend.route("/cloud/test/echo", r -> {
            seen.set(r);
            // Returning null gives the caller an empty reply; the request itself is kept in seen.
            return null;
        });
        return seen;
    }

    @Test
    public void requestsCarryTheSessionAndAVerifiableSignature() throws Exception {
        AtomicReference<Backend.Req> seen = echo();
        String url = HttpRequestUrl.baseUrl + "/test/echo";
        signedIn("13800000001");
        // Read after signing in and used below to recompute the signature.
        String privateKey = SPUtils.getInstance().getString("key_private_key", "");
        for (int form = 0; form < 2; form++) {
            seen.set(null);
            // note holds a space and an ampersand, so the server must receive it exactly as given.
            Map<String, Object> params = new HashMap<>(Map.of("note", "a b&c", "count", 3));
            long now = System.currentTimeMillis();
            if (form == 0) OkGoManager.INSTANCE.doPostV2(url, app, params, 1);
            else OkGoManager.INSTANCE.doPost(url, app, params, 1);
            waitFor("request", () -> seen.get() != null);
            Backend.Req r = seen.get();
            Map<String, String> p = r.params;
            // The server found the session from the signed clientToken alone (no JSESSIONID in the path).
            assertNull(r.session);
            assertEquals("u1", r.user.get("id"));
            // doPost (form 1) sends JSON, and doPostV2 does not.
            assertEquals(form == 1, r.headers.get("content-type").startsWith("application/json"));
            assertEquals(SPUtils.getInstance().getString("key_client_token", ""), p.get("clientToken"));
            // userId, fkUserId, companyId and fkCompanyId are filled from the signed-in user u1
            // and company c1.
            assertEquals(Arrays.asList("u1", "u1", "c1", "c1", "a b&c", "3"),
                    Arrays.asList(p.get("userId"), p.get("fkUserId"), p.get("companyId"), p.get("fkCompanyId"), p.get("note"), p.get("count")));
            // The nonce must be 32 lowercase hex characters and the timestamp within a minute of
            // the send.
            assertTrue(p.get("fkNonce").matches("[0-9a-f]{32}"));
            assertTrue(Math.abs(Long.parseLong(p.get("fkTimestamp")) - now) < 60_000);
            StringBuilder base = new StringBuilder();
            // Rebuilds the signed text: every parameter except sign, sorted by key and joined as
            // key=value with &, for example clientToken=...&companyId=c1&count=3....
            for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
                if (!e.getKey().equals("sign")) base.append(base.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
            String key = MD5.encrypt("SIGN_SALT_PREFIX_PLACEHOLDER" + privateKey + "SIGN_SALT_SUFFIX_PLACEHOLDER", true);
            // The key's characters from index 16 go before the text and its first 16 after it, and
            // that whole string is hashed with MD5.
            assertEquals(MD5.encrypt(key.substring(16) + base + key.substring(0, 16), true), p.get("sign"));
        }
    }

    @Test
    public void aCompanyIdTheCallerGivesIsSentAsGiven() throws Exception {
        AtomicReference<Backend.Req> seen = echo();
        signedIn("13800000001");
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.baseUrl + "/test/echo", app, new HashMap<>(Map.of("fkCompanyId", "c9")), 1);
        waitFor("request", () -> seen.get() != null);
        // A caller-given fkCompanyId is not replaced by the signed-in company c1.
        assertEquals("c9", seen.get().params.get("fkCompanyId"));
    }
}
