/*
 * Resolves file and content Uris to filesystem paths, and wraps a Uri's path as a File.
 */
package com.belvanex.cloud.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Uri 与本地文件路径转换
 */
public class UriUtils {

    /**
     * file:// 或 content:// 地址对应的本地路径，取不到时返回 null
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Asks the provider for its DATA column. The cursor closes automatically when the try
            // block exits.
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // Providers without a DATA column report -1, and that case falls through to
                    // null.
                    if (index > -1) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * file Uri 转 File
     */
    public static File getUirToFile(Uri uri) {
        // Uses only the path part, so this fits file Uris. A content Uri's path is not a
        // filesystem location.
        return new File(uri.getPath());
    }
}
