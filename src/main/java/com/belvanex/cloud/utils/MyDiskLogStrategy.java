/*
 * WriteHandler appends timestamped lines to numbered CSV files in a folder and runs on whatever
 * Looper it is given. When the newest file reaches maxFileSize bytes, it moves on to the next
 * number. Each Message must carry the line text as a String in obj. The outer class holds a
 * Handler and implements the logger's FormatStrategy, but its log method leaves the message
 * untouched. getCurrentDateTime supplies the timestamp for each written line.
 */
package com.belvanex.cloud.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.orhanobut.logger.FormatStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MyDiskLogStrategy implements FormatStrategy {

    public Handler handler;

    public MyDiskLogStrategy(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void log(int priority, String tag, String message) {

    }


    /**
     * 获取当前日期和时间
     *
     * @return 格式化的日期和时间字符串
     */
    public static String getCurrentDateTime() {
        Calendar calendar = Calendar.getInstance(); // 获取当前时间
        // A new formatter on each call, so no instance is shared between threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()); // 定义格式
        return dateFormat.format(calendar.getTime()); // 格式化当前时间
    }

    public static class WriteHandler extends Handler {

        private  final String folder;
        private  final int maxFileSize;

        public WriteHandler(Looper looper, String folder, int maxFileSize) {
            super(looper);

            this.folder = folder;
            this.maxFileSize = maxFileSize;
        }

        @Override
        public void handleMessage(Message msg) {
            // A non-String obj makes this cast throw.
            String content = (String) msg.obj;

            FileWriter fileWriter = null;
            // Picks the target file again for every message, so the size rollover is checked line
            // by line.
            File logFile = getLogFile(folder, "logs");

            try {
                fileWriter = new FileWriter(logFile, true);

                writeLog(fileWriter, content);

                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                // On a write error the writer is still closed. Any secondary error is swallowed
                // and the message is lost.
                if (fileWriter != null) {
                    try {
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (IOException e1) { /* fail silently */ }
                }
            }
        }

        private void writeLog(FileWriter fileWriter, String content) throws IOException {
            fileWriter.append(getCurrentDateTime() + " " + content);

            fileWriter.append("\n");
        }

        private File getLogFile(String folderName, String fileName) {
            File folder = new File(folderName);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            int newFileCount = 0;
            File newFile;
            File existingFile = null;

            // Probes logs_0.csv, logs_1.csv and so on until a name is missing, so existingFile
            // ends up as the highest existing number. The scan stops at the first gap: if logs_0
            // is missing, logs_0 is returned.
            newFile = new File(folder, String.format("%s_%s.csv", fileName, newFileCount));
            while (newFile.exists()) {
                existingFile = newFile;
                newFileCount++;
                newFile = new File(folder, String.format("%s_%s.csv", fileName, newFileCount));
            }

            if (existingFile != null) {
                // File.length is in bytes. For example, with logs_1.csv at 500 bytes and
                // maxFileSize 1000 the line goes to logs_1; at 1000 bytes or more it goes to
                // logs_2.
                if (existingFile.length() < maxFileSize) {
                    return existingFile;
                }
            }

            return newFile;
        }
    }
}
