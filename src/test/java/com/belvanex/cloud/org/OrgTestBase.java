package com.belvanex.cloud.org;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.contacts.ContactsFragment;
import com.belvanex.cloud.ui.contacts.activity.DepartmentActivity;
import com.belvanex.cloud.ui.contacts.activity.OrganazationManagerActivity;
import com.belvanex.cloud.ui.contacts.activity.OrganizationStructureActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the organisation tests: the way in from the main screen, list rows, dialogs, toasts. */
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

    /** The main screen of a signed-in user, after its start refreshed the profile (which rebuilds its tabs). */
    protected MainActivity mainScreen(String mobile) throws Exception {
        admin(mobile);
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor("profile refresh", () -> received("/cloud/app/office/getThreeOfficeList"));
        return main;
    }

    /** The 通讯录 tab of the main screen, once it shows the company. */
    protected View contactsTab(MainActivity main) {
        View[] tab = new View[1];
        waitFor("contacts tab", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof ContactsFragment && f.getView() != null && f.getView().isShown()) {
                    tab[0] = f.getView();
                    return !((TextView) f.getView().findViewById(R.id.tv_companyName)).getText().toString().isEmpty();
                }
            }
            tapTab(main, "通讯录");
            settle();
            return false;
        });
        return tab[0];
    }

    /** Main screen → the 通讯录 tab → the company row: the organisation screen. */
    protected OrganizationStructureActivity organisation(String mobile) throws Exception {
        MainActivity main = mainScreen(mobile);
        tap(contactsTab(main).findViewById(R.id.ll_organizationalStruct));
        OrganizationStructureActivity org = (OrganizationStructureActivity) follow(main);
        waitFor("company tree", () -> ((ListView) org.findViewById(R.id.mListView)).getAdapter() != null);
        return org;
    }

    /** The team settings hub, as the organisation screen's "more" button opens it for an admin. */
    protected OrganazationManagerActivity hub() throws Exception {
        OrganizationStructureActivity org = organisation("13800000001");
        return (OrganazationManagerActivity) open(org, org.findViewById(R.id.iv_more));
    }

    /** A department of the admin tree (the organisation screen's 管理组织架构 entry), its buttons shown. */
    protected DepartmentActivity adminDepartment(int treeRow) throws Exception {
        OrganizationStructureActivity org = organisation("13800000001");
        waitFor("manage entry", () -> org.findViewById(R.id.tv_manageOrganization).isShown());
        Activity manager = open(org, org.findViewById(R.id.tv_manageOrganization));
        ListView tree = manager.findViewById(R.id.mListView);
        waitFor("tree", () -> tree.getAdapter() != null && tree.getAdapter().getCount() > treeRow);
        tapItem(tree, treeRow);
        DepartmentActivity d = (DepartmentActivity) follow(manager);
        waitFor("department buttons", () -> d.findViewById(R.id.tvAddMember).isShown());
        return d;
    }

    /** Taps the view and returns the screen the tap started. */
    protected Activity open(Activity from, View v) throws Exception {
        tap(v);
        return follow(from);
    }

    protected static int rows(Activity a, int id) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) a.findViewById(id)).getAdapter();
        return ad == null ? 0 : ad.getItemCount();
    }

    /** The shown row of a RecyclerView, scrolled to as a user scrolls. */
    protected static View row(Activity a, int id, int position) {
        return row((RecyclerView) a.findViewById(id), position);
    }

    /** Lets the main looper run what is due, frames included. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Delivers what a screen started for result set when it finished to the screen that started it. */
    protected static void returnTo(Activity caller, Activity callee) {
        org.robolectric.shadows.ShadowActivity c = shadowOf(callee);
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), c.getResultCode(), c.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button of the latest AlertDialog. */
    protected static void confirm(int which) {
        settle();
        android.app.AlertDialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof android.app.AlertDialog && d.isShowing()) last = (android.app.AlertDialog) d;
        tap(last.getButton(which));
    }

    /** The view with this id in the latest dialog shown, once the dialog is laid out. */
    protected static View inDialog(int id) {
        settle();
        return dialog().findViewById(id);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
