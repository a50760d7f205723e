/*
 * Covers what follows a ride: paying, company settlement, rating, complaining and the driver's
 * profile. Orders are booked and moved on with OrderDetailsTest's static helpers. fromOrderDetails
 * opens OrderDetails for an order, waits for it to finish and returns the intent it launched, so
 * each test begins on the screen the app itself chose. AppCase keeps one static server for every
 * test, so the @After hook closes orders left open.
 */
package com.norvoro.avis.specialcar;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import com.norvoro.avis.specialcar.response.User;
import com.norvoro.avis.specialcar.ui.ComplainDriver;
import com.norvoro.avis.specialcar.ui.DriverDetail;
import com.norvoro.avis.specialcar.ui.OrderDetails;
import com.norvoro.avis.specialcar.ui.Pay;
import com.norvoro.avis.specialcar.ui.Recharge;
import com.norvoro.avis.specialcar.utils.Util;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Model;

import static com.norvoro.avis.specialcar.OrderDetailsTest.advance;
import static com.norvoro.avis.specialcar.OrderDetailsTest.api;
import static com.norvoro.avis.specialcar.OrderDetailsTest.book;
import static com.norvoro.avis.specialcar.OrderDetailsTest.driverName;
import static com.norvoro.avis.specialcar.OrderDetailsTest.mobile;
import static com.norvoro.avis.specialcar.OrderDetailsTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AfterTripTest extends AppCase {

    @Test
    public void payShowsTheAmountAndTheOrderStaysUnpaidWithoutWeChat() {
        // book returns the new order id; the empty third argument is the enterprise id, which the
        // company test below fills with E001.
        String id = book(login(mobile()), "舒适型", "");
        advance(id, 5);
        Intent next = fromOrderDetails(id);
        assertEquals(Pay.class.getName(), next.getComponent().getClassName());
        Pay pay = start(Pay.class, next);
        // The expected amount goes through the same Util.keep2point formatting as the screen's
        // text, so both strings match.
        String due = Util.keep2point(server.order(id).fee.total);
        await(() -> due.equals(text(pay, R.id.pay_money)));
        click(pay.findViewById(R.id.pay));
        await(() -> "支付未完成".equals(toast()));
        assertTrue(server.order(id).prepayId.startsWith("wx"));
        assertEquals(5, server.order(id).status);
    }

    @Test
    public void enterpriseOrderIsSettledByTheCompanyAndRatingOpens() {
        String member = mobile();
        // Puts the fresh mobile into enterprise E001 using the master account's token, so the
        // booking below can carry that enterprise id.
        api("1200021", "entId", "E001", "mobile", member, "custName", "企业员工", "isCust", true,
                "token", server.login("13800000001").get("token"));
        String id = book(login(member), "商务型", "E001");
        advance(id, 5);
        Intent next = fromOrderDetails(id);
        assertEquals(Recharge.class.getName(), next.getComponent().getClassName());
        assertEquals(6, server.order(id).status);
        assertEquals("1", server.order(id).payType);
    }

    @Test
    public void rateTheDriverThenTheRatingIsReadOnly() {
        String id = done(login(mobile()), "舒适型");
        Intent rate = fromOrderDetails(id);
        Recharge recharge = loaded(rate, id);
        assertEquals(driverName(id), text(recharge, R.id.driver_name));
        Model.Fee fee = server.order(id).fee;
        assertEquals(String.valueOf(fee.startMilesFee), text(recharge, R.id.start_fee));
        // The coupon discount is shown with a leading minus and space; a discount of 10 reads "-
        // 10".
        assertEquals("- " + fee.couponDiscount, text(recharge, R.id.discount_fee));
        ((RatingBar) recharge.findViewById(R.id.rating_bar_down)).setRating(4);
        ((EditText) recharge.findViewById(R.id.recharge_text)).setText("准时，车很干净");
        click(recharge.findViewById(R.id.save));
        // The screen finishes after the rating is accepted, and only then is the order read back
        // from the server.
        await(recharge::isFinishing);
        Model.Order order = server.order(id);
        assertTrue(order.rated);
        assertEquals(4, order.star);
        assertEquals("准时，车很干净", order.rateRemark);

        // Reusing the same intent reopens the rating for an order that is now rated, and it must
        // be display-only.
        Recharge again = start(Recharge.class, rate);
        await(() -> "准时，车很干净".equals(text(again, R.id.mark)));
        RatingBar stars = (RatingBar) again.findViewById(R.id.rating_bar_down);
        assertTrue(stars.isIndicator());
        assertEquals(4f, stars.getRating(), 0);
        // Neither the save button nor the remark input may remain visible.
        assertFalse(visible(again, R.id.save) || visible(again, R.id.recharge_text));
    }

    @Test
    public void complaintSendsTheChosenReason() {
        String id = done(login(mobile()), "舒适型");
        Recharge recharge = loaded(fromOrderDetails(id), id);
        click(recharge.findViewById(R.id.rel_right));
        ComplainDriver complain = start(ComplainDriver.class, nextStarted(recharge));
        // The third reason is chosen. The server remark must equal the que_three string, so the
        // reason text is sent and not an index.
        click(complain.findViewById(R.id.rel_three));
        click(complain.findViewById(R.id.button));
        await(complain::isFinishing);
        List<Map<String, String>> all = server.complaints();
        Map<String, String> last = all.get(all.size() - 1);
        assertEquals(id, last.get("orderId"));
        assertEquals(server.order(id).driverId, last.get("driverId"));
        assertEquals(complain.getString(R.string.que_three), last.get("remark"));
    }

    @Test
    public void driverDetailListsReviewsWithMaskedPhones() {
        String id = done(login(mobile()), "豪华型");
        Recharge recharge = loaded(fromOrderDetails(id), id);
        click(recharge.findViewById(R.id.img_head));
        DriverDetail detail = start(DriverDetail.class, nextStarted(recharge));
        await(() -> "周师傅".equals(text(detail, R.id.driver_name)));
        ListView list = (ListView) detail.findViewById(R.id.list);
        // One header row precedes the reviews, so reviews start at adapter position 1.
        assertEquals(1, list.getHeaderViewsCount());
        assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.img_car) != null);
        assertFalse(visible(detail, R.id.rel_no_result));
        List<String> phones = new ArrayList<>();
        ListAdapter rows = list.getAdapter();
        // The loop starts at 1 to skip the header row.
        for (int i = 1; i < rows.getCount(); i++) phones.add(text(rows.getView(i, null, list).findViewById(R.id.tel)));
        // Each reviewer's number is shown masked, with its middle four digits starred, and the
        // full number must not appear; the list is printed if the check fails.
        assertTrue(phones.toString(), phones.contains("137****0005") && !phones.contains("13700000005"));
    }

    @Test
    public void driverWithoutReviewsShowsTheNoResultView() {
        String[] mobiles = {mobile(), mobile()};
        String[] ids = {book(login(mobiles[0]), "豪华型", ""), book(login(mobiles[1]), "豪华型", "")};
        advance(ids[0], 1);
        advance(ids[1], 1);
        int free = "D006".equals(server.order(ids[0]).driverId) ? 0 : 1;
        // Logging in as that order's owner lets OrderDetails fetch it.
        login(mobiles[free]);
        String id = ids[free];
        OrderDetails od = start(OrderDetails.class, new Intent().putExtra("orderId", id));
        // The driver panel is waited for before its avatar is tapped.
        await(() -> visible(od, R.id.lin_driver_inf));
        click(od.findViewById(R.id.img_head));
        DriverDetail detail = start(DriverDetail.class, nextStarted(od));
        await(() -> visible(detail, R.id.rel_no_result));
        assertEquals("吴师傅", text(detail, R.id.driver_name));
    }

    @After
    public void closeOpenOrders() {
        // Closes the open orders so later tests sharing the one server start clean.
        OrderDetailsTest.closeOpen();
    }

    /**
     * Advances the booking to status 6, the done state that the rating, complaint and profile
     * tests start from.
     */
    private static String done(User user, String carType) {
        String id = book(user, carType, "");
        advance(id, 6);
        return id;
    }

    /** The screen OrderDetails (opened as after booking) hands over to for an order awaiting payment or done. */
    private Intent fromOrderDetails(String id) {
        OrderDetails od = start(OrderDetails.class, new Intent().putExtra("orderId", id));
        // OrderDetails hands over and finishes on its own, so waiting for finishing means the next
        // intent is ready.
        await(od::isFinishing);
        return nextStarted(od);
    }

    /** Recharge once both the order's fees and its driver have arrived. */
    private Recharge loaded(Intent intent, String id) {
        Recharge recharge = start(Recharge.class, intent);
        // The total shown here is fee.useEstimateMoney, not fee.total as on Pay.
        String total = Util.keep2point(server.order(id).fee.useEstimateMoney);
        // Fees and driver arrive in separate replies, so the screen counts as loaded only when
        // both are present.
        await(() -> total.equals(text(recharge, R.id.cost_total)) && !text(recharge, R.id.driver_name).isEmpty());
        return recharge;
    }
}
