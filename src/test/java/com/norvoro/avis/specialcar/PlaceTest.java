/*
 * Drives the place pickers of the booking flow under Robolectric and checks what each picker hands
 * back to the screen that opened it. Each test clicks a row on a Reserve, MainActivity or
 * CommonAddress screen, takes the started intent from nextStarted and starts the picker from it.
 * It then delivers the picker's result intent back with receiveResult, as the system would on
 * return. Typing, waiting and row taps come from ReserveTest's static helpers (reserve, search,
 * tapRow), and destination and add below wrap the two round trips used here. Some tests also read
 * the stored lists back from settings() through their LocalContext keys.
 */
package com.norvoro.avis.specialcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.norvoro.avis.specialcar.ui.CommonAddress;
import com.norvoro.avis.specialcar.ui.CommonAddressAdd;
import com.norvoro.avis.specialcar.ui.MainActivity;
import com.norvoro.avis.specialcar.ui.Reserve;
import com.norvoro.avis.specialcar.ui.SelectCityOne;
import com.norvoro.avis.specialcar.ui.SelectDestination;
import com.norvoro.avis.specialcar.ui.SelectDistanceTwo;
import com.norvoro.avis.specialcar.ui.SelectLocalDestination;
import com.norvoro.avis.specialcar.utils.LocalContext;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.norvoro.avis.specialcar.ReserveTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaceTest extends AppCase {

    @Test
    public void airportPickerSwitchesCityAndReturnsTheStop() {
        login("13666020031");
        Reserve reserve = reserve(R.id.get_air);
        click(reserve.findViewById(R.id.rel_start));
        Intent request = nextStarted(reserve);
        SelectDistanceTwo two = start(SelectDistanceTwo.class, request);
        ListView stops = (ListView) two.findViewById(R.id.list);
        // The first city offers six stops. After row 1 of SelectCityOne is chosen and returned,
        // the same ListView holds five, so the stop list is rebuilt for the returned city.
        assertEquals(6, stops.getCount());
        click(two.findViewById(R.id.rel_shift));
        Intent cityRequest = nextStarted(two);
        SelectCityOne city = start(SelectCityOne.class, cityRequest);
        tapRow((ListView) city.findViewById(R.id.list), 1);
        // SelectCityOne's result is handed to the still-open picker by hand, since Robolectric
        // does not deliver it on its own.
        shadowOf(two).receiveResult(cityRequest, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertEquals(5, stops.getCount());
        tapRow(stops, 3);
        Intent result = shadowOf(two).getResultIntent();
        assertEquals("116.6152,40.0540", result.getStringExtra("place_loc"));
        shadowOf(reserve).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("北京首都国际T3", text(reserve, R.id.order_start));
        click(reserve.findViewById(R.id.rel_start));
        Intent again = nextStarted(reserve);
        // Reopening the picker sends the previous choice back: city row 1 and stop row 3, the two
        // rows tapped above.
        assertEquals("1 3", again.getIntExtra("position", -1) + " " + again.getIntExtra("position_loc", -1));

        // On a train drop-off the end row opens the picker instead, and the tip extra tells it to
        // list stations.
        Reserve train = reserve(R.id.send_train);
        click(train.findViewById(R.id.rel_end));
        request = nextStarted(train);
        assertEquals("选择车站", request.getStringExtra("tip"));
        two = start(SelectDistanceTwo.class, request);
        tapRow((ListView) two.findViewById(R.id.list), 2);
        shadowOf(train).receiveResult(request, Activity.RESULT_OK, shadowOf(two).getResultIntent());
        assertEquals("上海南站", text(train, R.id.order_end));
    }

    @Test
    public void localPickerWithATipListsThatKindInTheChosenCity() {
        // The picker is started directly with only a tip extra, and that tip becomes its heading
        // text.
        SelectLocalDestination pick = start(SelectLocalDestination.class, new Intent().putExtra("tip", "选择车站"));
        assertEquals("选择车站", text(pick, R.id.select_text));
        ((Spinner) pick.findViewById(R.id.city_choice)).setSelection(3);
        // Spinner selection callbacks are posted to the main looper, so it is idled before the
        // list for city 3 is read.
        shadowOf(Looper.getMainLooper()).idle();
        tapRow((ListView) pick.findViewById(R.id.list), 2);
        Intent result = shadowOf(pick).getResultIntent();
        // Place name and location are joined so one assertion checks both values from row 2.
        assertEquals("广州东站 113.3250,23.1510", result.getStringExtra("place") + " " + result.getStringExtra("place_loc"));
    }

    @Test
    public void searchRunsInTheChosenCityAndReturnsPlaceAndCity() {
        login("13666020032");
        Reserve reserve = reserve(R.id.send_air);
        click(reserve.findViewById(R.id.rel_start));
        Intent request = nextStarted(reserve);
        // The intent Reserve started is reused, so the picker gets the same extras as on a device.
        SelectDestination pick = start(SelectDestination.class, request);
        ((Spinner) pick.findViewById(R.id.city_choice)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) pick.findViewById(R.id.keyWord)).setText("人民广场");
        // A keyword from another city ends in a toast instead of hits, and the list stays empty.
        await(() -> toast() != null && toast().startsWith("推荐城市"));
        assertEquals(0, ((ListView) pick.findViewById(R.id.list)).getCount());
        Intent result = search(pick, "国贸", 0);
        assertEquals("国贸", ((PoiItem) result.getParcelableExtra("data")).getTitle());
        // pos carries the spinner index chosen above (1), and Reserve puts that city's name before
        // the title.
        assertEquals(1, result.getIntExtra("pos", -1));
        shadowOf(reserve).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("北京市国贸", text(reserve, R.id.order_start));
    }

    @Test
    public void recentListKeepsTheLastFivePicksOfTheCity() {
        login("13666020033");
        // MAIN_POSITION 1 makes city 1 the default before Reserve opens, which is why the later
        // pick reports pos 1.
        userPrefs().edit().putInt(LocalContext.MAIN_POSITION, 1).apply();
        Reserve reserve = reserve(R.id.send_air);
        String[] words = {"天安门", "故宫", "王府井", "国贸", "三里屯", "颐和园"};
        for (String w : words) {
            search(destination(reserve), w, 0);
        }
        // Splitting on the quoted title key gives one more piece than there are keys, so 6 means
        // five stored picks after six searches: the oldest, 天安门, was dropped.
        assertEquals(6, settings().getString(LocalContext.LASTPOI, "").split("\"title\"").length);
        click(reserve.findViewById(R.id.rel_start));
        Intent request = nextStarted(reserve);
        SelectDestination pick = start(SelectDestination.class, request);
        ListView list = (ListView) pick.findViewById(R.id.list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list.getCount());
        for (int i = 0; i < 5; i++) {
            // Newest first: row 0 is words[5] (颐和园) and row 4 is words[1] (故宫).
            assertTrue(list.getAdapter().getItem(i).toString().startsWith(words[5 - i]));
        }
        // Row 2 is words[3] (国贸), and its result still carries city 1.
        tapRow(list, 2);
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals(1, result.getIntExtra("pos", -1));
        shadowOf(reserve).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("北京市国贸", text(reserve, R.id.order_start));
    }

    @Test
    public void currentLocationRowReturnsTheFix() {
        login("13666020034");
        // The fix is read from a system property whose last two fields are the city and the
        // address. The finally block clears it so later tests in the same JVM run without it.
        System.setProperty("amap.location", "31.2304,121.4737,上海市,黄浦区人民大道200号");
        try {
            Reserve reserve = reserve(R.id.send_air);
            click(reserve.findViewById(R.id.rel_start));
            Intent request = nextStarted(reserve);
            SelectDestination pick = start(SelectDestination.class, request);
            // The picker row shows only the address field, while the result shown on Reserve has
            // the city put in front of it.
            assertEquals("黄浦区人民大道200号", text(pick, R.id.my_location));
            click(pick.findViewById(R.id.lin_location));
            Intent result = shadowOf(pick).getResultIntent();
            shadowOf(reserve).receiveResult(request, Activity.RESULT_OK, result);
            assertEquals("上海市黄浦区人民大道200号", text(reserve, R.id.order_start));
            await(() -> !text(reserve, R.id.pro_cost).equals("0"));
            assertEquals("13.1", text(reserve, R.id.distance_text));
            Reserve pickup = reserve(R.id.get_air);
            click(pickup.findViewById(R.id.rel_end));
            SelectDestination down = start(SelectDestination.class, nextStarted(pickup));
            // On pickup the end picker hides the current-location row.
            assertEquals(View.GONE, down.findViewById(R.id.lin_location).getVisibility());
        } finally {
            System.clearProperty("amap.location");
        }
    }

    @Test
    public void homeCompanyAndFiveCommonAddressesAreKeptAndOffered() {
        login("13666020035");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_address));
        CommonAddress addresses = start(CommonAddress.class, nextStarted(main));
        // add opens CommonAddressAdd from the home row. The title and the hidden lin_home row show
        // it runs in home mode.
        CommonAddressAdd add = add(addresses, R.id.rel_home, "静安寺");
        assertEquals("设置家庭地址", text(add, R.id.title_text));
        assertEquals(View.GONE, add.findViewById(R.id.lin_home).getVisibility());
        assertEquals("静安寺", text(addresses, R.id.home));
        assertTrue(settings().getBoolean(LocalContext.HOME_HAS, false));
        // Six common addresses are added, one of them equal to the home address.
        for (String w : new String[]{"人民广场", "外滩", "东方明珠", "陆家嘴", "静安寺", "豫园"}) {
            add(addresses, R.id.rel_right, w);
        }
        ListView common = (ListView) addresses.findViewById(R.id.list);
        // Only five are kept, oldest first: 人民广场 is dropped, so 外滩 is row 0 and 豫园 is row 4.
        assertEquals("5 外滩 豫园", common.getCount() + " " + common.getAdapter().getItem(0) + " " + common.getAdapter().getItem(4));
        // Same split rule as for recent picks: 6 pieces means five stored entries.
        assertEquals(6, settings().getString(LocalContext.COMMON, "").split("\"title\"").length);

        SelectDestination pick = destination(reserve(R.id.send_air));
        // Home shows the saved title, while company still shows its prompt because none is set
        // yet.
        assertEquals("静安寺|设置公司地址", text(pick, R.id.home) + "|" + text(pick, R.id.company));
        // add also works with SelectDestination as caller; its company row opens CommonAddressAdd
        // and the result fills the company field.
        add(pick, R.id.lin_company, "徐家汇");
        assertEquals("徐家汇", text(pick, R.id.company));
        assertTrue(settings().getBoolean(LocalContext.COMPANY_HAS, false));
        ListView list = (ListView) pick.findViewById(R.id.list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("豫园", list.getAdapter().getItem(0).toString());
        // The picker's first row is 豫园, the last address added, and that row shows its poi_tag
        // marker.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.poi_tag).getVisibility());
        click(pick.findViewById(R.id.lin_home));
        // Tapping the home row returns the saved home as a PoiItem, the same extra a search hit
        // returns.
        assertEquals("静安寺", ((PoiItem) shadowOf(pick).getResultIntent().getParcelableExtra("data")).getTitle());
    }

    @Test
    public void savedHomeIsOfferedWithItsCity() {
        login("13666020036");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_address));
        CommonAddress addresses = start(CommonAddress.class, nextStarted(main));
        click(addresses.findViewById(R.id.rel_home));
        Intent request = nextStarted(addresses);
        CommonAddressAdd add = start(CommonAddressAdd.class, request);
        ((Spinner) add.findViewById(R.id.city_choice)).setSelection(1);
        // City 1 is chosen before searching, so the saved home is tied to that city.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(addresses).receiveResult(request, Activity.RESULT_OK, search(add, "国贸", 0));
        SelectDestination pick = destination(reserve(R.id.send_air));
        click(pick.findViewById(R.id.lin_home));
        // The home picked later returns pos 1, the city it was saved with.
        assertEquals(1, shadowOf(pick).getResultIntent().getIntExtra("pos", -1));
    }

    /** Reserve's start row -> SelectDestination. */
    private SelectDestination destination(Reserve reserve) {
        // The picker is started from the intent Reserve's start row launched, so it sees Reserve's
        // extras.
        click(reserve.findViewById(R.id.rel_start));
        return start(SelectDestination.class, nextStarted(reserve));
    }

    /** Taps the row that opens CommonAddressAdd, picks the first hit for the words and hands it back. */
    private CommonAddressAdd add(Activity caller, int row, String words) {
        click(caller.findViewById(row));
        Intent request = nextStarted(caller);
        CommonAddressAdd add = start(CommonAddressAdd.class, request);
        // The picker is returned after its result is delivered, so tests can still inspect its
        // title and rows.
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, search(add, words, 0));
        return add;
    }
}
