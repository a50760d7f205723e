/*
 * Registers push tags with JPush. setTag stores the context and posts a tag set to mHandler, which
 * calls JPushInterface.setAliasAndTags with a null alias and reports to mTagsCallback. On code
 * 6002 the callback posts the same tags back to the handler after a delay, so retries keep cycling
 * until another code comes back or the network check fails.
 */
package com.norvoro.avis.specialcar.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.norvoro.avis.specialcar.utils.Util;

import java.util.LinkedHashSet;
import java.util.Set;

public class PushSetting {
    private static final String TAG = "JPush";
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    /**
     * Every setTag call overwrites this field, and the handler and callback read it later, so the
     * most recent caller's context is the one used.
     */
    private static Context mContext;

    public static void setTag(Context context, String tagName) {
        mContext = context;
        Set<String> tagSet = new LinkedHashSet<String>();
        tagSet.add(tagName);
        // Insertion order keeps tagName first; if tagName is itself "cust", the set holds just one
        // tag.
        tagSet.add("cust");
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
    }

    /**
     * Handler() with no arguments binds to the Looper of the thread that first loads this class,
     * so that thread needs a Looper.
     */
    public static final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_TAGS:
                    Log.d(TAG, "Set tags in handler.");
                    JPushInterface.setAliasAndTags(mContext, null, (Set<String>) msg.obj, mTagsCallback);
                    break;
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    private static final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    break;
                case 6002:
                    Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    if (Util.isConnected(mContext)) {
                        // Resends the tags this callback received after 1000*60 = 60000 ms; that
                        // retry reports back to this same callback.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000*60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    Log.e(TAG, "Failed with errorCode = " + code);
            }
        }
    };
}
