/*
 * Tests the Reserve booking screen under Robolectric, from a home entry to the order stored on the
 * stub server, and holds static helpers that other tests import. reserve opens the screen from an
 * entry. pickPlace and search run the SelectDestination round trip. book fills the open end, takes
 * the default time and submits. pickTime and step drive the date picker dialog. Results are
 * checked on text views, on the intent that opens the next screen and on the stored Model.Order.
 */
package com.norvoro.avis.specialcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvoro.avis.specialcar.ui.CostDetail;
import com.norvoro.avis.specialcar.ui.MainActivity;
import com.norvoro.avis.specialcar.ui.MyTrip;
import com.norvoro.avis.specialcar.ui.OrderDetails;
import com.norvoro.avis.specialcar.ui.Reserve;
import com.norvoro.avis.specialcar.ui.RunningCostDetail;
import com.norvoro.avis.specialcar.ui.SelectDestination;
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.norvoro.avis.specialcar.widget.PickerView;
import com.norvoro.avis.specialcar.widget.TipsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Locale;

import stubserver.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReserveTest extends AppCase {


    @Test
    public void bookAirportDropOffOpensTheNewOrder() {
        login("13666020001");
        Reserve reserve = reserve(R.id.send_air);
        // send_air fixes the end at the airport, so only the start needs picking.
        assertEquals("上海虹桥国际T1", text(reserve, R.id.order_end));
        pickPlace(reserve, R.id.rel_start, "人民广场");
        assertEquals("上海市人民广场", text(reserve, R.id.order_start));
        // The quote arrives asynchronously; pro_cost reads "0" until then.
        await(() -> !text(reserve, R.id.pro_cost).equals("0"));
        assertEquals("13.1", text(reserve, R.id.distance_text));
        assertEquals("10.00", text(reserve, R.id.coupon));
        String comfortable = text(reserve, R.id.pro_cost);
        click(reserve.findViewById(R.id.car_luxury));
        // Switching to luxury requests a new quote, which must differ from the comfortable price.
        await(() -> !text(reserve, R.id.pro_cost).equals(comfortable));
        click(reserve.findViewById(R.id.rel_time));
        click(latestDialog().findViewById(R.id.ensure));
        click(reserve.findViewById(R.id.apply));
        await(reserve::isFinishing);
        Intent next = nextStarted(reserve);
        assertEquals(OrderDetails.class.getName(), next.getComponent().getClassName());
        Model.Order o = server.order(next.getStringExtra("orderId"));
        // The stored order is joined into one string, and its orderSt must equal the time shown on
        // the screen.
        assertEquals("13666020001 310000 豪华型 上海市人民广场 121.4737,31.2304 上海虹桥国际T1 121.3428,31.1946 "
                        + text(reserve, R.id.time_txt) + " 0 1",
                String.join(" ", o.passMobile, o.city, o.carType, o.from, o.fromLocation, o.to, o.toLocation,
                        o.orderSt, "" + o.tripType, "" + o.shuttle));
    }

    @Test
    public void quotePriceOpensItsBreakdownUntilTheRouteChanges() {
        login("13666020002");
        Reserve reserve = reserve(R.id.send_air);
        // Before a route is set the price cannot be clicked.
        assertFalse(reserve.findViewById(R.id.pro_cost).isClickable());
        pickPlace(reserve, R.id.rel_start, "人民广场");
        await(() -> !text(reserve, R.id.pro_cost).equals("0"));
        click(reserve.findViewById(R.id.pro_cost));
        CostDetail cost = start(CostDetail.class, nextStarted(reserve));
        assertEquals("14.0 13.1 25.18 28 14.0 - 10.0", String.join(" ", text(cost, R.id.start_fee),
                text(cost, R.id.distance), text(cost, R.id.distance_fee), text(cost, R.id.time),
                text(cost, R.id.time_fee), text(cost, R.id.discount_fee)));
        // Both values are parsed as doubles and compared with a 0.001 tolerance.
        assertEquals(Double.parseDouble(text(reserve, R.id.pro_cost)),
                Double.parseDouble(text(cost, R.id.cost_total)), 0.001);
        // left_button switches mode, which resets the quote to "0" and disables the breakdown
        // link.
        click(reserve.findViewById(R.id.left_button));
        assertEquals("0", text(reserve, R.id.pro_cost));
        assertFalse(reserve.findViewById(R.id.pro_cost).isClickable());
    }

    @Test
    public void runningFeePanelOpensItsBreakdown() {
        login("13666020003");
        Intent booked = book(reserve(R.id.send_air));
        for (int i = 0; i < 4; i++) {
            // The order is moved on four steps on the stub server before the details open, so
            // running fees exist.
            server.advance(booked.getStringExtra("orderId"));
        }
        OrderDetails details = start(OrderDetails.class, booked);
        await(() -> details.findViewById(R.id.lin_fee).getVisibility() == View.VISIBLE
                && !text(details, R.id.car_card_two).isEmpty());
        click(details.findViewById(R.id.lin_fee));
        RunningCostDetail cost = start(RunningCostDetail.class, nextStarted(details));
        assertEquals("14.0", text(cost, R.id.startFee));
        for (int id : new int[]{R.id.mailFee, R.id.timeFee, R.id.longTripFee, R.id.nightFee, R.id.longTimeFee}) {
            // For the other fees only the shape is checked: digits, a dot, digits.
            assertTrue(text(cost, id).matches("\\d+\\.\\d+"));
        }
    }

    @Test
    public void submitChecksEndsAndTimeThenFlightThenContact() {
        login("13666020004");
        Reserve reserve = reserve(R.id.get_air);
        assertEquals("上海虹桥国际T1", text(reserve, R.id.order_start));
        // Validation order: missing ends or time first, then the flight number, then the contact
        // when booking for someone else.
        click(reserve.findViewById(R.id.apply));
        assertEquals("还有信息未填完哦", toast());
        pickPlace(reserve, R.id.rel_end, "外滩");
        click(reserve.findViewById(R.id.rel_time));
        click(latestDialog().findViewById(R.id.ensure));
        click(reserve.findViewById(R.id.apply));
        assertEquals("航班信息填写不完整", toast());
        ((TextView) reserve.findViewById(R.id.flightNo)).setText("MU5101");
        click(reserve.findViewById(R.id.help_other));
        ((EditText) reserve.findViewById(R.id.name)).setText("赵六");
        click(reserve.findViewById(R.id.apply));
        // With help_other on, a name alone still fails until tel is set.
        assertEquals("联系人信息填写不完整", toast());
        ((EditText) reserve.findViewById(R.id.tel)).setText("13912340000");
        click(reserve.findViewById(R.id.apply));
        await(reserve::isFinishing);
        Model.Order o = server.order(nextStarted(reserve).getStringExtra("orderId"));
        // The contact's name and number become the order's passenger.
        assertEquals("赵六 13912340000 MU5101 0", String.join(" ", o.passName, o.passMobile, o.tripNo, "" + o.shuttle));
    }

    @Test
    public void openOrderGivesDialogLeadingToMyTrip() {
        login("13666020005");
        assertNotNull(book(reserve(R.id.send_air)));
        Reserve again = reserve(R.id.send_train);
        assertEquals("上海虹桥站", text(again, R.id.order_end));
        // With the first order still open, book returns null because a TipsDialog shows instead of
        // the screen finishing.
        assertNull(book(again));
        Dialog dialog = latestDialog();
        assertEquals("您有未完成的订单", ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());
        assertEquals("查看订单", ((TextView) dialog.findViewById(R.id.dialog_ok)).getText().toString());
        click(dialog.findViewById(R.id.dialog_ok));
        assertEquals(MyTrip.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void modeButtonsMoveTheCitysFixedStop() {
        login("13666020006");
        // MAIN_POSITION 1 chooses the city whose fixed station get_train puts at the start, and a
        // train trip hides the flight row.
        userPrefs().edit().putInt(LocalContext.MAIN_POSITION, 1).apply();
        Reserve reserve = reserve(R.id.get_train);
        assertEquals("北京南站", text(reserve, R.id.order_start));
        assertEquals(View.GONE, reserve.findViewById(R.id.rel_flight_code).getVisibility());
        click(reserve.findViewById(R.id.right_button));
        // right_button moves the fixed stop to the end and empties the start; left_button moves it
        // back.
        assertEquals("|北京南站", text(reserve, R.id.order_start) + "|" + text(reserve, R.id.order_end));
        click(reserve.findViewById(R.id.left_button));
        assertEquals("北京南站|", text(reserve, R.id.order_start) + "|" + text(reserve, R.id.order_end));
    }

    // ---- helpers, also used by FlightTest, PlaceTest and DataPickerTest ----

    /** Reserve opened from the home entry (get_air, send_air, get_train, send_train). */
    static Reserve reserve(int entry) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(entry));
        // Reserve is built from the intent the home entry started, so it gets that entry's extras.
        return Robolectric.buildActivity(Reserve.class, nextStarted(main)).setup().get();
    }

    /** Row of the caller -> SelectDestination: first hit for the words handed back. */
    static void pickPlace(Activity caller, int row, String words) {
        click(caller.findViewById(row));
        Intent request = nextStarted(caller);
        SelectDestination pick = Robolectric.buildActivity(SelectDestination.class, request).setup().get();
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, search(pick, words, 0));
    }

    /** Types the words, taps hit n: the picker's result. */
    static Intent search(SelectDestination pick, String words, int n) {
        ListView list = (ListView) pick.findViewById(R.id.list);
        ((EditText) pick.findViewById(R.id.keyWord)).setText(words);
        // Waits until there are more than n rows and row 0 contains the words, so hits left from
        // an earlier query are never tapped.
        await(() -> list.getCount() > n && list.getAdapter().getItem(0).toString().contains(words));
        tapRow(list, n);
        // A tap on a hit must close the picker before its result intent is read.
        assertTrue(pick.isFinishing());
        return shadowOf(pick).getResultIntent();
    }

    /** Fills the open end, takes the default time, submits: the intent opening the new order, or null. */
    static Intent book(Reserve reserve) {
        // Fills the start when it is empty, otherwise the end, so it works for drop-off (end
        // fixed) and pickup (start fixed).
        pickPlace(reserve, text(reserve, R.id.order_start).isEmpty() ? R.id.rel_start : R.id.rel_end, "人民广场");
        click(reserve.findViewById(R.id.rel_time));
        click(latestDialog().findViewById(R.id.ensure));
        click(reserve.findViewById(R.id.apply));
        // Ends either with the screen finishing after an order is made, or with a TipsDialog when
        // booking is refused.
        await(() -> reserve.isFinishing() || latestDialog() instanceof TipsDialog);
        return reserve.isFinishing() ? nextStarted(reserve) : null;
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Sets the open DataPickerDialog to the day and 10-minute step of when and confirms;
     *  firstDay: offset of its first day row (-1 for flight dates). */
    static void pickTime(int firstDay, Calendar when) {
        Dialog d = latestDialog();
        // Calendar.MONTH counts from zero, hence the +1. If the target is two days ahead, firstDay
        // 0 gives day row 2 and firstDay -1 gives row 3. The minute row is minute / 10, so 40
        // minutes selects row 4.
        long day = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(when.get(Calendar.YEAR),
                when.get(Calendar.MONTH) + 1, when.get(Calendar.DAY_OF_MONTH)));
        ((PickerView) d.findViewById(R.id.data_pv)).setSelected((int) day - firstDay);
        ((PickerView) d.findViewById(R.id.hour_pv)).setSelected(when.get(Calendar.HOUR_OF_DAY));
        ((PickerView) d.findViewById(R.id.minute_pv)).setSelected(when.get(Calendar.MINUTE) / 10);
        click(d.findViewById(R.id.ensure));
    }

    /** Now plus the minutes, moved on to the next 10-minute step. */
    static Calendar step(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        // Example: 10:03 plus 30 is 10:33, and 33 % 10 = 3, so 7 more minutes gives 10:40. A time
        // already on a step still moves on, so 10:40 becomes 10:50. Seconds and milliseconds are
        // then zeroed.
        c.add(Calendar.MINUTE, 10 - c.get(Calendar.MINUTE) % 10);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    static String format(String pattern, Calendar c) {
        // Locale.CHINA keeps formatted text from depending on the test machine's locale.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    /** Taps row n where a finger would: its first view with a click listener. */
    static void tapRow(ListView list, int n) {
        // setSelection scrolls the row into view and idling lays it out. A ListView has children
        // only for visible rows, so the child index is n minus the first visible position.
        list.setSelection(n);
        shadowOf(Looper.getMainLooper()).idle();
        click(clickable(list.getChildAt(n - list.getFirstVisiblePosition())));
    }

    private static View clickable(View v) {
        // Depth-first: returns the view itself if it has a click listener, otherwise the first
        // descendant that has one, or null if none does.
        for (int i = 0; !v.hasOnClickListeners() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((ViewGroup) v).getChildAt(i));
            if (c != null) {
                return c;
            }
        }
        return v.hasOnClickListeners() ? v : null;
    }
}
