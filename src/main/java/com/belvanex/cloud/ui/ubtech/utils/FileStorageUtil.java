package com.belvanex.cloud.ui.ubtech.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Paths for snapshots and recordings in the public DCIM folder.
 */
public final class FileStorageUtil {
    private FileStorageUtil() {
    }

    private static String dcim() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
    }

    private static String timeName() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }

    /**
     * Makes sure the file's folder exists. With a folder given, the path is taken relative to it.
     */
    public static File createFilePath(String folder, String filePath) {
        File file = folder == null ? new File(filePath) : new File(folder, filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    public static String createSnapPath() {
        return createFilePath(null, dcim() + "/Pictures/" + timeName() + ".jpg").getPath();
    }

    /**
     * Index 0 is the video (.dav) and index 1 its cover picture (.jpg).
     */
    public static String[] createRecordPath() {
        String name = timeName();
        return new String[]{
                createFilePath(null, dcim() + "/Records/" + name + ".dav").getPath(),
                createFilePath(null, dcim() + "/Pictures/" + name + ".jpg").getPath()
        };
    }
}
