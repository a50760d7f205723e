/*
 * Tests the trip list opened from home: the empty view and its go button, rows for booked orders
 * with their states and fees, the screen a tapped row opens for each order status, and
 * pull-to-refresh. Orders are booked and moved through statuses with OrderDetailsTest's helpers,
 * which also close any orders left open after each test. animate drives the refresh animation by
 * moving the clock while it runs looper tasks.
 */
package com.norvoro.avis.specialcar;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.norvoro.avis.specialcar.response.User;
import com.norvoro.avis.specialcar.ui.MainActivity;
import com.norvoro.avis.specialcar.ui.MyTrip;
import com.norvoro.avis.specialcar.ui.OrderDetails;
import com.norvoro.avis.specialcar.ui.Pay;
import com.norvoro.avis.specialcar.ui.Recharge;
import com.norvoro.avis.specialcar.ui.Reserve;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static com.norvoro.avis.specialcar.OrderDetailsTest.advance;
import static com.norvoro.avis.specialcar.OrderDetailsTest.book;
import static com.norvoro.avis.specialcar.OrderDetailsTest.mobile;
import static com.norvoro.avis.specialcar.OrderDetailsTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyTripTest extends AppCase {

    @Test
    public void noTripsShowsTheNoResultViewAndGoOpensReserve() {
        login(mobile());
        MyTrip trips = fromHome();
        await(() -> visible(trips, R.id.no_result));
        click(trips.findViewById(R.id.go));
        Intent reserve = nextStarted(trips);
        assertEquals(Reserve.class.getName(), reserve.getComponent().getClassName());
        // go opens Reserve with flag 1 and finishes the list.
        assertEquals(1, reserve.getIntExtra("flag", 0));
        assertTrue(trips.isFinishing());
    }

    @Test
    public void listsTripsRefreshesOnPullAndOpensTheScreenOfEachStatus() {
        User user = login(mobile());
        // done is advanced six steps and open two, giving one finished row and one in-service row.
        // The later booking is listed first.
        String done = book(user, "舒适型", "");
        advance(done, 6);
        String open = book(user, "舒适型", "");
        advance(open, 2);
        MyTrip trips = fromHome();
        ListView list = (ListView) trips.findViewById(R.id.load_more_small_image_list_view);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("服务中", row(list, 0, R.id.trip_state));
        assertEquals("已完成", row(list, 1, R.id.trip_state));
        // The fee shown is the server's order total as a string.
        assertEquals(String.valueOf(server.order(done).fee.total), row(list, 1, R.id.total_cost));

        Intent rate = tap(trips, list, 1);
        assertEquals(Recharge.class.getName(), rate.getComponent().getClassName());
        assertEquals(done, rate.getStringExtra("orderId"));
        Intent follow = tap(trips, list, 0);
        assertEquals(OrderDetails.class.getName(), follow.getComponent().getClassName());
        OrderDetails od = start(OrderDetails.class, follow);
        await(() -> "司机已出发".equals(text(od, R.id.order_state)));
        // Two seconds later the wait counter still reads 0秒, so it does not count at this status.
        OrderDetailsTest.idle(2);
        assertEquals("0秒", text(od, R.id.wait_second));

        // Three more steps (five in all) turn open into an order awaiting payment. The list only
        // shows this after a pull.
        advance(open, 3);
        PtrFrameLayout frame = (PtrFrameLayout) trips.findViewById(R.id.load_more_list_view_ptr_frame);
        pull(frame);
        assertTrue(frame.isRefreshing());
        // The wait ends only when the row has changed, the refresh has ended and the content is
        // back at the top, so the header animation is complete.
        animate(() -> "待付款".equals(row(list, 0, R.id.trip_state)) && !frame.isRefreshing()
                && frame.getContentView().getTop() == 0);
        assertEquals(2, list.getAdapter().getCount());
        Intent pay = tap(trips, list, 0);
        assertEquals(Pay.class.getName(), pay.getComponent().getClassName());
        assertEquals(open, pay.getStringExtra("orderId"));
    }

    @After
    public void closeOpenOrders() {
        OrderDetailsTest.closeOpen();
    }

    private MyTrip fromHome() {
        MainActivity home = start(MainActivity.class);
        click(home.findViewById(R.id.main_trip));
        return start(MyTrip.class, nextStarted(home));
    }

    private static String row(ListView list, int position, int id) {
        // Builds a fresh row from the adapter instead of reading laid-out children, so no layout
        // is needed.
        return text(list.getAdapter().getView(position, null, list).findViewById(id));
    }

    private static Intent tap(MyTrip trips, ListView list, int position) {
        // Clicks the item with a row view built from the adapter, then returns the intent the list
        // started.
        assertTrue(list.performItemClick(list.getAdapter().getView(position, null, list), position, position));
        return nextStarted(trips);
    }

    /**
     * await for ultra-ptr: its scroll animation re-posts itself at once until its time is up, which never comes while
     * the looper idles at one instant, so the clock moves 16 ms a task here.
     */
    private static void animate(BooleanSupplier done) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs until the condition holds and no task is pending, with a 10 s real-time limit.
        for (long end = System.currentTimeMillis() + 10000; !(done.getAsBoolean() && looper.isIdle()); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            if (!looper.isIdle()) {
                looper.runOneTask();
            } else {
                try {
                    // When nothing is queued but the condition is not yet met, a short sleep lets
                    // background replies reach the looper.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** Drags the list down by half a screen and lets go. */
    private static void pull(View frame) {
        long now = SystemClock.uptimeMillis();
        // All events share one timestamp. The moves go in 20 px steps from y 120 to 700, so the
        // drag covers 600 px from the press at y 100.
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 20)
            frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 700, 0));
    }
}
