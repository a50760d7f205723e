package com.norvoro.avis.specialcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvoro.avis.specialcar.adapter.CompanyUserAdapter;
import com.norvoro.avis.specialcar.adapter.MyTripAdapter;
import com.norvoro.avis.specialcar.ui.CompanyOrders;
import com.norvoro.avis.specialcar.ui.CompanyReserve;
import com.norvoro.avis.specialcar.ui.CompanyService;
import com.norvoro.avis.specialcar.ui.CompanyUserAdd;
import com.norvoro.avis.specialcar.ui.CompanyUsers;
import com.norvoro.avis.specialcar.ui.MainActivity;
import com.norvoro.avis.specialcar.ui.OrderDetails;
import com.norvoro.avis.specialcar.ui.SelectDestination;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompanyTest extends AppCase {


    /**
     * Fails at once if the previous screen started anything other than the given activity, then
     * starts that activity with the same intent.
     */
    private <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    /**
     * Clears this customer's unfinished orders: statuses 7, 0 and 4 are closed with code 3, and
     * status 5 is advanced.
     */
    private static void closeOpenOrders(String custId) {
        for (Model.Order o : server.orders()) {
            if (!o.custId.equals(custId)) continue;
            if (o.status == 7 || o.status == 0 || o.status == 4) server.close(o.orderId, 3);
            else if (o.status == 5) server.advance(o.orderId);
        }
    }

    /** Drop-off place from SelectDestination (first search hit) and the default time from the picker. */
    private void pickEndAndTime(CompanyReserve reserve) {
        click(reserve.findViewById(R.id.rel_end));
        Intent request = nextStarted(reserve);
        SelectDestination select = start(SelectDestination.class, request);
        ListView list = (ListView) select.findViewById(R.id.list);
        await(() -> list.getAdapter().getCount() > 0);
        // click asserts that performClick returned true, so the row view itself must carry the
        // handler.
        click(list.getAdapter().getView(0, null, list));
        assertTrue(select.isFinishing());
        // Activities built separately don't pass results to each other here, so the picker's
        // result is handed to reserve by hand; this fills in the drop-off.
        shadowOf(reserve).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        click(reserve.findViewById(R.id.rel_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming without scrolling accepts the picker's default slot.
        click(picker.findViewById(R.id.ensure));
    }

    private CompanyService service(String mobile) {
        login(mobile);
        MainActivity home = start(MainActivity.class);
        View entry = home.findViewById(R.id.main_company);
        // The company entry must be visible for this enterprise account before it is tapped.
        assertEquals(View.VISIBLE, entry.getVisibility());
        click(entry);
        return follow(home, CompanyService.class);
    }

    @Test
    public void enterpriseBookingCarriesEntIdAndIsListedAsEnterpriseOrder() {
        closeOpenOrders("C100001");
        CompanyService service = service("13800000001");
        click(service.findViewById(R.id.rel_reserve));
        CompanyReserve reserve = follow(service, CompanyReserve.class);
        // The get_train choice is what the later tripType 1 assertion checks.
        click(reserve.findViewById(R.id.get_train));
        pickEndAndTime(reserve);
        TextView price = (TextView) reserve.findViewById(R.id.pro_cost);
        // The estimate starts as "0", and the wait lasts until a price reply has changed it.
        await(() -> !"0".equals(price.getText().toString()));
        type(reserve, R.id.name, "王总");
        type(reserve, R.id.tel, "13800000001");
        // Counting orders before applying proves that exactly one order was created.
        int before = server.orders().size();
        click(reserve.findViewById(R.id.apply));
        await(reserve::isFinishing);
        Intent details = nextStarted(reserve);
        assertEquals(OrderDetails.class.getName(), details.getComponent().getClassName());
        Model.Order order = server.order(details.getStringExtra("orderId"));
        assertEquals(before + 1, server.orders().size());
        assertEquals("E001", order.entId);
        assertEquals("王总", order.passName);
        // The order carries the enterprise id, the passenger name typed on the form and the trip
        // type chosen above.
        assertEquals(1, order.tripType);

        click(service.findViewById(R.id.rel_order));
        CompanyOrders orders = follow(service, CompanyOrders.class);
        ListView list = (ListView) orders.findViewById(R.id.load_more_small_image_list_view);
        MyTripAdapter rows = (MyTripAdapter) list.getAdapter();
        await(() -> rows.getCount() > 0);
        // The list may hold other enterprise orders, so rows are scanned for the new one.
        int row = 0;
        while (!rows.getDataAt(row).getOrderId().equals(order.orderId)) row++;
        // Tapping that row must open OrderDetails for the same order id.
        list.performItemClick(rows.getView(row, null, list), row, row);
        Intent open = nextStarted(orders);
        assertEquals(OrderDetails.class.getName(), open.getComponent().getClassName());
        assertEquals(order.orderId, open.getStringExtra("orderId"));
        // Closed with code 3 so the order does not stay open for later tests.
        server.close(order.orderId, 3);
    }

    @Test
    public void reserveNeedsPassengerNameAndPhone() {
        login("13800000001");
        CompanyReserve reserve = start(CompanyReserve.class);
        click(reserve.findViewById(R.id.get_train));
        pickEndAndTime(reserve);
        int before = server.orders().size();
        type(reserve, R.id.tel, "13800000001");
        click(reserve.findViewById(R.id.apply));
        // The name alone is missing here, and below only the phone is; each gap triggers the same
        // incomplete-form toast.
        assertEquals("还有信息未填完哦", toast());
        type(reserve, R.id.name, "王总");
        type(reserve, R.id.tel, "");
        click(reserve.findViewById(R.id.apply));
        assertEquals("还有信息未填完哦", toast());
        assertFalse(reserve.isFinishing());
        // The refused form stays open and no order reaches the server.
        assertEquals(before, server.orders().size());
    }

    /**
     * Returns the adapter position of the user with that mobile, or -1 when none is listed.
     */
    private static int rowOf(CompanyUserAdapter rows, String mobile) {
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getDataAt(i).getMobile().equals(mobile)) return i;
        }
        return -1;
    }

    @Test
    public void masterAddsAndDeletesUser() {
        CompanyService service = service("13800000001");
        click(service.findViewById(R.id.rel_user));
        CompanyUsers users = follow(service, CompanyUsers.class);
        ListView list = (ListView) users.findViewById(R.id.list);
        CompanyUserAdapter rows = (CompanyUserAdapter) list.getAdapter();
        // Waits until the member's row has loaded; the master is expected at row 0.
        await(() -> rowOf(rows, "13800000002") >= 0);
        assertEquals("13800000001", rows.getDataAt(0).getMobile());

        click(users.findViewById(R.id.rel_right));
        Intent request = nextStarted(users);
        CompanyUserAdd add = start(CompanyUserAdd.class, request);
        type(add, R.id.name, "新同事");
        type(add, R.id.tel, "13722220020");
        click(add.findViewById(R.id.rel_right));
        await(add::isFinishing);
        // The new customer exists on the server under enterprise E001 with the typed name.
        assertEquals("E001", server.customer("13722220020").ent);
        assertEquals("新同事", server.customer("13722220020").custName);
        // The add screen's result is handed back by hand so the user list reloads.
        shadowOf(users).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        await(() -> rowOf(rows, "13722220020") >= 0);

        int row = rowOf(rows, "13722220020");
        click(rows.getView(row, null, list).findViewById(R.id.delete));
        // Deleting leaves the customer in place with an empty ent and no enterprise.
        await(() -> "".equals(server.customer("13722220020").ent));
        // The reloaded list must drop the deleted user and still show the member.
        await(() -> rowOf(rows, "13722220020") < 0 && rowOf(rows, "13800000002") >= 0);
    }

    @Test
    public void memberCannotAddOrDeleteUsers() {
        login("13800000002");
        CompanyUsers users = start(CompanyUsers.class);
        click(users.findViewById(R.id.rel_right));
        CompanyUserAdd add = start(CompanyUserAdd.class, nextStarted(users));
        type(add, R.id.name, "外人");
        type(add, R.id.tel, "13722220021");
        click(add.findViewById(R.id.rel_right));
        // The refusal arrives asynchronously, so the test waits for any toast before checking its
        // text.
        await(() -> toast() != null);
        assertEquals("只有企业管理员可以添加用户", toast());
        assertFalse(add.isFinishing());
        // No customer was created for the refused mobile.
        assertNull(server.customer("13722220021"));

        ListView list = (ListView) users.findViewById(R.id.list);
        CompanyUserAdapter rows = (CompanyUserAdapter) list.getAdapter();
        await(() -> rowOf(rows, "13800000002") >= 0);
        click(rows.getView(rowOf(rows, "13800000002"), null, list).findViewById(R.id.delete));
        await(() -> "只有企业管理员可以删除用户".equals(toast()));
        // The member's delete is refused and their enterprise stays E001.
        assertEquals("E001", server.customer("13800000002").ent);
    }
}
