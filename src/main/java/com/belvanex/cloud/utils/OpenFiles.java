/*
 * Builds ACTION_VIEW Intents for PDF, Word, PowerPoint and Excel files at a path, differing only
 * in MIME type; the caller starts them.
 */
package com.belvanex.cloud.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 用第三方应用打开本地文档的 Intent
 */
public class OpenFiles {

    public static Intent getPdfFileIntent(Context context, String path) {
        return getFileIntent(context, path, "application/pdf");
    }

    public static Intent getWordFileIntent(Context context, String path) {
        return getFileIntent(context, path, "application/msword");
    }

    public static Intent getPPTFileIntent(Context context, String path) {
        return getFileIntent(context, path, "application/vnd.ms-powerpoint");
    }

    public static Intent getExcelFileIntent(Context context, String path) {
        return getFileIntent(context, path, "application/vnd.ms-excel");
    }

    private static Intent getFileIntent(Context context, String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK allows starting the Intent from a non-activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        try {
            // The authority, packageName plus ".FileProvider", must match the provider declared
            // for this app; getUriForFile throws IllegalArgumentException when the path lies
            // outside its configured roots.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", new File(path));
            // The read grant lets the receiving app open the content Uri and is needed only in the
            // FileProvider case.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (RuntimeException e) {
            // No FileProvider covers this path; a file Uri is the only other way to hand it over.
            uri = Uri.fromFile(new File(path));
        }
        intent.setDataAndType(uri, mimeType);
        return intent;
    }
}
