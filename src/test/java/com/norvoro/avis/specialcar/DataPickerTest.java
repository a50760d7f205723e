/*
 * Checks the time picker dialog on three screens, using the step, format, pickTime and
 * latestDialog helpers imported from ReserveTest, which compute expected slots from the current
 * clock. Each test first confirms the picker untouched and checks that the label shows the first
 * allowed slot. It then picks a slot just before the limit and checks that the screen refuses it
 * with its own toast and keeps the label it had.
 */
package com.norvoro.avis.specialcar;

import android.app.Activity;
import android.content.Intent;

import com.norvoro.avis.specialcar.ui.CompanyReserve;
import com.norvoro.avis.specialcar.ui.CompanyService;
import com.norvoro.avis.specialcar.ui.FlightInf;
import com.norvoro.avis.specialcar.ui.MainActivity;
import com.norvoro.avis.specialcar.ui.Reserve;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

import static com.norvoro.avis.specialcar.ReserveTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** DataPickerDialog's rules: type 2 (Reserve) one hour ahead, type 0 (CompanyReserve) 15 minutes ahead,
 *  type 1 (FlightInf) back to 24 hours ago; each opens on the first allowed 10-minute step. */
public class DataPickerTest extends AppCase {

    @Test
    public void reservedCarNeedsAnHourAhead() {
        login("13666020021");
        Reserve reserve = reserve(R.id.send_air);
        assertOpensOnFirstAllowedStep(reserve, 60, "yyyy-MM-dd HH:mm");
        click(reserve.findViewById(R.id.rel_time));
        // minus10 moves one 10-minute step before the first allowed slot, into the forbidden lead.
        pickTime(0, minus10(step(60)));
        assertEquals("预约用车需提前1个小时以上", toast());
        // The refused time leaves the label empty.
        assertEquals("", text(reserve, R.id.time_txt));
        pickPlace(reserve, R.id.rel_start, "人民广场");
        click(reserve.findViewById(R.id.apply));
        // Without a time the form stays incomplete even with a start place chosen.
        assertEquals("还有信息未填完哦", toast());
    }

    @Test
    public void companyCarNeedsFifteenMinutesAhead() {
        login("13800000002");
        // Reached through home and CompanyService, the same route a user takes.
        CompanyReserve reserve = open(open(Robolectric.buildActivity(MainActivity.class).setup().get(),
                R.id.main_company, CompanyService.class), R.id.rel_reserve, CompanyReserve.class);
        assertOpensOnFirstAllowedStep(reserve, 15, "yyyy-MM-dd HH:mm");
        click(reserve.findViewById(R.id.rel_time));
        pickTime(0, minus10(step(15)));
        assertEquals("时间过早，请重新选择", toast());
        assertEquals("", text(reserve, R.id.time_txt));
    }

    @Test
    public void flightDateGoesBackTwentyFourHours() {
        login("13666020022");
        Reserve reserve = reserve(R.id.get_air);
        FlightInf inf = open(reserve, R.id.rel_flight_code, FlightInf.class);
        assertOpensOnFirstAllowedStep(inf, 0, "M月d日 HH:mm");
        // step(1 - 24 * 60) gives the first slot after now minus 23 h 59 min, just inside the
        // window.
        Calendar inside = step(1 - 24 * 60);
        click(inf.findViewById(R.id.fly_time));
        pickTime(-1, inside);
        assertEquals(format("M月d日 HH:mm", inside), text(inf, R.id.fly_time));
        Calendar outside = minus10(step(-24 * 60));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.set(Calendar.MINUTE, 0);
        click(inf.findViewById(R.id.fly_time));
        // The picker's day list goes back no further than yesterday at 00:00, so an earlier target
        // is clamped there. Since now minus 24 h is never before that midnight, the clamped time
        // still falls outside the window.
        pickTime(-1, outside.before(yesterday) ? yesterday : outside);
        assertEquals("时间选择过早，请重新选择", toast());
        // The refused pick keeps the earlier accepted time on the label.
        assertEquals(format("M月d日 HH:mm", inside), text(inf, R.id.fly_time));
    }

    /** Confirms the picker as it opens: the first 10-minute step after now plus the lead is taken. */
    private static void assertOpensOnFirstAllowedStep(Activity screen, int lead, String shown) {
        int view = screen instanceof FlightInf ? R.id.fly_time : R.id.rel_time;
        int label = screen instanceof FlightInf ? R.id.fly_time : R.id.time_txt;
        // The expected slot is taken before and after the tap, so a 10-minute boundary crossed in
        // between still matches.
        String before = format(shown, step(lead));
        click(screen.findViewById(view));
        click(latestDialog().findViewById(R.id.ensure));
        String after = format(shown, step(lead));
        String got = text(screen, label);
        assertTrue(got, got.equals(before) || got.equals(after));
    }

    /**
     * Changes the given Calendar in place and returns the same object.
     */
    private static Calendar minus10(Calendar c) {
        c.add(Calendar.MINUTE, -10);
        return c;
    }

    /**
     * Taps the entry, checks the launched activity's class, and starts it with that intent.
     */
    private <T extends Activity> T open(Activity from, int entry, Class<T> screen) {
        click(from.findViewById(entry));
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }
}
