package com.belvanex.cloud.workcloud;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.workcloud.activity.FileCheckActivity;
import com.belvanex.cloud.ui.workcloud.activity.FilePreviewActivity;
import com.belvanex.cloud.ui.workcloud.activity.FolderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Picking local files for a web page's upload, and previewing attachments. */
public class FilesTest extends WebAppTest {
    /** The device's media index: the files it lists with their MIME type. */
    public static class MediaStore extends ContentProvider {
        static final List<String[]> files = new ArrayList<>();

        @Override
        public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] f : files) if (selection.contains("'%" + f[1] + "'")) c.addRow(new Object[]{f[0]});
            return c;
        }

        @Override
        public String getType(Uri uri) { return null; }

        @Override
        public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override
        public int delete(Uri uri, String s, String[] a) { return 0; }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickedFilesAreUploadedForThePage() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openApp("2019061004", "webpage/mods/h5/page/report/AddReport.html");
        File photo = new File(web.getCacheDir(), "whiteboard.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        MediaStore.files.clear();
        MediaStore.files.add(new String[]{photo.getPath(), "image/jpeg"});
        Robolectric.setupContentProvider(MediaStore.class, "media");
        waitFor("upload token", () -> received("/cloud/app/file/uptoken"));
        page.htmlTransferAndroidView("OPEN_FILE_MANAGER");
        Intent pickIntent = shadowOf(web).getNextStartedActivityForResult().intent;
        FolderActivity folder = start(FolderActivity.class, pickIntent);
        ViewPager pager = folder.findViewById(R.id.vp_file);
        assertEquals(5, pager.getAdapter().getCount());
        RecyclerView images = pager.getChildAt(0).findViewById(R.id.rv_document);
        waitFor("image list", () -> images.getAdapter() != null && images.getAdapter().getItemCount() == 1);
        images.measure(0, 0);
        images.layout(0, 0, 720, 1000);
        ((CheckBox) images.getChildAt(0).findViewById(R.id.cb_box)).setChecked(true);
        assertEquals("已选择文件:(1)个", ((TextView) folder.findViewById(R.id.tv_file_select)).getText().toString());
        folder.findViewById(R.id.tv_file_complete).performClick();
        Intent checkIntent = shadowOf(folder).getNextStartedActivityForResult().intent;
        FileCheckActivity check = start(FileCheckActivity.class, checkIntent);
        assertEquals("已选择文件:(1)个", ((TextView) check.findViewById(R.id.tvFileSelect)).getText().toString());
        check.findViewById(R.id.llConfirm).performClick();
        shadowOf(folder).receiveResult(checkIntent, shadowOf(check).getResultCode(), null);
        assertTrue(folder.isFinishing());
        shadowOf(web).receiveResult(pickIntent, shadowOf(folder).getResultCode(), null);
        for (int i = 0; i < 300 && last("getUploadUrl") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(last("getUploadUrl"), last("getUploadUrl").matches("javascript:getUploadUrl\\('https://files.example/[-0-9a-f]+\\.jpg\\?name=whiteboard.jpg'\\)"));
    }

    @Test
    public void badRecordReportIsDownloadedButX5CannotShowIt() throws Exception {
        signedIn("13800000001");
        // FileDownloader downloads in its own service process; Android binds the app to it.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Class<? extends android.app.Service> downloads = com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class;
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, downloads),
                Robolectric.setupService(downloads).onBind(new Intent(app, downloads)));
        FilePreviewActivity preview = start(FilePreviewActivity.class, new Intent().putExtra("dataId", "br1"));
        waitFor("report downloaded", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(lastRequest("/cloud/app/authentication/downloadBadRecordReport").contains("exampleId=br1"));
        assertTrue(received("/reports/br1.txt"));
        assertEquals("不支持预览txt文件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagesAttachmentIsPreviewedByAddress() throws Exception {
        openApp("2019061001", "cloudApp/index.html#/myApproval");
        page.htmlTransferAndroidView1("PREVIEW_FILE", "%7B%22fileLink%22%3A%22https%3A%2F%2Ffiles.example%2Freports%2Fbr1.jpg%22%2C%22operate%22%3A1%7D");
        FilePreviewActivity preview = (FilePreviewActivity) start(FilePreviewActivity.class, shadowOf(web).getNextStartedActivity());
        assertEquals(android.view.View.VISIBLE, preview.findViewById(R.id.iv_previe).getVisibility());
        assertEquals(android.view.View.GONE, preview.findViewById(R.id.iv_share).getVisibility());
        page.htmlTransferAndroidView1("PREVIEW_FILE", "not json");
        start(FilePreviewActivity.class, shadowOf(web).getNextStartedActivity());
        assertEquals("json解析错误，附件地址不正确", ShadowToast.getTextOfLatestToast());
    }
}
