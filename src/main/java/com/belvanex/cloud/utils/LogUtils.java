/*
 * Routes tagged log lines to the xlog Log class. Warning and info lines pass a static LEVEL
 * threshold and are also appended to one text file per day. A single-thread executor runs every
 * file write and the old-file cleanup in the order they were submitted, so writes never interleave
 * and the lazily cached PATH is only set on that one worker thread. The constructor overwrites the
 * static settings that all other methods read, so creating an instance changes logging for the
 * whole process. LogALl splits long text into several error lines.
 */
package com.belvanex.cloud.utils;

import android.os.Environment;

import com.belvanex.cloud.ui.JJApp;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogUtils {
    /**
     * Used both as the log folder name and as the tag of this class's own diagnostic lines.
     */
    static String DIR_NAME = "Log";
    /**
     * With the default 3, printW (needs <= 5) and printI (needs <= 4) pass, but printD (needs <=
     * 2) is dropped.
     */
    public static int LEVEL = 3;
    public static boolean isSave = true;
    /**
     * One thread, so queued tasks run one after another in submission order.
     */
    static ExecutorService threadPool = Executors.newFixedThreadPool(1);
    public LogUtils(int level, boolean isSave, String folderName) {
        LogUtils.LEVEL = level;
        LogUtils.isSave = isSave;
        LogUtils.DIR_NAME = folderName;
    }

    public static void printE(String Tag, String Function, String msg) {
        // Gated only by the debug flag, not by LEVEL, and never written to file.
        if (AppUtils.DEBUG()) {
            Log.e(Tag, "[" + Function + "] " + msg);
        }
    }

    public static void printW(String Tag, String Function, String msg) {

        if (LEVEL <= 5) {
            Log.w(Tag, "[" + Function + "] " + msg);
            // Builds the same "[Function] msg" text again inside the file line, after a timestamp,
            // tag and level letter.
            saveLog(Tag, "W", Function, msg);
        }
    }

    public static void printI(String Tag, String Function, String msg) {

        if (LEVEL <= 4) {
            Log.i(Tag, "[" + Function + "] " + msg);
            saveLog(Tag, "I", Function, msg);
        }
    }

    public static void printD(String Tag, String Function, String msg) {

        if (LEVEL <= 2) {
            Log.d(Tag, "[" + Function + "] " + msg);
        }
    }

    /**
     * Always returns a path ending in DIR_NAME, even when the directory could not be created;
     * mkdirs in the log line shows whether it was.
     */
    public static String getExternalStoragePath() {

        //获取外部存储是否可用的状态
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);

        Log.w(DIR_NAME, "[getExternalStoragePath] sdCardExist:" + sdCardExist);

        // Fallback when storage is not mounted. Any exception from the app-specific documents
        // lookup, including a null directory, also keeps this value.
        String path = "/mnt/sdcard";
        if (sdCardExist) {
            try {
                path = JJApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                        .getPath();
            } catch (Exception e) {
            }
        }

        File dir = new File(path, DIR_NAME);

        boolean mkdirs = true;

        if (!dir.exists()) {
            mkdirs = dir.mkdirs();
        }

        path = dir.getAbsolutePath();

        Log.w(DIR_NAME, "[getExternalStoragePath] path:" + path + ",mkdirs:" + mkdirs);

        return path;
    }

    /**
     * Cached result of getExternalStoragePath. It is only read and written inside executor tasks,
     * which run on the single pool thread.
     */
    private static String PATH = null;

    static void saveLog(final String Tag, final String level, final String Function,
                        final String msg) {
        // The isSave check happens when the call is made, so messages already queued are still
        // written after isSave is turned off.
        if (!isSave) {
            return;
        }
        threadPool.submit(new Runnable() {
            @Override
            public void run() {

                if (PATH == null) {
                    PATH = LogUtils.getExternalStoragePath();
                }

                // PATH already ends in DIR_NAME, so with "Log" the files land in .../Log/Log.
                File dir = new File(PATH, DIR_NAME);

                if (!dir.exists()) {

                    boolean mkdirs = dir.mkdirs();

                    if (!mkdirs) {
                        Log.e(DIR_NAME, "[saveLog] mkdirs fail:" + dir);
                        return;
                    }
                }
                try {
                    // Formatters are created per task, so no SimpleDateFormat instance is shared
                    // between threads.
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat sdfFileName = new SimpleDateFormat(
                            "yyyy_MM_dd");

                    // One line per message: "yyyy-MM-dd HH:mm:ss : Tag : W[Function] msg" followed
                    // by CRLF.
                    String text = sdf.format(System.currentTimeMillis()) + " : "
                            + Tag + " : " + level + "[" + Function + "] " + msg
                            + "\r\n";

                    String date = sdfFileName.format(System.currentTimeMillis());

                    // A new file starts when the date changes, named like yyyy_MM_dd.txt.
                    File file = new File(dir, date + ".txt");

                    FileOutputStream out = null;
                    try {
                        // Opened in append mode, so every message for the same day goes into the
                        // same file.
                        out = new FileOutputStream(file, true);
                        out.write(text.getBytes());
                    } finally {
                        if (out != null) {
                            out.close();
                        }
                    }

                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Deletes every regular file in the log folder whose name is not in the keep list, including
     * files that this class did not write.
     */
    public static void deleteLog() {
        if (!isSave) {
            return;
        }

        threadPool.submit(new Runnable() {

            @Override
            public void run() {
                if (PATH == null) {
                    PATH = LogUtils.getExternalStoragePath();
                }

                File dir = new File(PATH, DIR_NAME);

                if (!dir.exists()) {
                    return;
                }
                SimpleDateFormat sdfFileName = new SimpleDateFormat("yyyy_MM_dd");
                long time = System.currentTimeMillis();
                List<String> saves = new ArrayList<String>();
                int DAY = 1;
                // Each pass adds one day's file name and steps back 24 hours. With DAY = 1, only
                // today's file is kept; DAY = 3 would keep today and the two days before.
                for (int i = 0; i < DAY; i++) {
                    saves.add(sdfFileName.format(time) + ".txt");
                    time = time - 24 * 60 * 60 * 1000;
                }

                File[] listFiles = dir.listFiles();
                if (null != listFiles) {
                    for (File file : listFiles) {
                        if (file.isDirectory()) {
                            continue;
                        }
                        if (!saves.contains(file.getName())) {
                            file.delete();
                        }
                    }
                }

            }
        });

    }

    public static void LogALl(String TAG, String content) {
        // The chunk length shrinks as the tag gets longer. For example, with the tag "Net" each
        // piece holds 1998 characters, so 4000 characters print as 1998, 1998 and 2.
        int size = 2001-TAG.length();
        while (true) {

            if (content.length() > size) {
                Log.e(TAG, content.substring(0, size));
                //截掉相应的字符串数量
                content = content.substring(size);
            } else {    //如果剩余字符串长度已经达不到规定的数量了，那就直接全部输出
                Log.e(TAG, content);
                return;
            }
        }
    }
}
