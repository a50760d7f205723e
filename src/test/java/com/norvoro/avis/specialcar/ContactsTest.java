/*
 * Replaces the device phone book with a fixed three-row provider and checks the screens that pick
 * a contact from it. Phones answers queries on the phone-data URI with one normal entry, one with
 * an empty number, and one whose name and number contain spaces. pick opens DirectoryActivity from
 * a caller's contacts button, taps the row with a given name and hands the result back to the
 * caller by hand. The tests cover permission handling, space stripping, refusal of the numberless
 * row, an unreadable phone book, and the fill-in on three screens.
 */
package com.norvoro.avis.specialcar;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvoro.avis.specialcar.ui.AddUserActivity;
import com.norvoro.avis.specialcar.ui.CompanyReserve;
import com.norvoro.avis.specialcar.ui.CompanyUserAdd;
import com.norvoro.avis.specialcar.ui.CompanyUsers;
import com.norvoro.avis.specialcar.ui.DirectoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactsTest extends AppCase {

    /** The device's phone book: DISPLAY_NAME and NUMBER rows. */
    public static class Phones extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the phone-data URI is expected; any other query fails the test.
            assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, uri);
            // Columns follow the caller's projection, so the rows assume it asks for the name and
            // then the number.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"李四", "13900001111"});
            c.addRow(new Object[]{"无号码", ""});
            c.addRow(new Object[]{"张 三", "139 0000 2222"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void phoneBook() {
        // Registered before each test so screens querying ContactsContract.AUTHORITY get these
        // rows.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Phones());
    }

    private void grant() {
        // Both read and write contacts permissions are granted, since the screens ask for
        // WRITE_CONTACTS.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CONTACTS);
    }

    /** Opens the picker started by the caller's contacts entry, taps the row showing that name, hands the result back. */
    private void pick(Activity caller, String shownName) {
        click(caller.findViewById(R.id.contacts));
        Intent request = nextStarted(caller);
        assertEquals(DirectoryActivity.class.getName(), request.getComponent().getClassName());
        DirectoryActivity directory = start(DirectoryActivity.class, request);
        ListView list = (ListView) directory.findViewById(R.id.list);
        // All three rows are listed, the numberless one included.
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows are matched on the shown name, which keeps the provider's spaces.
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(shownName)) {
                click(row.findViewById(R.id.button));
            }
        }
        assertTrue(directory.isFinishing());
        // Activities built separately don't exchange results here, so the picker's result is
        // passed to the caller by hand.
        shadowOf(caller).receiveResult(request, shadowOf(directory).getResultCode(), shadowOf(directory).getResultIntent());
    }

    @Test
    public void pickedContactFillsNewEnterpriseUser() {
        login("13800000001");
        grant();
        CompanyUsers users = start(CompanyUsers.class);
        click(users.findViewById(R.id.rel_right));
        CompanyUserAdd add = start(CompanyUserAdd.class, nextStarted(users));
        pick(add, "张 三");
        // The filled fields have spaces removed: "张 三" becomes "张三", and "139 0000 2222" becomes
        // "13900002222".
        assertEquals("张三", text(add, R.id.name));
        assertEquals("13900002222", text(add, R.id.tel));
    }

    @Test
    public void userAddWithoutPermissionOnlyAsks() {
        login("13800000001");
        CompanyUserAdd add = start(CompanyUserAdd.class);
        click(add.findViewById(R.id.contacts));
        // Without permission the tap only starts the system permission request, and the assertNull
        // shows that no picker followed it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(add).getAction());
        assertNull(nextStarted(add));
        assertEquals(Manifest.permission.WRITE_CONTACTS, shadowOf(add).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void contactWithoutNumberIsNotReturned() {
        DirectoryActivity directory = start(DirectoryActivity.class);
        ListView list = (ListView) directory.findViewById(R.id.list);
        // rows are shown last contact first: row 1 is the one without a number
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.button));
        // Tapping the contact without a number leaves the picker open with no result.
        assertFalse(directory.isFinishing());
    }

    @Test
    public void unreadablePhoneBookGivesAnEmptyListAndSaysSo() {
        // This replacement provider throws on every query, standing in for a phone book the app
        // may not read.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Phones() {
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                throw new SecurityException("READ_CONTACTS not granted");
            }
        });
        DirectoryActivity directory = start(DirectoryActivity.class);
        // The list ends empty and a toast says the phone book could not be read.
        assertEquals(0, ((ListView) directory.findViewById(R.id.list)).getCount());
        assertEquals("无法读取手机通讯录", toast());
    }

    @Test
    public void companyReservePassengerFromContacts() {
        login("13800000001");
        CompanyReserve reserve = start(CompanyReserve.class);
        pick(reserve, "李四");
        assertEquals("李四", text(reserve, R.id.name));
        assertEquals("13900001111", text(reserve, R.id.tel));
    }

    @Test
    public void addUserReturnsTypedOrPickedContact() {
        AddUserActivity screen = start(AddUserActivity.class);
        // AddUserActivity asks for WRITE_CONTACTS as soon as it opens.
        assertEquals(Manifest.permission.WRITE_CONTACTS, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        ((TextView) screen.findViewById(R.id.name)).setText("赵六");
        // A name without a phone is refused with the incomplete-contact toast, and the screen
        // stays open.
        click(screen.findViewById(R.id.rel_right));
        assertEquals("联系人信息不完整！", toast());
        assertFalse(screen.isFinishing());

        grant();
        pick(screen, "张 三");
        click(screen.findViewById(R.id.rel_right));
        assertTrue(screen.isFinishing());
        // The picked contact returns with RESULT_OK as "name" and "phoneNumber" extras, spaces
        // removed.
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("张三", result.getStringExtra("name"));
        assertEquals("13900002222", result.getStringExtra("phoneNumber"));
    }
}
