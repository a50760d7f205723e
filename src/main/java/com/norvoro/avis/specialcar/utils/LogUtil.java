/*
 * Thin wrappers over android.util.Log that drop every message unless BaseActivity.DEBUG is true.
 */
package com.norvoro.avis.specialcar.utils;

import android.util.Log;

import com.norvoro.avis.specialcar.activity.BaseActivity;

/**
 * Debug logging; silent unless BaseActivity.DEBUG is set.
 */
public class LogUtil {
    private static final String TAG = "SpecialCar";

    public static void i(String msg) {
        if (BaseActivity.DEBUG) Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (BaseActivity.DEBUG) Log.d(TAG, msg);
    }

    /**
     * Unlike i and d, this takes the caller's tag instead of TAG.
     */
    public static void v(String tag, String msg) {
        if (BaseActivity.DEBUG) Log.v(tag, msg);
    }
}
