// Stand-in for the Umeng share SDK's UMEmoji: an animated image given by URL (kept, not loaded).
package com.umeng.socialize.media;

import android.content.Context;

public class UMEmoji {
    private final String url;

    public UMEmoji(Context context, String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
