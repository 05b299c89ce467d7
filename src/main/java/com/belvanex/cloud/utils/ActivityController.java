/*
 * Keeps a process-wide registry of created activities through weak references, and on exit
 * finishes every live one before killing the process. Registration also prunes finished or
 * collected entries, and both methods lock the same singleton instance.
 */
package com.belvanex.cloud.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity 管理：记录已创建的页面，退出应用时统一关闭
 */
public class ActivityController {
    private static final ActivityController instance = new ActivityController();
    /**
     * Weak references let finished activities be garbage collected even if they were never removed
     * from this list.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityController getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Finished or collected entries are dropped as new ones arrive.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a.isFinishing()) {
                activities.remove(i);
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    /**
     * 关闭所有页面并结束进程
     */
    public synchronized void exitApp() {
        for (WeakReference<Activity> ref : activities) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        activities.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
