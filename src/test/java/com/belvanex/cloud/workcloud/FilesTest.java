/*
 * Tests two file flows in the app. The first registers a MediaStore provider that lists one JPEG,
 * then walks the folder picker and the check screen. It chains their results back to the web
 * activity and expects the page to get an upload URL for that file. The second binds
 * FileDownloader's separate-process service inside the test so that FilePreviewActivity can
 * download a bad-record report, then checks the toast shown when the report cannot be previewed.
 */
package com.belvanex.cloud.workcloud;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.workcloud.activity.FileCheckActivity;
import com.belvanex.cloud.ui.workcloud.activity.FilePreviewActivity;
import com.belvanex.cloud.ui.workcloud.activity.FolderActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Picking local files for a web page's upload, and previewing attachments. */
public class FilesTest extends WebAppTest {
    /** The device's media index, listing one JPEG. */
    public static class MediaStore extends ContentProvider {
        /**
         * Path of the one listed file. It is static because Robolectric creates the provider
         * instance itself, and the test sets it before registering the provider.
         */
        static String jpeg;

        public boolean onCreate() { return true; }

        /**
         * Returns a cursor with the requested columns, and adds the one row only when the
         * selection mentions the image/jpeg pattern; any other query gets an empty cursor.
         * selection must be non-null. The row holds a single value, and MatrixCursor.addRow throws
         * when the value count differs from the column count, so matching queries must ask for
         * exactly one column.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            if (selection.contains("'%image/jpeg'")) c.addRow(new Object[]{jpeg});
            return c;
        }

        /**
         * The provider only serves queries: the type lookup returns null, and insert, delete and
         * update change nothing.
         */
        public String getType(Uri uri) { return null; }

        public Uri insert(Uri uri, ContentValues values) { return null; }

        public int delete(Uri uri, String s, String[] a) { return 0; }

        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickedFilesAreUploadedForThePage() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openApp("2019061004", "webpage/mods/h5/page/report/AddReport.html");
        File photo = new File(web.getCacheDir(), "whiteboard.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        MediaStore.jpeg = photo.getPath();
        // Registers the class under the authority "media", the one the platform's MediaStore uses,
        // so the app's media queries reach this provider.
        Robolectric.setupContentProvider(MediaStore.class, "media");
        waitFor("upload token", () -> received("/cloud/app/file/uptoken"));
        page.htmlTransferAndroidView("OPEN_FILE_MANAGER");
        Intent pickIntent = shadowOf(web).getNextStartedActivityForResult().intent;
        FolderActivity folder = start(FolderActivity.class, pickIntent);
        ViewPager pager = folder.findViewById(R.id.vp_file);
        // The pager has five tabs; child 0 holds the list that the provider's JPEG row fills.
        assertEquals(5, pager.getAdapter().getCount());
        RecyclerView images = pager.getChildAt(0).findViewById(R.id.rv_document);
        waitFor("images", () -> images.getAdapter() != null && images.getAdapter().getItemCount() == 1);
        tap(row(images, 0).findViewById(R.id.cb_box));
        assertEquals("已选择文件:(1)个", text(folder.getWindow().getDecorView(), R.id.tv_file_select));
        tap(folder.findViewById(R.id.tv_file_complete));
        Intent checkIntent = shadowOf(folder).getNextStartedActivityForResult().intent;
        FileCheckActivity check = start(FileCheckActivity.class, checkIntent);
        assertEquals("已选择文件:(1)个", text(check.getWindow().getDecorView(), R.id.tvFileSelect));
        tap(check.findViewById(R.id.llConfirm));
        // Results are handed back by hand in reverse order of opening, first from the check screen
        // to the folder, then from the folder to the web activity. Only the result codes are
        // passed, with no intents.
        shadowOf(folder).receiveResult(checkIntent, shadowOf(check).getResultCode(), null);
        shadowOf(web).receiveResult(pickIntent, shadowOf(folder).getResultCode(), null);
        awaitSlow(() -> last("getUploadUrl") != null);
        // The expected URL is on the files host, with a name of hex digits and dashes, the .jpg
        // extension, and the original file name as the name parameter.
        assertTrue(last("getUploadUrl").matches("javascript:getUploadUrl\\('https://files.example/[-0-9a-f]+\\.jpg\\?name=whiteboard.jpg'\\)"));
    }

    @Test
    public void badRecordReportIsDownloadedButX5CannotShowIt() throws Exception {
        signedIn("13800000001");
        // FileDownloader downloads in its own service process; Android binds the app to it.
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric runs no separate service processes, so the service is created here and its
        // binder is registered for its component. The app's bindService then connects to it in the
        // same process.
        Class<FileDownloadService.SeparateProcessService> downloads = FileDownloadService.SeparateProcessService.class;
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, downloads),
                Robolectric.setupService(downloads).onBind(new Intent(app, downloads)));
        start(FilePreviewActivity.class, new Intent().putExtra("dataId", "br1"));
        waitFor("report downloaded", () -> ShadowToast.getTextOfLatestToast() != null);
        // The preview first sends dataId br1 to the report endpoint as exampleId, then fetches
        // /reports/br1.txt.
        assertTrue(lastRequest("/cloud/app/authentication/downloadBadRecordReport").contains("exampleId=br1"));
        assertTrue(received("/reports/br1.txt"));
        assertEquals("不支持预览txt文件", ShadowToast.getTextOfLatestToast()); // Tencent X5 without its core
    }
}
