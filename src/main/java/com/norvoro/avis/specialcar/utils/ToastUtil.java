/*
 * Shows short toasts from either text or a string resource, and turns an AMap search result code
 * into a message toast.
 */
package com.norvoro.avis.specialcar.utils;

import android.content.Context;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;

/**
 * Short toasts, and plain messages for AMap search error codes.
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showerror(Context context, int rCode) {
        String msg;
        // The three network codes share one message, and the two AMapException constants each get
        // their own.
        switch (rCode) {
            case 1802: // socket timeout
            case 1804: // no network
            case 1806: // cannot connect
                msg = "网络连接异常，请检查网络后重试";
                break;
            case AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER:
                msg = "搜索参数有误";
                break;
            case AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR:
                msg = "搜索失败，请稍后重试";
                break;
            default:
                // Any other code is shown with the number itself appended, so it can still be
                // looked up.
                msg = "查询失败，错误码：" + rCode;
                break;
        }
        showToast(context, msg);
    }
}
