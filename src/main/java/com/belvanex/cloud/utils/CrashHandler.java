/*
 * Installs one shared handler as the process-wide default for uncaught exceptions. The handler
 * keeps the previous default, which it uses only for a null throwable. Any other crash shows a
 * toast when the base URL matches one host, waits two seconds, then closes the app.
 */
package com.belvanex.cloud.utils;

import android.content.Context;
import android.os.Looper;

import com.belvanex.cloud.http.HttpRequestUrl;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    synchronized (CrashHandler.class) {
                        instance = new CrashHandler();
                    }
                }
            }
        }

        return instance;
    }

    /**
     * Must run before crashes can reach this handler; it saves the current default first.
     */
    public void init(Context context) {
        this.mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // handleException returns false only for null, so real exceptions always take the exit
        // path; null without a saved handler does too.
        if (!handleException(throwable) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        } else {
            if (HttpRequestUrl.baseUrl.contains("https://www.cloud.example")) {
                showToast(com.belvanex.cloud.R.string.user_exit_error);
            }
            try {
                // The pause leaves the toast thread time to display before exitApp runs.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }finally {
                ActivityController.getInstance().exitApp();//关闭app
            }
        }
    }

    private void showToast(int resId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This new thread has no Looper; loop() keeps it running so the toast can show.
                Looper.prepare();
                ToastUtils.showShort(mContext, resId);
                Looper.loop();
            }
        }).start();
    }

    /**
     * 是否需要自己提示用户
     *
     * @param e 是否有异常
     * @return
     */
    private boolean handleException(Throwable e) {
        if (e == null) {
            return false;
        }
        /**
         * 这里可以进行程序的错误信息的监控和收集,过程不用过于担心
         */
        return true;
    }
}
