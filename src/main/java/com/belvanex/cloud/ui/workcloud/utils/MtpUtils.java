/*
 * Collects the paths of ordinary files under a fixed set of folders below the external storage
 * root and passes them all to the media scanner in one call. The folder walk runs on the caller's
 * thread; only the scanning itself runs in the background, and nothing is reported back.
 */
package com.belvanex.cloud.ui.workcloud.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the media scanner to index files in the usual download folders, so that MediaStore queries
 * find files that were saved without being scanned (for example by chat apps).
 */
public final class MtpUtils {
    /**
     * Counting the named folder as depth 0, folders are entered down to depth 3, so files in it
     * and up to three levels of subfolders are collected.
     */
    private static final int MAX_DEPTH = 3;
    private static final String[] FOLDERS = {
            Environment.DIRECTORY_DOWNLOADS,
            Environment.DIRECTORY_DOCUMENTS,
            "Tencent/MicroMsg/Download",
            "Tencent/QQfile_recv",
            "Android/data/com.tencent.mm/MicroMsg/Download"
    };

    private MtpUtils() {
    }

    public static void scanMtpAsync(Context context) {
        File root = Environment.getExternalStorageDirectory();
        List<String> paths = new ArrayList<>();
        for (String folder : FOLDERS) {
            collect(new File(root, folder), 0, paths);
        }
        if (!paths.isEmpty()) {
            // Null MIME types leave each type for the scanner to work out, and the null callback
            // means the caller is not told when scanning ends.
            MediaScannerConnection.scanFile(context.getApplicationContext(), paths.toArray(new String[0]), null, null);
        }
    }

    private static void collect(File dir, int depth, List<String> paths) {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder, which is then skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (depth < MAX_DEPTH) {
                    collect(file, depth + 1, paths);
                }
            } else {
                paths.add(file.getAbsolutePath());
            }
        }
    }
}
