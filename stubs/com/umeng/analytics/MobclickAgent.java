// Stand-in for Umeng analytics (com.umeng.umsdk:common; its classes fail JVM verification): an analytics service, so page and event reports are dropped.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
