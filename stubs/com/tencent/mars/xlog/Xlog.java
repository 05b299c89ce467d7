// Stand-in for Tencent Mars xlog (com.tencent.mars:mars-xlog, not served; native logger): the appender: accepts its settings and writes entries at or above the level to android.util.Log.
package com.tencent.mars.xlog;

public class Xlog implements Log.LogImp {
    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;
    private volatile int level = Log.LEVEL_VERBOSE;
    private volatile boolean consoleOpen;
    private volatile boolean open;
    private String cacheDir, logDir, namePrefix;

    public void setConsoleLogOpen(long instancePtr, boolean isOpen) {
        consoleOpen = isOpen;
    }

    public void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays) {
        this.level = level;
        this.cacheDir = cacheDir;
        this.logDir = logDir;
        this.namePrefix = namePrefix;
        open = true;
    }

    @Override
    public void appenderClose() {
        open = false;
    }

    @Override
    public void log(int level, String tag, String msg) {
        if (level >= this.level) toAndroid(level, tag, msg);
    }

    static void toAndroid(int level, String tag, String msg) {
        int priority = level <= Log.LEVEL_VERBOSE ? android.util.Log.VERBOSE : level == Log.LEVEL_DEBUG ? android.util.Log.DEBUG
                : level == Log.LEVEL_INFO ? android.util.Log.INFO : level == Log.LEVEL_WARNING ? android.util.Log.WARN : android.util.Log.ERROR;
        android.util.Log.println(priority, tag == null ? "" : tag, msg == null ? "null" : msg);
    }
}
