/*
 * Helpers for the contacts tests. They seed a trusted device for a user, sign in, start the main
 * screen and keep tapping the Contacts tab until a visible ContactsFragment exists. PhoneBook
 * fakes the phone's address book with a content provider that answers from static rows. Other
 * helpers drive views by id or by the text they show. Each activity started through start keeps
 * its Robolectric controller in screens, so backTo can later pause and resume that same screen.
 * Waiting is done by idling the main looper in short real-time slices.
 */
package com.belvanex.cloud.contacts;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.net.*;
import android.os.*;
import android.provider.*;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.contacts.ContactsFragment;
import com.belvanex.cloud.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import server.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the contacts tests: the IM user's Contacts tab, the phone book, views found by their text. */
public abstract class ContactsBase extends AppTest {
    /**
     * backTo looks up its controller here, so it needs an activity whose controller was recorded
     * by start.
     */
    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    /** 13800000002 (five-tab main screen), signed in on a device the server trusts. */
    protected void signedInIm() throws Exception {
        signedInTrusted("13800000002");
    }

    protected void signedInTrusted(String mobile) throws Exception {
        // The key is the user's id from the users table joined to a fixed device name. The user
        // must already exist, or the get on the null lookup fails.
        backend.insert("trustedDevices", Backend.map("key", backend.find("users", "mobile", mobile).get("id") + "/test-device"));
        signedIn(mobile);
    }

    protected ContactsFragment contactsTab() throws Exception {
        // Defaults to the mobile that signedInIm uses.
        return contactsTab("13800000002");
    }

    /** The main screen of this user, with the Contacts tab of its bottom bar tapped. */
    protected ContactsFragment contactsTab(String mobile) throws Exception {
        signedInTrusted(mobile);
        MainActivity main = start(MainActivity.class, new Intent());
        // The profile refresh at start rebuilds the tabs once: tap Contacts again until it stays.
        waitFor("profile refresh", () -> received("/cloud/app/office/getThreeOfficeList"));
        // Re-reads the backend log size every 300 ms until two reads agree, so the burst of
        // requests after the refresh has ended before the tab is tapped. n starts at -1 so the
        // first pass can never match.
        for (int n = -1; n != backend.log.size(); idle(300)) n = backend.log.size();
        ContactsFragment[] tab = new ContactsFragment[1];
        // Each attempt taps the tab, idles 600 ms, then accepts a visible ContactsFragment only
        // once the friends list request has reached the server, so the returned tab has asked for
        // its data.
        waitFor("contacts tab", () -> {
            tapTab(main, "通讯录");
            try {
                idle(600);
            } catch (InterruptedException e) {
                // The lambda cannot throw the checked InterruptedException from idle, so it is
                // rethrown as an AssertionError.
                throw new AssertionError(e);
            }
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof ContactsFragment && f.isVisible() && received("/cloud/app/friends/list")) tab[0] = (ContactsFragment) f;
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    /** The permissions as the app's start (AdvertActivity) fetches and stores them. */
    protected void storedPermissions() {
        Map<String, Object> p = new HashMap<>();
        p.put("companyId", "c1");
        p.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        // Posts the permission request straight through the app's HTTP helper, with the session id
        // appended to the URL and the company fixed to c1.
        OkGoManager.INSTANCE.doPostV3(HttpRequestUrl.getUserPermisitions + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                RuntimeEnvironment.getApplication(), p, 437);
        // The reply is stored later, so the wait ends once the permisionJson preference is
        // non-empty.
        waitFor("permissions", () -> !SPUtils.getInstance().getString("permisionJson", "").isEmpty());
    }

    /** The phone's address book: name, number, name, number... */
    protected static void phoneBook(String... nameNumber) {
        // Rows live in a static field, so the latest call answers every later query in the test.
        // The provider is registered under the contacts authority before the read permission is
        // granted.
        PhoneBook.rows = nameNumber;
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        grant(android.Manifest.permission.READ_CONTACTS);
    }

    /**
     * A content provider that answers every query from rows, whatever the uri, selection or order.
     * The write methods change nothing and return null or 0.
     */
    public static class PhoneBook extends ContentProvider {
        static String[] rows;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        /** Both callers ask for the name first and the number second. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            // Consecutive entries are paired into rows, and an odd trailing name is dropped
            // because i + 1 must stay in range. Each row is the name, the number and three 1s.
            // copyOf trims or pads that to the projection width: a two-column projection gets just
            // name and number, and a six-column one gets a null last.
            for (int i = 0; i + 1 < rows.length; i += 2) c.addRow(java.util.Arrays.copyOf(new Object[]{rows[i], rows[i + 1], 1, 1, 1}, projection.length));
            return c;
        }
    }

    @Override
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start, resume and visible. The looper is then
        // idled so work posted during startup runs before the test reads the views.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        screens.put(c.get(), c);
        return c.get();
    }

    /** Back on this screen after the one it opened has closed. */
    protected void backTo(Activity a) throws InterruptedException {
        // Replays the pause and resume a screen gets when the screen it opened finishes, so code
        // that reloads on resume runs. The short idle lets work posted by it run.
        screens.get(a).pause().resume();
        idle(50);
    }

    /** Lets the main looper and the server run for a while. */
    protected static void idle(long ms) throws InterruptedException {
        // Each pass advances the looper clock by 20 ms and also sleeps 20 ms of real time, so both
        // scheduled looper tasks and work on other threads progress. With ms zero or negative,
        // nothing runs.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Taps the view with this id, as a user does. */
    protected static void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    protected static void tap(Activity a, int id) {
        tap(content(a), id);
    }

    protected Activity open(Activity from, int id) throws Exception {
        tap(from, id);
        return follow(from);
    }

    /**
     * setText changes the field at once, so any text watchers on it fire as they would for typing.
     */
    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(content(a), id);
    }

    protected static View content(Activity a) {
        // android.R.id.content is the frame that holds the activity's layout.
        return a.findViewById(android.R.id.content);
    }

    /** The list row (a RecyclerView's child) showing this text. */
    protected static View row(View root, String text) {
        // Climbs parents until the direct parent is a RecyclerView, which makes v the item view. A
        // null from withText, when no view shows the text, ends in the AssertionError.
        View v = withText(root, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        if (v == null) throw new AssertionError("no row " + text);
        return v;
    }

    protected void waitForText(View root, String text) {
        waitFor(text, () -> withText(root, text) != null);
    }

    protected void waitForToast(String text) {
        // Only the most recent toast counts, so a matching toast that another toast replaced does
        // not end the wait.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected Object field(String table, String id, String key) {
        // Returns null when no row has this id, instead of failing on the lookup.
        return backend.find(table, "id", id) == null ? null : backend.find(table, "id", id).get(key);
    }

    protected static void grant(String... permissions) {
        // Grants on the shadow application, where runtime permission checks in the app are
        // answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }
}
