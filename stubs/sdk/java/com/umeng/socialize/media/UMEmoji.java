// Stand-in for the Umeng share SDK's UMEmoji: an animated image given by URL (not kept, not loaded).
package com.umeng.socialize.media;

import android.content.Context;

public class UMEmoji {
    public UMEmoji(Context context, String url) {
    }
}
