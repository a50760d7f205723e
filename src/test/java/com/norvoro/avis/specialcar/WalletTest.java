/*
 * Checks the wallet screens against customer data set directly on the server model. It covers the
 * balance, coupon and point counts shown by MyWallet, the balance and account movements shown by
 * Amount, and the type each help page is opened with.
 */
package com.norvoro.avis.specialcar;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.norvoro.avis.specialcar.ui.Amount;
import com.norvoro.avis.specialcar.ui.HelpActivity;
import com.norvoro.avis.specialcar.ui.MainActivity;
import com.norvoro.avis.specialcar.ui.MyWallet;

import org.junit.Test;

import stubserver.Model;

import static org.junit.Assert.assertEquals;

public class WalletTest extends AppCase {

    /**
     * Builds a server-side account movement; numType is "+" or "-" here and sets the sign shown
     * before the amount.
     */
    private static Model.Movement movement(String date, String type, double amount) {
        Model.Movement m = new Model.Movement();
        m.createDate = date;
        m.numType = type;
        m.amount = amount;
        return m;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void walletShowsAccountAndOpensItsPages() {
        login("13722220022");
        Model.Customer me = server.customer("13722220022");
        me.money = 66.5;
        me.point = 7;
        me.movements.add(movement("2016-05-01 10:00", "+", 86.5));
        me.movements.add(movement("2016-05-02 12:00", "-", 20));

        MainActivity home = start(MainActivity.class);
        click(home.findViewById(R.id.main_wallet));
        Intent next = nextStarted(home);
        assertEquals(MyWallet.class.getName(), next.getComponent().getClassName());
        MyWallet wallet = start(MyWallet.class, next);
        TextView money = (TextView) wallet.findViewById(R.id.remain_money);
        // The balance arrives from the server asynchronously, so the test waits for 66.5 before
        // reading the other counts.
        await(() -> text(money).equals("66.5"));
        assertEquals("1", text((TextView) wallet.findViewById(R.id.coupons_counts)));
        assertEquals("7", text((TextView) wallet.findViewById(R.id.points_counts)));

        click(wallet.findViewById(R.id.rel_money));
        next = nextStarted(wallet);
        // The balance is handed to Amount as a string extra, which it shows at once, before any
        // list data is awaited.
        assertEquals("66.5", next.getStringExtra("money"));
        Amount amount = start(Amount.class, next);
        assertEquals("66.5", text((TextView) amount.findViewById(R.id.amount_money)));
        ListView list = (ListView) amount.findViewById(R.id.list);
        await(() -> list.getAdapter().getCount() == 2);
        // Row 0 is the movement added second, the later one: "-" with 20 printed as the double
        // 20.0, followed by the currency character.
        TextView newest = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.amount);
        assertEquals("-20.0元", text(newest));

        // Each row pairs a wallet entry's view id with the type extra that the HelpActivity it
        // opens must carry. nextStarted(wallet) is read after each click, so each row checks its
        // own intent.
        int[][] pages = {{R.id.rel_coupons, 3}, {R.id.rel_points, 9}, {R.id.rel_paper, 4}};
        for (int[] page : pages) {
            click(wallet.findViewById(page[0]));
            next = nextStarted(wallet);
            assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(page[1], next.getIntExtra("type", 0));
        }
    }
}
