/*
 * Drives a flight lookup from Reserve through FlightInf and back, then checks what Reserve fills
 * in from the result. Each test logs in, opens Reserve from a home entry and calls lookUp. lookUp
 * enters the code and date, confirms, accepts the leg picker's first row when there is one, and
 * passes FlightInf's result intent back to Reserve through receiveResult. assertStart then reads
 * the start stop Reserve shows and the city and stop positions it hands to the airport picker.
 */
package com.norvoro.avis.specialcar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.norvoro.avis.specialcar.response.TripInf;
import com.norvoro.avis.specialcar.ui.FlightInf;
import com.norvoro.avis.specialcar.ui.Reserve;
import com.norvoro.avis.specialcar.widget.FlightSelectDialog;

import org.junit.Test;

import java.util.Calendar;

import static com.norvoro.avis.specialcar.ReserveTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FlightTest extends AppCase {
    /**
     * JUnit builds a new instance for each test, so this is computed once per test and every
     * lookup in a test uses the same date.
     */
    private final Calendar tomorrow = step(24 * 60);


    @Test
    public void oneLegReturnsAndFillsPickupStopAndTime() {
        login("13666020011");
        Reserve reserve = reserve(R.id.get_air);
        // true means one leg, so FlightInf finishes on confirm without showing the leg picker.
        Intent result = lookUp(reserve, "MU5101", tomorrow, true);
        assertEquals("MU5101 北京首都国际T2", result.getStringExtra("code") + " "
                + ((TripInf) result.getSerializableExtra("data")).getFrom());
        assertEquals("MU5101", text(reserve, R.id.flightNo));
        assertEquals(View.VISIBLE, reserve.findViewById(R.id.rel_fly).getVisibility());
        assertEquals(format("M月d日 08:00", tomorrow), text(reserve, R.id.start_time));
        assertEquals("上海虹桥国际T2", text(reserve, R.id.end_text));
        // The pickup time is the 10:15 arrival on the same day, not the 08:00 departure shown in
        // start_time.
        assertEquals(format("yyyy-MM-dd 10:15", tomorrow), text(reserve, R.id.time_txt));
        // The start stop is the arrival terminal, and the airport picker would open on city 0,
        // stop 1.
        assertStart(reserve, "上海虹桥国际T2", 0, 1);
    }

    @Test
    public void severalLegsOpenTheLegPickerWithTheWholeTripFirst() {
        login("13666020012");
        Reserve reserve = reserve(R.id.get_air);
        // false makes lookUp wait for FlightSelectDialog and confirm its first row, which covers
        // the whole trip: from the first departure to the last arrival.
        Intent result = lookUp(reserve, "3U8961", tomorrow, false);
        TripInf trip = (TripInf) result.getSerializableExtra("data");
        assertEquals("成都双流国际T1 " + format("yyyy-MM-dd 07:30", tomorrow) + " 上海浦东国际T2",
                trip.getFrom() + " " + trip.getPlanStartDate() + " " + trip.getTo());
        assertEquals(format("yyyy-MM-dd 13:20", tomorrow), text(reserve, R.id.time_txt));
        assertStart(reserve, "上海浦东国际T2", 0, 4);
    }

    @Test
    public void arrivalNameMapsToTheCityAirport() {
        login("13666020013");
        Reserve beijing = reserve(R.id.get_air);
        lookUp(beijing, "CZ3999", tomorrow, true);
        // The arrival falls after midnight, so the expected date is one day past tomorrow; a clone
        // is used so tomorrow stays unchanged for the later lookups.
        Calendar next = (Calendar) tomorrow.clone();
        next.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(format("yyyy-MM-dd 01:50", next), text(beijing, R.id.time_txt));
        assertStart(beijing, "北京南苑", 1, 4);
        Reserve shenzhen = reserve(R.id.get_air);
        lookUp(shenzhen, "ZH9102", tomorrow, true);
        assertStart(shenzhen, "深圳宝安国际", 4, 0);
        Reserve unserved = reserve(R.id.get_air);
        lookUp(unserved, "MU2501", tomorrow, true);
        // This arrival has no entry in the airport picker, so end_text keeps the airport name
        // while the start falls back to city 0, stop 0.
        assertEquals("杭州萧山国际", text(unserved, R.id.end_text));
        assertStart(unserved, "上海虹桥国际T1", 0, 0);
    }

    @Test
    public void landedFlightGivesPickupFifteenMinutesFromNow() {
        login("13666020014");
        Reserve reserve = reserve(R.id.get_air);
        // The clock is read before and after the lookup, so the check still passes if a minute
        // boundary is crossed during it.
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MINUTE, 15);
        // The date is in the past, so the flight counts as landed and the pickup time becomes now
        // plus 15 minutes.
        lookUp(reserve, "MU5101", step(1 - 24 * 60), true);
        Calendar after = Calendar.getInstance();
        after.add(Calendar.MINUTE, 15);
        String time = text(reserve, R.id.time_txt);
        assertTrue(time, time.equals(format("yyyy-MM-dd HH:mm", before)) || time.equals(format("yyyy-MM-dd HH:mm", after)));
    }

    @Test
    public void dropOffShowsTheFlightOnly() {
        login("13666020015");
        Reserve reserve = reserve(R.id.send_air);
        lookUp(reserve, "MU5101", tomorrow, true);
        assertEquals(View.VISIBLE, reserve.findViewById(R.id.rel_fly).getVisibility());
        // For a drop-off, the start stop and pickup time stay empty, so the three joined texts are
        // the code followed by two separators.
        assertEquals("MU5101||", text(reserve, R.id.flightNo) + "|" + text(reserve, R.id.order_start) + "|"
                + text(reserve, R.id.time_txt));
    }

    @Test
    public void missingInputsAndUnknownFlightToast() {
        login("13666020016");
        Reserve reserve = reserve(R.id.get_air);
        click(reserve.findViewById(R.id.rel_flight_code));
        FlightInf inf = start(FlightInf.class, nextStarted(reserve));
        click(inf.findViewById(R.id.rel_right));
        assertEquals("航班号不能为空", toast());
        ((EditText) inf.findViewById(R.id.flight_code)).setText(" XX0000 ");
        click(inf.findViewById(R.id.rel_right));
        assertEquals("日期不能为空", toast());
        click(inf.findViewById(R.id.fly_time));
        pickTime(-1, tomorrow);
        assertEquals(format("M月d日 HH:mm", tomorrow), text(inf, R.id.fly_time));
        click(inf.findViewById(R.id.rel_right));
        // The lookup reply arrives asynchronously, so the toast is awaited; after a failed lookup
        // FlightInf stays open.
        await(() -> "没有查到该航班的信息".equals(toast()));
        assertFalse(inf.isFinishing());
    }

    /** Flight row on Reserve -> FlightInf: code, date, confirm (and the first row of the leg picker); hands the result back. */
    private Intent lookUp(Reserve reserve, String code, Calendar date, boolean oneLeg) {
        click(reserve.findViewById(R.id.rel_flight_code));
        // The request intent is kept because receiveResult needs it to route the result back to
        // Reserve.
        Intent request = nextStarted(reserve);
        FlightInf inf = start(FlightInf.class, request);
        ((EditText) inf.findViewById(R.id.flight_code)).setText(code);
        click(inf.findViewById(R.id.fly_time));
        pickTime(-1, date);
        click(inf.findViewById(R.id.rel_right));
        if (!oneLeg) {
            // The picker appears only after the lookup reply, so the test waits for it to be both
            // the latest dialog and showing, while FlightInf is still open.
            await(() -> latestDialog() instanceof FlightSelectDialog && latestDialog().isShowing());
            assertFalse(inf.isFinishing());
            click(latestDialog().findViewById(R.id.ensure));
        }
        // FlightInf finishes only after it sets its result, so once it is finishing the result
        // intent can be read.
        await(inf::isFinishing);
        Intent result = shadowOf(inf).getResultIntent();
        shadowOf(reserve).receiveResult(request, Activity.RESULT_OK, result);
        return result;
    }

    /** The start stop shown, and the city and stop the airport picker would open on. */
    private static void assertStart(Reserve reserve, String name, int city, int stop) {
        assertEquals(name, text(reserve, R.id.order_start));
        click(reserve.findViewById(R.id.rel_start));
        Intent picker = nextStarted(reserve);
        // The default of -1 makes a missing extra fail, because the expected positions are always
        // 0 or more.
        assertEquals(city, picker.getIntExtra("position", -1));
        assertEquals(stop, picker.getIntExtra("position_loc", -1));
    }
}
