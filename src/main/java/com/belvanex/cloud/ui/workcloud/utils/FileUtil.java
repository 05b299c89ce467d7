/*
 * Gathers file helpers: the path of the log file, a readable size text, a formatted modification
 * time, and a drawable chosen by file extension. None of them keeps state between calls.
 */
package com.belvanex.cloud.ui.workcloud.utils;

import android.content.Context;

import com.belvanex.cloud.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileUtil {
    private FileUtil() {
    }

    /**
     * Path of the RTC engine log file in the app's external files dir (internal when absent).
     */
    public static String initializeLogFile(Context context) {
        // Returns null when external storage is not available, in which case the app's internal
        // files directory is used.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File logDir = new File(dir, "logs");
        if (!logDir.exists()) {
            // The result of mkdirs is not checked, and the log file itself is not created here;
            // only its path is returned.
            logDir.mkdirs();
        }
        return new File(logDir, "agora-rtc.log").getAbsolutePath();
    }

    public static String FormetFileSize(long size) {
        // With the pattern "#.00" there are always two decimals: 1536 bytes gives "1.50KB" and 5
        // MiB gives "5.00MB".
        DecimalFormat df = new DecimalFormat("#.00");
        // Zero and negative sizes both give "0B".
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static String getFileLastModifiedTime(File file) {
        // For a missing file lastModified returns 0, so the start of the epoch is formatted in the
        // device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(file.lastModified()));
    }

    /**
     * Icon of a document by its extension.
     */
    public static int getFileTypeImageId(Context context, String path) {
        // Lowercasing with Locale.ROOT makes ".DOCX" match too, whatever the device's language; a
        // null path falls through to the generic icon.
        String name = path == null ? "" : path.toLowerCase(Locale.ROOT);
        if (name.endsWith(".doc") || name.endsWith(".docx")) {
            return R.drawable.file_word;
        } else if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
            return R.drawable.file_excel;
        } else if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
            return R.drawable.file_ppt;
        } else if (name.endsWith(".pdf")) {
            return R.drawable.file_pdf;
        }
        return R.drawable.file_other;
    }
}
