package com.norvoro.avis.specialcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvoro.avis.specialcar.response.User;
import com.norvoro.avis.specialcar.ui.CancleTrip;
import com.norvoro.avis.specialcar.ui.OrderDetails;
import com.norvoro.avis.specialcar.ui.Pay;
import com.norvoro.avis.specialcar.ui.RunningCostDetail;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Follows an order on OrderDetails through its statuses, wait counter, map markers and route,
 * cancel paths and closure from elsewhere, against the HTTP server. Orders are booked directly
 * with signed api calls and moved on with server.advance. Each booked id is recorded, so closeOpen
 * can force-close leftovers after every test, including for MyTripTest, which shares these
 * helpers. Time is driven by idling the main looper. whileServerWaits leaves requests unanswered,
 * and repliesPosted waits for the HTTP client's calls to end, so the order in which replies reach
 * the looper can be set.
 */
public class OrderDetailsTest extends AppCase {
    /**
     * driverName indexes this array with the driver id's number minus one.
     */
    static final String[] DRIVERS = {"刘师傅", "陈师傅", "赵师傅", "孙师傅", "周师傅", "吴师傅"};
    /**
     * Static so it spans tests; closeOpen empties it after each test.
     */
    private static final List<String> booked = new ArrayList<>();
    /**
     * Static so each call to mobile() in the run gets the next number.
     */
    private static int mobiles;

    @Test
    public void followsOrderFromWaitingToPayment() {
        String id = book(login(mobile()), "舒适型", "");
        OrderDetails od = open(id);
        await(() -> visible(od, R.id.rel_waiting));
        assertEquals("等待", text(od, R.id.state_text));
        // While the order waits for a driver, the counter reaches 3 seconds.
        counter(od, 3);

        // Each advance moves the order on by one status. The screen polls, so idling lets the next
        // poll pick up the change.
        server.advance(id);
        idle(10);
        await(() -> "预约成功".equals(text(od, R.id.title_text)) && visible(od, R.id.lin_driver_inf)
                && !map(od).getPolylines().isEmpty());
        assertEquals("订单预约成功", text(od, R.id.order_state));
        assertEquals("取消行程", text(od, R.id.text_right));
        assertEquals(driverName(id), text(od, R.id.driver_name));
        // Once the order is booked the counter stops: 30 seconds later it shows the same value.
        String stopped = text(od, R.id.wait_second);
        idle(30);
        await(() -> startMarkers(od) > 0);
        assertEquals(stopped, text(od, R.id.wait_second));

        server.advance(id);
        idle(30);
        await(() -> "司机已出发".equals(text(od, R.id.order_state)));
        idle(30);
        // The third marker has no title, and the camera is centred on it.
        await(() -> map(od).getMapScreenMarkers().size() == 3 && map(od).getMapScreenMarkers().get(2).getTitle() == null);
        assertEquals(map(od).getCameraPosition().target, map(od).getMapScreenMarkers().get(2).getPosition());

        server.advance(id);
        idle(30);
        await(() -> "司机已到达".equals(text(od, R.id.order_state)));

        server.advance(id);
        idle(30);
        await(() -> "为您服务中".equals(text(od, R.id.title_text)));
        assertTrue(visible(od, R.id.lin_fee) && !visible(od, R.id.rel_main) && !visible(od, R.id.rel_right));
        assertEquals(driverName(id), text(od, R.id.driver_name_two));
        // The running total has two decimals and starts with 14, which matches the 14.0 start fee
        // in the breakdown test.
        assertTrue(text(od, R.id.total_cost).matches("14\\.\\d\\d"));

        server.advance(id);
        idle(30);
        await(od::isFinishing);
        Intent pay = nextStarted(od);
        assertEquals(Pay.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getStringExtra("orderId"));
    }

    @Test
    public void pollsAnsweredBeforeTheRouteLeaveOneStartMarkerBesideIt() {
        String id = book(login(mobile()), "舒适型", "");
        server.advance(id);
        OrderDetails[] od = new OrderDetails[1];
        // The screen opens and idles while its first polls go unanswered. After release, all
        // replies are posted before the looper runs, yet only one route and one start marker
        // appear.
        whileServerWaits(() -> {
            od[0] = open(id);
            idle(10);
        });
        repliesPosted();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, map(od[0]).getPolylines().size());
        assertEquals(1, startMarkers(od[0]));
    }

    @Test
    public void feePanelTappedBeforeTheDriverArrivesOpensTheBreakdown() {
        String id = book(login(mobile()), "舒适型", "");
        advance(id, 4);
        OrderDetails[] od = new OrderDetails[1];
        whileServerWaits(() -> od[0] = open(id));
        repliesPosted();
        // The looper is idled and the fee panel clicked while the server holds new requests, so
        // the breakdown opens from the replies already posted.
        whileServerWaits(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            click(od[0].findViewById(R.id.lin_fee));
        });
        RunningCostDetail cost = start(RunningCostDetail.class, nextStarted(od[0]));
        assertEquals("14.0", text(cost, R.id.startFee));
    }

    @Test
    public void waitingOrderCancelsAfterConfirmation() {
        String id = book(login(mobile()), "舒适型", "");
        OrderDetails od = open(id);
        await(() -> visible(od, R.id.rel_waiting));
        click(od.findViewById(R.id.rel_right));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("确定要放弃订单？", text(tip.findViewById(R.id.dialog_msg)));
        click(tip.findViewById(R.id.dialog_ok));
        await(od::isFinishing);
        // A cancel confirmed while waiting leaves the server's order at status 1 with an empty
        // remark.
        assertEquals(1, server.order(id).status);
        assertEquals("", server.order(id).cancelRemark);
    }

    @Test
    public void longWaitOffersToCancelEveryTwoMinutes() {
        OrderDetails od = open(book(login(mobile()), "舒适型", ""));
        await(() -> visible(od, R.id.rel_waiting));
        counter(od, 119);
        assertNull(ShadowDialog.getLatestDialog());
        counter(od, 120);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("等待时间较长，是否放弃订单？", text(offer.findViewById(R.id.dialog_msg)));
        click(offer.findViewById(R.id.dialog_cancle));
        // After dismissal the counter reads 119 again, so the count restarted. The next 120 brings
        // a new dialog, while the dismissed one stays the latest until then.
        counter(od, 119);
        assertTrue(!offer.isShowing() && offer == ShadowDialog.getLatestDialog());
        counter(od, 120);
        assertNotSame(offer, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bookedOrderCancelsWithTheChosenReason() {
        String id = book(login(mobile()), "舒适型", "");
        server.advance(id);
        OrderDetails od = open(id);
        await(() -> "预约成功".equals(text(od, R.id.title_text)));
        click(od.findViewById(R.id.rel_right));
        // A booked order opens CancleTrip for a result with request code 1, rather than showing a
        // dialog.
        ShadowActivity.IntentForResult request = shadowOf(od).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        CancleTrip cancel = start(CancleTrip.class, request.intent);
        click(cancel.findViewById(R.id.rel_two));
        click(cancel.findViewById(R.id.button));
        await(cancel::isFinishing);
        assertEquals(1, server.order(id).status);
        assertEquals(cancel.getString(R.string.cancel_que_two), server.order(id).cancelRemark);
        assertEquals("订单已取消", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
        // Delivering CancleTrip's OK result finishes OrderDetails.
        shadowOf(od).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(cancel).getResultIntent());
        assertTrue(od.isFinishing());
    }

    @Test
    public void departedOrderWarnsOfThePenaltyBeforeCancelling() {
        String id = book(login(mobile()), "舒适型", "");
        advance(id, 2);
        OrderDetails od = open(id);
        await(() -> "司机已出发".equals(text(od, R.id.order_state)));
        click(od.findViewById(R.id.rel_right));
        // Once the driver has departed, the first tap starts no screen and shows the penalty
        // dialog first.
        assertNull(shadowOf(od).getNextStartedActivity());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("司机正在途中，取消将产生违约金", text(tip.findViewById(R.id.dialog_msg)));
        click(tip.findViewById(R.id.dialog_ok));
        CancleTrip cancel = start(CancleTrip.class, shadowOf(od).getNextStartedActivityForResult().intent);
        click(cancel.findViewById(R.id.button));
        await(cancel::isFinishing);
        // The deducted penalty in this flow is 0.00.
        assertEquals("订单已取消，司机已出发，扣除违约金0.00元", toast());
        assertEquals(cancel.getString(R.string.cancel_que_one), server.order(id).cancelRemark);
    }

    @Test
    public void orderClosedElsewhereClosesTheScreen() {
        User user = login(mobile());
        String[] toasts = {null, "司机取消订单", "强制关闭订单"};
        // Status 1 is a cancel through the customer api; statuses 2 and 3 go through server.close.
        // Only 2 and 3 show a toast, so the first expected toast is null.
        for (int status = 1; status <= 3; status++) {
            String id = book(user, "舒适型", "");
            OrderDetails od = open(id);
            await(() -> visible(od, R.id.rel_waiting));
            if (status == 1) {
                api("1200014", "orderId", id, "remark", "", "custId", user.getCustId(), "isCust", true,
                        "token", user.getToken());
            } else {
                server.close(id, status);
            }
            // Idling 11 s lets the screen poll again and notice the closure.
            idle(11);
            await(od::isFinishing);
            assertEquals(toasts[status - 1], toast());
        }
    }

    @After
    public void closeOpenOrders() {
        closeOpen();
    }

    // ---- helpers shared with AfterTripTest and MyTripTest ----

    /** A mobile no other test uses: the stand-in creates the customer at its first login. */
    static String mobile() {
        // The counter is zero-padded to four digits after the fixed prefix, so the first call ends
        // in 0001.
        return String.format("1330303%04d", ++mobiles);
    }

    /** Books a Shanghai station drop-off an hour from now for the user, as Reserve does (1200004). */
    static String book(User user, String carType, String entId) {
        // The order time is an hour from now, in the same pattern the api expects.
        String at = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(System.currentTimeMillis() + 3600000));
        String id = api("1200004", "passName", user.getCustName(), "passMobile", user.getMobile(), "city", "310000",
                "carType", carType, "from", "人民广场", "to", "上海虹桥站", "fromLocation", "121.4737,31.2304",
                "toLocation", "121.3203,31.1941", "orderSt", at, "tripType", 1, "shuttle", 1, "entId", entId,
                "custId", user.getCustId(), "isCust", true, "token", user.getToken()).getAsJsonObject().get("orderId").getAsString();
        // Recorded so closeOpen can find it.
        booked.add(id);
        return id;
    }

    /** Force-closes the orders booked here that still hold a driver or wait for one. */
    static void closeOpen() {
        for (String id : booked) {
            Model.Order o = server.order(id);
            // Only orders in these three statuses are force-closed with status 3; all others are
            // left as they are.
            if (o.status == 7 || o.status == 0 || o.status == 4) server.close(id, 3);
        }
        // Cleared so the next test starts with an empty list.
        booked.clear();
    }

    /** A signed request to the stand-in as HttpUtils sends it; fails unless result is 1. */
    static JsonElement api(String code, Object... keyValues) {
        try {
            Map<String, Object> map = new LinkedHashMap<>();
            // Consecutive arguments pair up as key then value. LinkedHashMap keeps insertion
            // order, so the JSON, and with it the signature, follows argument order. An odd count
            // throws and ends as an AssertionError.
            for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
            String data = new Gson().toJson(map);
            StringBuilder sign = new StringBuilder();
            // The sign is the lower-case hex MD5 of the code followed by the JSON, two digits per
            // byte.
            for (byte b : MessageDigest.getInstance("MD5").digest((code + data).getBytes(StandardCharsets.UTF_8)))
                sign.append(String.format("%02x", b));
            HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "api").openConnection();
            http.setDoOutput(true);
            // A form body in which only data is URL-encoded; code and the hex sign need no
            // encoding.
            http.getOutputStream().write(("code=" + code + "&data=" + URLEncoder.encode(data, "UTF-8") + "&sign=" + sign)
                    .getBytes(StandardCharsets.UTF_8));
            JsonObject reply = JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            // The whole reply is the failure message, so a rejected call shows what the server
            // returned.
            assertEquals(reply.toString(), 1, reply.get("result").getAsInt());
            return reply.get("obj");
        } catch (Exception e) {
            // Checked I/O and digest exceptions become AssertionError. Assertion failures are
            // Errors, not Exceptions, so they pass through unwrapped.
            throw new AssertionError(e);
        }
    }

    /** Runs the steps while the stand-in holds every request; it answers them afterwards. */
    static void whileServerWaits(Runnable steps) {
        // Reflection reaches the server's private store object so it can serve as the monitor for
        // the whole block.
        synchronized (ReflectionHelpers.getField(server, "store")) {
            steps.run();
        }
    }

    /** Waits, without running the main looper, until every reply in flight has been posted to it. */
    static void repliesPosted() {
        long end = System.currentTimeMillis() + 10000;
        // Checks OkHttp's dispatcher every 10 ms, with a 10 s limit, until no call is running.
        while (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void advance(String id, int steps) {
        for (int i = 0; i < steps; i++) server.advance(id);
    }

    static String driverName(String id) {
        // The driver id is one character followed by a 1-based number; for example, number 2 picks
        // DRIVERS[1].
        return DRIVERS[Integer.parseInt(server.order(id).driverId.substring(1)) - 1];
    }

    /** OrderDetails as Reserve opens it after booking. */
    OrderDetails open(String id) {
        return start(OrderDetails.class, new Intent().putExtra("orderId", id));
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the clock until the wait counter shows that many seconds (a tick lands a little after each second). */
    static void counter(Activity screen, int seconds) {
        // Steps of 100 ms, at most 20 per expected second, stopping as soon as the text matches;
        // for 3 seconds that allows up to 60 steps.
        for (int i = 0; i < seconds * 20 && !text(screen, R.id.wait_second).equals(seconds + "秒"); i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(seconds + "秒", text(screen, R.id.wait_second));
    }

    static AMap map(Activity screen) {
        return ((MapView) screen.findViewById(R.id.map)).getMap();
    }

    /** The start markers on the map that show the time left before departure. */
    static long startMarkers(Activity screen) {
        // Markers without a title, such as the untitled third marker, are skipped before the
        // prefix is checked.
        return map(screen).getMapScreenMarkers().stream().filter(m -> m.getTitle() != null
                && m.getTitle().startsWith("距离出发实际还剩余")).count();
    }

    static boolean visible(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
