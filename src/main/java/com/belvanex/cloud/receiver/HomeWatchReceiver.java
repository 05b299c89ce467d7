/*
 * Receives system broadcasts and passes home-key presses to one registered listener. onReceive
 * reacts only to ACTION_CLOSE_SYSTEM_DIALOGS and reads its "reason" extra. It calls onHomeKeyPress
 * only for the "homekey" reason, logs the recent-apps reason, and ignores every other reason.
 */
package com.belvanex.cloud.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvanex.cloud.utils.LogUtils;

public class HomeWatchReceiver extends BroadcastReceiver {
    private static final String TAG = "HomeWatchReceiver";
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";     // 锁屏
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";//home 键
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";     //长按Home键
    /**
     * Only one listener is held. It is null until setResultListener is called, and home presses
     * that arrive before then are dropped.
     */
    private onHomeWatchListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.printE(TAG, "onReceive", "action : " + action);
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            LogUtils.printE(TAG, "onReceive", "reason : " + reason);
            // The constant is compared first, so a broadcast with no reason extra (null) falls
            // through every branch without error.
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                LogUtils.printE(TAG, "onReceive", "homeKey");
                // 短按Home键
                if (listener != null) {
                    listener.onHomeKeyPress();
                }
            } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                LogUtils.printE(TAG, "onReceive", "recent apps");
                // 长按Home键或者 activity切换键
            } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
            }
        }
    }

    public void setResultListener(onHomeWatchListener listener){
       this.listener=listener;
    }


    public interface onHomeWatchListener{
        public void onHomeKeyPress();
    }


}
