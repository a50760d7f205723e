// Stand-in for the Umeng share SDK's UMImage: an image given by URL (not kept, not loaded).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
