/*
 * Covers the home screen and the screens reached from it: the location fix being shown and saved,
 * ad banners, entries that open their activities, choosing a city, both logout paths, push tag
 * registration and its retry, and statistics calls on resume and pause. home() logs in and starts
 * MainActivity from the intent that Login fires, so each test sees home as a logged-in user. The
 * location comes from the amap.location system property. Push tests run the main looper by hand,
 * and network() swaps the active network through the ConnectivityManager shadow.
 */
package com.norvoro.avis.specialcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mtjstatsdk.StatSDKService;
import com.norvoro.avis.specialcar.application.MyApplication;
import com.norvoro.avis.specialcar.jpush.PushSetting;
import com.norvoro.avis.specialcar.response.AdResult;
import com.norvoro.avis.specialcar.ui.AdWeb;
import com.norvoro.avis.specialcar.ui.CityList;
import com.norvoro.avis.specialcar.ui.CommonAddress;
import com.norvoro.avis.specialcar.ui.CompanyService;
import com.norvoro.avis.specialcar.ui.HelpActivity;
import com.norvoro.avis.specialcar.ui.Login;
import com.norvoro.avis.specialcar.ui.MainActivity;
import com.norvoro.avis.specialcar.ui.MessageCenter;
import com.norvoro.avis.specialcar.ui.More;
import com.norvoro.avis.specialcar.ui.MyTrip;
import com.norvoro.avis.specialcar.ui.MyWallet;
import com.norvoro.avis.specialcar.ui.Reserve;
import com.norvoro.avis.specialcar.ui.UserDetail;
import com.norvoro.avis.specialcar.utils.LocalContext;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppCase {

    @After
    public void noFix() {
        // System properties outlive a single test, so clearing this after each test keeps a fix
        // from leaking into later homes.
        System.clearProperty("amap.location");
    }

    /** Logs in and opens home the way the launcher's Login does for a logged-in user. */
    private MainActivity home(String mobile) {
        login(mobile);
        return start(MainActivity.class, nextStarted(start(Login.class)));
    }

    private static String started(Activity from) {
        return nextStarted(from).getComponent().getClassName();
    }

    private static void confirm() {
        // Presses OK on the most recent dialog, which is the confirmation each logout path shows.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
    }

    @Test
    public void homeShowsFixCityAndAdBanners() {
        // The property holds latitude, longitude, city and address. The saved LOCLngLat reverses
        // the first two into longitude,latitude.
        System.setProperty("amap.location", "31.1979,121.3363,上海市,上海市长宁区虹桥路2550号");
        MainActivity main = home("13800000003");
        Gallery banner = (Gallery) main.findViewById(R.id.main_banner);
        // Ads load asynchronously, so the test waits for the banner adapter before checking
        // anything.
        await(() -> banner.getAdapter() != null);
        assertEquals("上海市", settings().getString(LocalContext.LOCCITY, ""));
        assertEquals("上海市长宁区虹桥路2550号", settings().getString(LocalContext.LOCADDRESS, ""));
        assertEquals("121.3363,31.1979", settings().getString(LocalContext.LOCLngLat, ""));
        assertEquals("121.3363", settings().getString(LocalContext.LOCLng, ""));
        assertEquals("31.1979", settings().getString(LocalContext.LOCLat, ""));
        assertEquals("上海市长宁区虹桥路2550号", ((TextView) main.findViewById(R.id.main_loc)).getText().toString());
        // The city label drops the trailing 市 from the saved city name.
        assertEquals("上海", ((TextView) main.findViewById(R.id.main_city)).getText().toString());

        assertEquals(server.baseUrl() + "ad/AD001.png", banner.getAdapter().getItem(0));
        assertEquals(server.baseUrl() + "ad/AD002.png", banner.getAdapter().getItem(1));
        // Clicking position 3 opens AD002 even though there are only two ads, which matches
        // positions wrapping modulo the ad count (3 mod 2 = 1).
        banner.performItemClick(null, 3, 3);
        Intent ad = nextStarted(main);
        assertEquals(AdWeb.class.getName(), ad.getComponent().getClassName());
        assertEquals("AD002", ((AdResult) ad.getSerializableExtra("adResult")).getCode());
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        MainActivity main = home("13800000001");
        // This account shows the company entry; the account used in
        // chosenCityIsSavedReturnedAndShown has it hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_company).getVisibility());
        int[] ids = {R.id.get_air, R.id.send_air, R.id.get_train, R.id.send_train, R.id.main_city, R.id.main_trip,
                R.id.main_wallet, R.id.main_address, R.id.main_company, R.id.main_person, R.id.main_message,
                R.id.main_more};
        List<Class<?>> screens = Arrays.asList(Reserve.class, Reserve.class, Reserve.class, Reserve.class,
                CityList.class, MyTrip.class, MyWallet.class, CommonAddress.class, CompanyService.class,
                UserDetail.class, MessageCenter.class, More.class);
        // ids and screens are parallel arrays: entry i must open screens[i].
        for (int i = 0; i < ids.length; i++) {
            click(main.findViewById(ids[i]));
            Intent next = nextStarted(main);
            assertEquals(screens.get(i).getName(), next.getComponent().getClassName());
            // The first four entries all open Reserve and differ only by flag, which runs from 1
            // to 4 in the order of ids.
            if (i < 4) {
                assertEquals(i + 1, next.getIntExtra("flag", 0));
            }
        }
    }

    @Test
    public void chosenCityIsSavedReturnedAndShown() {
        MainActivity main = home("13800000003");
        assertEquals(View.GONE, main.findViewById(R.id.main_company).getVisibility());
        click(main.findViewById(R.id.main_city));
        Intent request = nextStarted(main);
        CityList cities = start(CityList.class, request);
        ListView list = (ListView) cities.findViewById(R.id.list);
        // Robolectric does not lay out ListView children on its own, so the rows are populated
        // before getChildAt is used.
        shadowOf(list).populateItems();
        // Row 1 is the second city. Choosing it saves the city name and position 1, then finishes
        // with that position.
        click(list.getChildAt(1).findViewById(R.id.text));
        assertTrue(cities.isFinishing());
        assertEquals("北京", userPrefs().getString(LocalContext.LOGIN_CITYNAME, ""));
        assertEquals(1, userPrefs().getInt(LocalContext.MAIN_POSITION, 0));
        Intent result = shadowOf(cities).getResultIntent();
        assertEquals(1, result.getIntExtra("position", -1));
        // Robolectric does not pass results between activities, so CityList's result is handed to
        // home by hand.
        shadowOf(main).receiveResult(request, shadowOf(cities).getResultCode(), result);
        assertEquals("北京", ((TextView) main.findViewById(R.id.main_city)).getText().toString());
    }

    @Test
    public void moreRowsAndLogOut() {
        MainActivity main = home("13800000003");
        click(main.findViewById(R.id.main_more));
        More more = start(More.class, nextStarted(main));
        int[] rows = {R.id.rel_question, R.id.rel_xieyi, R.id.rel_about};
        // The expected help page type for each entry in rows, in the same order.
        int[] types = {12, 16, 17};
        for (int i = 0; i < rows.length; i++) {
            click(more.findViewById(rows[i]));
            Intent page = nextStarted(more);
            assertEquals(HelpActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(types[i], page.getIntExtra("type", 0));
        }
        click(more.findViewById(R.id.rel_store));
        Intent store = nextStarted(more);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(LocalContext.YINGYONGBAO, store.getDataString());

        click(more.findViewById(R.id.quit));
        // Logout asks for confirmation. After OK, home and More both finish, Login starts, and the
        // customer id and login flag are cleared.
        confirm();
        assertTrue(main.isFinishing());
        assertTrue(more.isFinishing());
        assertEquals(Login.class.getName(), started(more));
        assertEquals("", userPrefs().getString(LocalContext.LOGIN_CUSTID, ""));
        assertFalse(settings().getBoolean(LocalContext.USER_LOGIN, true));
    }

    @Test
    public void userDetailQuitLogsOut() {
        MainActivity main = home("13800000003");
        click(main.findViewById(R.id.main_person));
        UserDetail person = start(UserDetail.class, nextStarted(main));
        click(person.findViewById(R.id.quit));
        confirm();
        assertTrue(main.isFinishing());
        assertEquals(Login.class.getName(), started(person));
        assertFalse(settings().getBoolean(LocalContext.USER_LOGIN, true));
    }

    private void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void homeHandsPushTags() {
        // The tags are emptied first so the assertion sees only what home sets.
        JPushInterface.setAliasAndTags(context(), null, Collections.<String>emptySet(), null);
        home("13800000001");
        // Registration runs through the main looper, so the looper is idled before the tags are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The city code tag plus cust; PushSetting.setTag yields the same pair in the next test.
        assertEquals(new LinkedHashSet<>(Arrays.asList("310000", "cust")), JPushInterface.getTags());
    }

    @Test
    public void pushTimeoutRetriedAfterAMinuteOnlyWhenConnected() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        JPushInterface.setAliasAndTags(context(), null, Collections.<String>emptySet(), null);
        network(false);
        PushSetting.setTag(context(), "110000");
        looper.idle();
        network(true);
        // The attempt failed while offline, so no retry fires even 61 s after the network comes
        // back.
        looper.idleFor(Duration.ofSeconds(61));
        assertTrue(JPushInterface.getTags().isEmpty());

        network(false);
        PushSetting.setTag(context(), "110000");
        // One task runs offline and the next runs online, so the failure is handled while
        // connected. The retry then lands at exactly 60 s: nothing at 59 s, tags present at 60 s.
        looper.runOneTask();
        network(true);
        looper.runOneTask();
        looper.idleFor(Duration.ofSeconds(59));
        assertTrue(JPushInterface.getTags().isEmpty());
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(new LinkedHashSet<>(Arrays.asList("110000", "cust")), JPushInterface.getTags());
    }

    @Test
    public void screensReportResumeAndPause() {
        StatSDKService.clearCalls();
        // ACTION_MAIN starts Login the way the launcher does.
        ActivityController<Login> login = Robolectric.buildActivity(Login.class, new Intent(Intent.ACTION_MAIN)).setup();
        login.pause();
        List<String> calls = StatSDKService.getCalls();
        int resumed = calls.indexOf("onResume:" + Login.class.getName());
        assertTrue(resumed >= 0);
        assertTrue(calls.indexOf("onPause:" + Login.class.getName()) > resumed);
        assertTrue(calls.contains("onEvent:test_list:个人菜单:1"));
        login.resume();
        // Resuming again records a second onResume for the same class.
        assertTrue(Collections.frequency(StatSDKService.getCalls(), "onResume:" + Login.class.getName()) == 2);
        login.pause();
        // A second Login is set up before the first is destroyed, so the app stays active. Across
        // both setups, setAppChannel is allowed at most once.
        Robolectric.buildActivity(Login.class, new Intent(Intent.ACTION_MAIN)).setup();
        login.stop().destroy();
        assertTrue(MyApplication.active);
        long inits = StatSDKService.getCalls().stream().filter(c -> c.startsWith("setAppChannel:")).count();
        assertTrue(inits <= 1);
    }
}
