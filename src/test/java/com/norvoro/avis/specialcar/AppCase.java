package com.norvoro.avis.specialcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norvoro.avis.specialcar.response.User;
import com.norvoro.avis.specialcar.utils.ContextUtils;
import com.norvoro.avis.specialcar.utils.LocalContext;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one backend stand-in per test JVM (started before LocalContext reads
 * its URL), screens started as their callers start them, and waits that run the main looper until
 * the stand-in's replies have been handled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected static final BackendServer server = BackendServer.start(0);

    static {
        System.setProperty("specialcar.base.url", server.baseUrl());
    }

    /** ButterKnife drops taps until a posted runnable re-enables them; a test that failed mid-tap leaves it off. */
    @Before
    public void enableTaps() {
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected SharedPreferences userPrefs() {
        return context().getSharedPreferences(LocalContext.USER_INF, 0);
    }

    protected SharedPreferences settings() {
        return context().getSharedPreferences(LocalContext.SETTING_INF, 0);
    }

    /** Logs the mobile in on the stand-in and stores the user as Login does. */
    protected User login(String mobile) {
        User user = new Gson().fromJson(new Gson().toJson(server.login(mobile)), User.class);
        ContextUtils.saveLogin(userPrefs(), user);
        settings().edit().putBoolean(LocalContext.USER_LOGIN, true).apply();
        return user;
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(context(), screen)).setup().get();
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
