/*
 * Tests the profile screen, reached from the home screen's person entry after a login. open checks
 * that the entry targets UserDetail before starting it. One test saves a changed name and sex with
 * rel_right and reads them back from the stub server and user preferences. The other checks that a
 * blank name is refused and the screen stays open.
 */
package com.norvoro.avis.specialcar;

import android.content.Intent;
import android.widget.TextView;

import com.norvoro.avis.specialcar.ui.MainActivity;
import com.norvoro.avis.specialcar.ui.UserDetail;
import com.norvoro.avis.specialcar.utils.LocalContext;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ProfileTest extends AppCase {

    private UserDetail open(String mobile) {
        login(mobile);
        MainActivity home = start(MainActivity.class);
        click(home.findViewById(R.id.main_person));
        Intent next = nextStarted(home);
        assertEquals(UserDetail.class.getName(), next.getComponent().getClassName());
        return start(UserDetail.class, next);
    }

    @Test
    public void nameAndSexSavedOnServerAndInPreferences() {
        UserDetail detail = open("13722220023");
        TextView name = (TextView) detail.findViewById(R.id.name);
        assertEquals("用户0023", name.getText().toString());
        // The surrounding spaces must be trimmed before saving, and choosing sex_woman must store
        // 2.
        name.setText(" 赵六 ");
        click(detail.findViewById(R.id.sex_woman));
        click(detail.findViewById(R.id.rel_right));
        await(detail::isFinishing);
        assertEquals("赵六", server.customer("13722220023").custName);
        assertEquals(2, server.customer("13722220023").sex);
        assertEquals("赵六", userPrefs().getString(LocalContext.LOGIN_CUSTNAME, ""));
        assertEquals(2, userPrefs().getInt(LocalContext.LOGIN_SEX, 0));
    }

    @Test
    public void emptyNameIsRefused() {
        UserDetail detail = open("13722220024");
        ((TextView) detail.findViewById(R.id.name)).setText("  ");
        // A whitespace-only name counts as empty: the error is shown, the screen stays open and
        // the server keeps the default name.
        click(detail.findViewById(R.id.rel_right));
        assertEquals("姓名不能为空", toast());
        assertFalse(detail.isFinishing());
        assertEquals("用户0024", server.customer("13722220024").custName);
    }
}
