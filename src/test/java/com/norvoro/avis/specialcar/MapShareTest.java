/*
 * Checks TestActivity's map and sharing, and the share callback activity. The map should carry a
 * single flat marker at fixed coordinates. The share button should open a chooser that wraps an
 * ACTION_SEND intent whose text contains the link, and a success toast should appear. The callback
 * activity must be declared exported and must finish as soon as it starts.
 */
package com.norvoro.avis.specialcar;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.norvoro.avis.specialcar.ui.TestActivity;
import com.norvoro.avis.specialcar.wxapi.WXEntryActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MapShareTest extends AppCase {

    @Test
    public void testScreenShowsFlatMarkerAndShares() {
        TestActivity screen = start(TestActivity.class);
        List<Marker> markers = ((MapView) screen.findViewById(R.id.map)).getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertTrue(markers.get(0).isFlat());
        assertEquals(31.207814, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(121.444676, markers.get(0).getPosition().longitude, 1e-9);

        click(screen.findViewById(R.id.rel_right));
        Intent chooser = nextStarted(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.baidu.com"));
        assertEquals("WEIXIN 分享成功啦", toast());
    }

    @Test
    public void weChatCallbackEntryIsExportedAndStarts() {
        Intent callback = new Intent().setComponent(
                new ComponentName(context().getPackageName(), context().getPackageName() + ".wxapi.WXEntryActivity"));
        // Resolves an explicit component built from the package name, so the lookup fails if the
        // manifest lacks that activity.
        ResolveInfo info = context().getPackageManager().resolveActivity(callback, PackageManager.MATCH_ALL);
        assertNotNull(info);
        ActivityInfo activity = info.activityInfo;
        assertEquals(WXEntryActivity.class.getName(), activity.name);
        assertTrue(activity.exported);
        // Started with the callback intent, the activity is already finishing once start returns.
        assertTrue(start(WXEntryActivity.class, callback).isFinishing());
    }
}
