package com.norvoro.avis.specialcar;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;

import com.norvoro.avis.specialcar.ui.AdWeb;
import com.norvoro.avis.specialcar.ui.Login;
import com.norvoro.avis.specialcar.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdWebTest extends AppCase {

    /** Opens the ad at the banner position from home, as a tap on the banner does. */
    private AdWeb openAd(String mobile, int position) {
        login(mobile);
        // Starting Login and handing its next started intent to MainActivity follows the app's own
        // route to home instead of opening MainActivity directly.
        MainActivity main = start(MainActivity.class, nextStarted(start(Login.class)));
        Gallery banner = (Gallery) main.findViewById(R.id.main_banner);
        await(() -> banner.getAdapter() != null);
        // The position doubles as the row id, and no item view is passed.
        banner.performItemClick(null, position, position);
        return start(AdWeb.class, nextStarted(main));
    }

    @Test
    public void adPageSharedAndReportedToServer() {
        AdWeb ad = openAd("13911110025", 0);
        WebView web = (WebView) ad.findViewById(R.id.webView);
        assertEquals(server.baseUrl() + "ad/AD001.html", shadowOf(web).getLastLoadedUrl());
        // Points are read before sharing so the final check measures the reward alone: this value
        // plus 20.
        long points = server.customer("13911110025").point;

        click(ad.findViewById(R.id.rel_right));
        // The share menu is a dialog, so its WeChat entry is found through the latest dialog
        // rather than through the activity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat));
        Intent chooser = nextStarted(ad);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(server.baseUrl() + "ad/AD001.html"));

        // The reward is settled asynchronously, so the test waits for the success toast before
        // reading the server's share log.
        await(() -> "分享成功，奖励已发放".equals(toast()));
        // The newest share record is the last entry, hence size() - 1.
        Map<String, String> share = server.shares().get(server.shares().size() - 1);
        assertEquals("AD001", share.get("code"));
        assertEquals(server.customer("13911110025").custId, share.get("custId"));
        assertEquals(points + 20, server.customer("13911110025").point);
    }

    @Test
    public void adWithoutSharingHasNoShareButton() {
        AdWeb ad = openAd("13800000003", 1);
        assertEquals(server.baseUrl() + "ad/AD002.html", shadowOf((WebView) ad.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.GONE, ad.findViewById(R.id.rel_right).getVisibility());
    }
}
