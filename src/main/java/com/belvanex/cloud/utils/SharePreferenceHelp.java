/*
 * A process-wide wrapper around one private SharedPreferences file. It gives string and int reads
 * with fixed defaults, and string writes and removals.
 */
package com.belvanex.cloud.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 简单封装
 */
public class SharePreferenceHelp {
    private static final String SP_NAME = "share_preference_help";
    /**
     * Created lazily under the class lock. It is built from the application context, so holding it
     * keeps no Activity alive.
     */
    private static SharePreferenceHelp instance;
    private final SharedPreferences sp;

    private SharePreferenceHelp(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharePreferenceHelp getInstance(Context context) {
        if (instance == null) {
            instance = new SharePreferenceHelp(context);
        }
        return instance;
    }

    public void setStringValue(String key, String value) {
        // apply() updates memory at once and writes to disk in the background. A read right after
        // this sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        // A missing key reads as "" for strings and 0 for ints, so an absent value and a stored
        // default cannot be told apart.
        return sp.getString(key, "");
    }

    public int getIntValue(String key) {
        return sp.getInt(key, 0);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
