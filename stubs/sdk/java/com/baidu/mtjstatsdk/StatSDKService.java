// Stand-in for the Baidu Mobile Statistics SDK's StatSDKService: records each call (getCalls) and sends nothing.
package com.baidu.mtjstatsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatSDKService {
    private static final List<String> calls = new ArrayList<>();

    private static void record(String entry) {
        synchronized (calls) {
            calls.add(entry);
        }
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getName();
    }

    /**
     * Each of the five reporting methods here ignores its appKey, and setAppChannel also ignores
     * withLastChannel; the Baidu SDK uses the key to name the app it reports for.
     */
    public static void onResume(Context context, String appKey) {
        record("onResume:" + name(context));
    }

    public static void onPause(Context context, String appKey) {
        record("onPause:" + name(context));
    }

    public static void onEvent(Context context, String eventId, String label, int acc, String appKey) {
        record("onEvent:" + eventId + ":" + label + ":" + acc);
    }

    public static void setAppChannel(Context context, String channel, boolean withLastChannel, String appKey) {
        record("setAppChannel:" + channel);
    }

    public static void setAppVersionName(String versionName, String appKey) {
        record("setAppVersionName:" + versionName);
    }

    /** Every call so far, in order, e.g. "onResume:com.example.MainActivity". */
    public static List<String> getCalls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public static void clearCalls() {
        synchronized (calls) {
            calls.clear();
        }
    }
}
