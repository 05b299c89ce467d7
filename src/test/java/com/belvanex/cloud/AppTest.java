package com.belvanex.cloud;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.models.login.LoginSuccessBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.utils.AppUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh replacement server per test, reached the way the app reaches
 * its real hosts (https proxy), and helpers that wait for the app's background requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.startForApp(Paths.get(""));
        // Static state of the app outlives one test: ClickUtils' last click times, SPUtils' open store.
        forgetClicks();
        staticField(SPUtils.class, "instance").set(null, null);
        // ButterKnife's click debouncing is re-enabled by a main-looper post that a test's end may drop.
        staticField(butterknife.internal.DebouncingOnClickListener.class, "enabled").set(null, true);
        // Screens of an earlier test stay subscribed to the default EventBus and would answer this test's replies.
        staticField(de.greenrobot.event.EventBus.class, "defaultInstance").set(null, null);
        // CommonUtil's once-only login guard and BaseActivity's shared staff-removed dialog.
        com.belvanex.cloud.utils.CommonUtil.isOpenLogin = false;
        staticField(com.belvanex.cloud.ui.base.BaseActivity.class, "centerTipsDialog").set(null, null);
        // The local broadcast manager keeps the receivers of earlier tests' screens (e.g. BaseActivity's "quitCompany").
        staticField(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance").set(null, null);
        staticField(com.belvanex.cloud.ui.message.rongyun.RongHelper.class, "initialized").set(null, false);
        staticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime").set(null, 0L);
        // Content held for a forward or share that an earlier test's screen left unsent.
        com.belvanex.cloud.ui.message.rongyun.RongMessageHelper.messageContent = null;
        com.belvanex.cloud.ui.message.rongyun.RongMessageHelper.messageContentNew = null;
        // The key-value store (MMKV stand-in) outlives a test, with the last user's cached apps grid in it.
        com.belvanex.cloud.store.Configs.clearAll();
        // The Dahua cloud client's pooled connections lead to the earlier test's server; the RTM stand-in's channel members.
        Object cloud = staticField(com.belvanex.cloud.ui.dahua.presenter.CloudModuleProxy.class, "INSTANCE").get(null);
        ((okhttp3.OkHttpClient) staticField(cloud.getClass(), "mClient").get(cloud)).connectionPool().evictAll();
        ((java.util.Map<?, ?>) staticField(io.agora.rtm.RtmChannel.class, "JOINED").get(null)).clear();
    }

    /** ClickUtils drops a second tap on a view within its interval; a test's later, deliberate tap is not a double tap. */
    protected static void forgetClicks() throws Exception {
        ((android.util.SparseArray<?>) staticField(com.belvanex.cloud.utils.ClickUtils.class, "lastClickTimes").get(null)).clear();
    }

    protected static java.lang.reflect.Field staticField(Class<?> cls, String name) throws Exception {
        java.lang.reflect.Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (requests finish on OkHttp's threads). */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what + "; the server's last requests: "
                + backend.log.subList(Math.max(0, backend.log.size() - 4), backend.log.size()));
    }

    /** True once the server has received a request to this path (e.g. "/cloud/org/login"). */
    protected boolean received(String path) {
        for (String line : backend.log) if (line.contains(path + " ")) return true;
        return false;
    }

    /** The parameters of the last request to this path. */
    protected String lastRequest(String path) {
        String found = null;
        for (String line : backend.log) if (line.contains(path + " ")) found = line;
        return found;
    }

    /**
     * A returning user: signs in on the server and stores the session, profile and company the way
     * LoginActivity does after a password login, so screens start as they do after the app's start.
     */
    protected PersonaInfoBean signedIn(String mobile) throws Exception {
        AppUtils.saveFirstEnterApp();
        Map<String, Object> user = backend.find("users", "mobile", mobile);
        Map<String, Object> session = server.StartApi.loginReply(backend, user, "test-device");
        LoginSuccessBean login = JsonUtils.jsonToObjectForGson(Backend.GSON.toJson(session), LoginSuccessBean.class);
        SPUtils.getInstance().putString("key_account", mobile);
        SPUtils.getInstance().putString("key_client_token", login.getClientToken());
        SPUtils.getInstance().putString("key_private_key", login.getNakupanda());
        JJApp.getInstance().setLoginSuccessBean(login);
        JJApp.getInstance().setJESSIONID(login.getJSESSIONID());
        PersonaInfoBean info = JsonUtils.jsonToObjectForFastJson(
                Backend.GSON.toJson(server.StartApi.profile(backend, user)), PersonaInfoBean.class);
        JJApp.getInstance().setPersonaInfoBean(info);
        CompanyMessageBean company = JsonUtils.jsonToObjectForFastJson(
                Backend.GSON.toJson(server.StartApi.companyTree(backend, (String) user.get("companyId"), user)), CompanyMessageBean.class);
        JJApp.getInstance().setCompanyMessageBean(company);
        return info;
    }

    /**
     * Taps a view as a user does: it fails unless the view is shown, has an area, lies on the screen
     * (after scrolling to it, as a user would) and shows a word or a picture, or holds a child that does.
     */
    public static void tap(View v) {
        String name = v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
        // A user taps once the view shows: let a freshly bound row or dialog have its layout passes first.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 50 && !shows(v); i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        if (!v.isShown()) fail(name + " is not shown");
        if (v.getWidth() == 0 || v.getHeight() == 0) fail(name + " has no area");
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        if (!v.getGlobalVisibleRect(new Rect())) fail(name + " lies off the screen");
        if (!shows(v)) fail(name + " shows neither a word nor a picture");
        // ButterKnife's click debouncing is re-enabled by a main-looper post; a test's taps come faster than a user's.
        try {
            staticField(butterknife.internal.DebouncingOnClickListener.class, "enabled").set(null, true);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds a finger on a view a user sees past the long-press time, then lifts it (the window routes the touch, as on a device). */
    public static void longPress(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || !v.getGlobalVisibleRect(new Rect())) fail("can't be held");
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Row `pos` of a list on the screen, scrolled to as a user scrolls to it. */
    public static View row(androidx.recyclerview.widget.RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(pos);
        if (h == null) fail("row " + pos + " is not shown");
        return h.itemView;
    }

    /** Taps row `position` of a list or grid: the list reports a tap on the row as an item click, unless the row listens itself. */
    public static void tapItem(android.widget.AdapterView<?> list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) fail("row " + position + " is not shown");
        boolean own = row.hasOnClickListeners();
        tap(row);
        if (!own) {
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Taps the main screen's bottom-bar tab with this label. The bar is built again when the profile
     * refresh comes in, which selects the first tab: a tap that such a rebuild undid is made again.
     */
    public static void tapTab(Activity main, String label) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View text = withText(main.findViewById(R.id.MainActivity_navigationBar), label);
            if (text == null) continue;
            View tab = clickable(text);
            try {
                tap(tab);
            } catch (AssertionError rebuilt) {
                continue; // the bar was built again between finding the tab and tapping it
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            if (tab.isShown()) return;
        }
        fail("tab " + label + " can't be tapped");
    }

    /** The first shown TextView under root whose text is this. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** The first view of this type in a view tree. */
    public static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The view a tap on this one reaches: itself or the nearest parent that listens for clicks. */
    public static View clickable(View v) {
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v == null) fail("nothing to tap");
        return v;
    }

    private static boolean shows(View v) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) return false;
        Drawable bg = v.getBackground();
        if (bg != null && !(bg instanceof ColorDrawable && ((ColorDrawable) bg).getAlpha() == 0)) return true;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().toString().trim().length() > 0) return true;
            for (Drawable d : t.getCompoundDrawables()) if (d != null) return true;
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i))) return true;
        }
        return false;
    }

    /**
     * The latest dialog, on the screen. DialogHelper's bottom dialogs ask for an offset of a whole
     * screen height below the centre, and Android's window manager stops such a window at the
     * bottom edge of the screen; Robolectric places it at the offset, below the screen. This puts
     * the window where Android does.
     */
    public static android.app.Dialog dialog() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.WindowManager.LayoutParams lp = d.getWindow().getAttributes();
        int bottom = (d.getContext().getResources().getDisplayMetrics().heightPixels - d.getWindow().getDecorView().getHeight()) / 2;
        if ((lp.gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK) == android.view.Gravity.CENTER_VERTICAL && lp.y > bottom) {
            lp.y = bottom;
            d.getWindow().setAttributes(lp);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return d;
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Starts the screen that the given activity asked for last. */
    protected Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }
}
