package com.belvanex.cloud.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.contacts.ContactsFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Backend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the contacts tests: the Contacts tab of the five-tab main screen, views by text. */
public abstract class ContactsBase extends AppTest {

    /** The IM user 13800000002, signed in on a trusted device. */
    protected void signedInIm() throws Exception {
        backend.insert("trustedDevices", Backend.map("key", "u2/test-device"));
        signedIn("13800000002");
    }

    /** The IM user on the main screen's Contacts tab. */
    protected ContactsFragment contactsTab() throws Exception {
        signedInIm();
        MainActivity main = start(MainActivity.class, new Intent());
        // The profile refresh rebuilds the tabs: pick Contacts once the start's requests are over.
        waitFor("profile refresh", () -> received("/cloud/app/office/getThreeOfficeList"));
        for (int n = -1; n != backend.log.size(); ) {
            n = backend.log.size();
            idle(300);
        }
        ((BottomNavigationBar) main.findViewById(R.id.MainActivity_navigationBar)).selectTab(1);
        waitFor("friend list", () -> received("/cloud/app/friends/list"));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactsFragment) return (ContactsFragment) f;
        }
        throw new AssertionError("no contacts tab");
    }

    /** The phone's address book: name/number pairs. */
    protected static void phoneBook(String... nameNumber) {
        PhoneBook.rows = nameNumber;
        org.robolectric.Robolectric.buildContentProvider(PhoneBook.class).create(android.provider.ContactsContract.AUTHORITY);
        grant(android.Manifest.permission.READ_CONTACTS);
    }

    public static class PhoneBook extends android.content.ContentProvider {
        static String[] rows;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            for (int i = 0; i + 1 < rows.length; i += 2) {
                Object[] row = new Object[projection.length];
                for (int k = 0; k < projection.length; k++) {
                    row[k] = projection[k].equals(android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME) ? rows[i]
                            : projection[k].equals(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER) ? rows[i + 1] : "1";
                }
                c.addRow(row);
            }
            return c;
        }
    }

    private final Map<Activity, org.robolectric.android.controller.ActivityController<?>> screens = new java.util.HashMap<>();

    @Override
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> c = org.robolectric.Robolectric.buildActivity(cls, intent).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screens.put(c.get(), c);
        return c.get();
    }

    /** Back on this screen after the one it opened has closed. */
    protected void backTo(Activity a) throws InterruptedException {
        screens.get(a).pause().resume();
        idle(50);
    }

    /** Lets the main looper and the server run for a while. */
    protected static void idle(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** The permissions stored as the app's start (AdvertActivity) fetches and stores them. */
    protected void storedPermissions() {
        java.util.Map<String, Object> p = new java.util.HashMap<>();
        p.put("companyId", "c1");
        p.put("userId", com.belvanex.cloud.ui.JJApp.getInstance().getPersonaInfoBean().getId());
        com.belvanex.cloud.http.OkGoManager.INSTANCE.doPostV3(com.belvanex.cloud.http.HttpRequestUrl.getUserPermisitions + ";JSESSIONID="
                + com.belvanex.cloud.ui.JJApp.getInstance().getJESSIONID(), RuntimeEnvironment.getApplication(), p, 437);
        waitFor("permissions", () -> !com.belvanex.cloud.utils.SPUtils.getInstance().getString("permisionJson", "").isEmpty());
    }

    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) showing this text. */
    protected static View row(View root, String text) {
        View v = withText(root, text);
        while (v != null && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        if (v == null) throw new AssertionError("no row " + text);
        return v;
    }

    protected void waitForText(View root, String text) {
        waitFor(text, () -> withText(root, text) != null);
    }

    protected void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected Map<String, Object> find(String table, String key, Object value) {
        return backend.find(table, key, value);
    }

    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    protected Activity click(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return follow(from);
    }
}
