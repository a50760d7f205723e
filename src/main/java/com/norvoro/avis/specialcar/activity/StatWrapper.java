/*
 * Wraps the stats SDK so every resume, pause and event call first runs a one-time setup of channel
 * and version name.
 */
package com.norvoro.avis.specialcar.activity;

import android.content.Context;

import com.baidu.mtjstatsdk.StatSDKService;
import com.norvoro.avis.specialcar.utils.ContextUtils;
import com.norvoro.avis.specialcar.utils.Util;

class StatWrapper {
    /**
     * Static, so the setup runs once per process for all activities.
     */
    public static boolean isInitMtj = false;

    public static void onResume(Context context) {
        initMTJForOnce(context);
        StatSDKService.onResume(context, "YOUR_MTJ_APP_KEY");
    }

    public static void onEvent(Context context) {
        initMTJForOnce(context);
        StatSDKService.onEvent(context, "test_list", "个人菜单", 1, "YOUR_MTJ_APP_KEY");
    }

    public static void onPause(Context context) {
        initMTJForOnce(context);
        StatSDKService.onPause(context, "YOUR_MTJ_APP_KEY");
    }

    // Sets channel and version name on the stats SDK the first time it is used
    public static void initMTJForOnce(Context context) {
        if (!isInitMtj) {
            // Set before the SDK calls, so a setup that throws is not retried.
            isInitMtj = true;
            StatSDKService.setAppChannel(context, ContextUtils.GetChannels(context), true, "YOUR_MTJ_APP_KEY");
            StatSDKService.setAppVersionName(Util.getVersionName(context), "YOUR_MTJ_APP_KEY");
        }
    }
}
