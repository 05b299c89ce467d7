/*
 * Binds ButterKnife views for an activity and returns the Unbinder, which unbind releases when it
 * is not null.
 */
package com.belvanex.cloud.utils;

import android.app.Activity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * ButterKnife 绑定/解绑
 */
public class KnifeUtils {

    public static Unbinder bind(Activity activity) {
        return ButterKnife.bind(activity);
    }

    public static void unbind(Unbinder unbinder) {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
