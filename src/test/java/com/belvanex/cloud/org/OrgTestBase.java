package com.belvanex.cloud.org;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.ui.JJApp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertTrue;

/** Helpers of the organisation tests: the permissions the main screen loads, list rows, toasts. */
public abstract class OrgTestBase extends AppTest {
    @org.junit.Rule
    public org.junit.rules.TestWatcher dump = new org.junit.rules.TestWatcher() {
        @Override
        protected void starting(org.junit.runner.Description d) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }

        @Override
        protected void failed(Throwable e, org.junit.runner.Description d) {
            for (String line : backend.log) System.out.println("backend: " + line);
        }
    };

    /** Signs in and loads the user's permissions the way MainActivity does at start. */
    protected void admin(String mobile) throws Exception {
        signedIn(mobile);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        OkGoManager.INSTANCE.doPostV3(HttpRequestUrl.getUserPermisitions + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                RuntimeEnvironment.getApplication(), params, 437);
        waitFor("permissions", () -> received("/cloud/user/permissions/resultUserPermission"));
        waitFor("permissions stored", () -> !com.belvanex.cloud.utils.SPUtils.getInstance().getString("permisionJson", "").isEmpty());
    }

    protected static int rows(Activity a, int id) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) a.findViewById(id)).getAdapter();
        return ad == null ? 0 : ad.getItemCount();
    }

    /** Lays out a RecyclerView and clicks the row at the position. */
    protected static View row(Activity a, int id, int position) {
        return row((RecyclerView) a.findViewById(id), position);
    }

    protected static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, 4000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) throw new AssertionError("no row " + position);
        return h.itemView;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Delivers what a screen started for result set when it finished to the screen that started it. */
    protected static void returnTo(Activity caller, Activity callee) {
        org.robolectric.shadows.ShadowActivity c = org.robolectric.Shadows.shadowOf(callee);
        assertTrue(callee.isFinishing());
        org.robolectric.Shadows.shadowOf(caller).receiveResult(callee.getIntent(), c.getResultCode(), c.getResultIntent());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks the button of the latest AlertDialog. */
    protected static void confirm(int which) {
        android.app.AlertDialog last = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) if (d instanceof android.app.AlertDialog && d.isShowing()) last = (android.app.AlertDialog) d;
        last.getButton(which).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks and runs what the click posted (ButterKnife re-enables clicks by a post). */
    protected static void click(View v) {
        assertTrue(v.performClick());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
