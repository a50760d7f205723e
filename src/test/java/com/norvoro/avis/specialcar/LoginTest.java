/*
 * Logs in end to end: requests an SMS code, reads the code the server recorded for that number,
 * submits it, and checks that Login finishes into MainActivity with the login flag and mobile
 * saved.
 */
package com.norvoro.avis.specialcar;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.norvoro.avis.specialcar.ui.Login;
import com.norvoro.avis.specialcar.ui.MainActivity;
import com.norvoro.avis.specialcar.utils.LocalContext;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppCase {

    @Test
    public void smsCodeThenLoginOpensHome() {
        Login login = start(Login.class);
        ((EditText) login.findViewById(R.id.phone_num)).setText("13912345678");
        click(login.findViewById(R.id.btn_code));
        // The code request is asynchronous, so the test waits until the server holds a code for
        // that number.
        await(() -> server.smsCode("13912345678") != null);
        ((EditText) login.findViewById(R.id.code)).setText(server.smsCode("13912345678"));
        click(login.findViewById(R.id.start));
        await(login::isFinishing);
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings().getBoolean(LocalContext.USER_LOGIN, false));
        assertEquals("13912345678", userPrefs().getString(LocalContext.LOGIN_MOBILE, ""));
    }
}
