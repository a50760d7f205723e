// Stand-in for the Umeng share SDK's ShareAction: share() hands title, text and link to Android's ACTION_SEND
// chooser, then reports onResult (or onError if starting fails) to the listener on the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private String title;
    private String text;
    private String targetUrl;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    /**
     * The image is dropped here, and so is the emoji below; the Umeng SDK attaches them to the
     * share.
     */
    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMEmoji emoji) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.targetUrl = url;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (title != null) send.putExtra(Intent.EXTRA_SUBJECT, title);
        StringBuilder body = new StringBuilder();
        if (text != null && !text.isEmpty()) body.append(text);
        if (targetUrl != null && !targetUrl.isEmpty()) {
            if (body.length() > 0) body.append('\n');
            body.append(targetUrl);
        }
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        Throwable failure = null;
        try {
            // The platform is not used to pick the target app here, and onResult comes as soon as
            // the chooser opens, not when a share completes as in the Umeng SDK.
            activity.startActivity(Intent.createChooser(send, title != null ? title : "分享"));
        } catch (RuntimeException e) {
            failure = e;
        }
        final Throwable error = failure;
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) l.onResult(p);
                else l.onError(p, error);
            }
        });
    }
}
