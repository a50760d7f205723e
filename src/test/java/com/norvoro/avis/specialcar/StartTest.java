/*
 * Tests the start flow: each test launches the manifest's launcher activity and drives it through
 * helpers inherited from AppCase (typing, clicking, awaiting, reading toasts and the next started
 * intent). It then checks the app's stored state and the server fixture. The tests cover the login
 * screen's input checks and SMS countdown, the forward to the home screen once logged in, and the
 * logout that follows a token the server no longer accepts. They also cover request signing and
 * the dropping of replies for a paused screen.
 */
package com.norvoro.avis.specialcar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import com.norvoro.avis.specialcar.http.HttpUtils;
import com.norvoro.avis.specialcar.ui.HelpActivity;
import com.norvoro.avis.specialcar.ui.Login;
import com.norvoro.avis.specialcar.ui.MainActivity;
import com.norvoro.avis.specialcar.ui.More;
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppCase {

    /** Starts the launcher activity named in the manifest, as a launcher does. */
    private ActivityController<? extends Activity> launch() throws Exception {
        // This resolves the activity the way a launcher does, so the test follows whatever
        // activity the manifest marks as launcher. The controller is returned rather than the
        // activity, so a test can pause it.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context().getPackageName());
        ResolveInfo launcher = context().getPackageManager().resolveActivity(main, 0);
        return Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main)
                .setup();
    }

    @Test
    public void launcherOpensLoginOrHome() throws Exception {
        Activity first = launch().get();
        assertTrue(first instanceof Login);
        assertFalse(first.isFinishing());
        assertNull(nextStarted(first));

        login("13800000003");
        Activity again = launch().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void smsCodeButtonCountsDown() throws Exception {
        Activity login = launch().get();
        type(login, R.id.phone_num, "13911110002");
        Button button = login.findViewById(R.id.btn_code);
        click(button);
        // The label changes only after the request is answered, so the test waits for a label
        // ending in s, the countdown form, before checking the code the server issued.
        await(() -> button.getText().toString().endsWith("s"));
        assertTrue(server.smsCode("13911110002") != null);
        assertFalse(button.isClickable());
        // Advancing the main looper's clock by a minute runs the delayed countdown ticks; the
        // assertions below need the last of them to have run within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isClickable());
    }

    @Test
    public void loginInputChecksAndWrongCode() throws Exception {
        Activity login = launch().get();
        Button code = login.findViewById(R.id.btn_code);
        // With no number typed, the code button only shows a toast.
        click(code);
        assertEquals("手机号不能为空", toast());
        // Ten digits, one short. The server then holds no code for this number and the label is
        // unchanged, so the check stops before any request is sent.
        type(login, R.id.phone_num, "1391111000");
        click(code);
        assertEquals("请输入正确的手机号", toast());
        assertEquals("获取验证码", code.getText().toString());
        assertNull(server.smsCode("1391111000"));

        type(login, R.id.phone_num, "");
        click(login.findViewById(R.id.start));
        assertEquals("手机号不能为空", toast());
        type(login, R.id.phone_num, "13911110003");
        click(login.findViewById(R.id.start));
        assertEquals("验证码不能为空", toast());

        type(login, R.id.code, "12345");
        click(login.findViewById(R.id.start));
        // The wrong-code toast comes from the server's answer, so it is awaited rather than read
        // at once. The screen stays open and the login flag stays unset.
        await(() -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertFalse(settings().getBoolean(LocalContext.USER_LOGIN, false));
    }

    @Test
    public void registerNoticeLoadsServedPage() throws Exception {
        Activity login = launch().get();
        click(login.findViewById(R.id.register_notice));
        HelpActivity help = start(HelpActivity.class, nextStarted(login));
        WebView web = (WebView) help.findViewById(R.id.webView);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "page/15.html", url);
        // Fetches the page directly to show that the URL the WebView was given is really served.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        page.disconnect();
        // From here Robolectric throws ActivityNotFoundException for intents that no activity
        // resolves, as on a device without a dialer. The tel: link is still reported as handled
        // (true) and answered with a toast.
        shadowOf(help.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008000000"));
        assertEquals("手机不支持拨打电话", toast());
    }

    @Test
    public void expiredLoginOnHomeShowsLogin() throws Exception {
        login("13800000003");
        // Logging the same number in again on the server side makes the server refuse the token
        // the app keeps, which assertLoggedOut then checks from the home screen.
        server.login("13800000003");
        Activity launcher = launch().get();
        MainActivity main = start(MainActivity.class, nextStarted(launcher));
        await(main::isFinishing);
        assertLoggedOut(main);
    }

    @Test
    public void expiredLoginOnAnyScreenClosesAllAndShowsLogin() throws Exception {
        login("13800000003");
        MainActivity main = start(MainActivity.class, nextStarted(launch().get()));
        click(main.findViewById(R.id.main_more));
        More more = start(More.class, nextStarted(main));
        click(more.findViewById(R.id.rel_question));
        // The token goes stale only after Main and More are open, so the refusal reaches
        // HelpActivity's request and must finish all three screens, not just the one that asked.
        server.login("13800000003");
        HelpActivity help = start(HelpActivity.class, nextStarted(more));
        await(help::isFinishing);
        assertTrue(main.isFinishing());
        assertTrue(more.isFinishing());
        assertLoggedOut(help);
    }

    private void assertLoggedOut(Activity screen) {
        assertEquals(context().getString(R.string.request_token_invalid), toast());
        assertEquals("", userPrefs().getString(LocalContext.LOGIN_TOKEN, ""));
        // The default is true, so this passes only if false was actually stored, not when the flag
        // is merely absent.
        assertFalse(settings().getBoolean(LocalContext.USER_LOGIN, true));
        assertEquals(Login.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void signedRequestsPassAndForgedOnesAreRefused() throws Exception {
        // A one-element array: the anonymous callback can only capture an effectively final local,
        // and await polls the slot it fills from either onResponse or onError.
        String[] reply = new String[1];
        HttpUtils.doPost("1200037", context(), new JSONObject().put("type", 15).put("title", "用户注册协议"),
                new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        reply[0] = e.toString();
                    }

                    @Override
                    public void onResponse(String response) {
                        reply[0] = response;
                    }
                });
        await(() -> reply[0] != null);
        // result 1 means the server accepted the request HttpUtils signed and sent.
        assertEquals(1, new JSONObject(reply[0]).getInt("result"));

        // A hand-built form whose sign was not made by the app, posted through the app's own
        // OkHttp client straight to BASE_URL + "api", so HttpUtils does not sign it.
        // Try-with-resources closes the response.
        FormBody forged = new FormBody.Builder().add("code", "1200037").add("data", "{\"type\":15}")
                .add("sign", "0123456789abcdef0123456789abcdef").build();
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient()
                .newCall(new Request.Builder().url(LocalContext.BASE_URL + "api").post(forged).build()).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            assertEquals(0, json.getInt("result"));
            assertEquals("签名错误", json.getString("msg"));
        }
    }

    @Test
    public void pausedScreenGetsNoReply() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        Activity login = controller.get();
        type(login, R.id.phone_num, "13911110008");
        Button code = login.findViewById(R.id.btn_code);
        code.performClick();
        // Paused before the reply arrives.
        controller.pause();
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Waits until OkHttp has no running or queued call, meaning the reply has come back, then
        // idles the main looper so any callback posted with it runs. The label still showing the
        // in-flight text shows the paused screen ignored the reply.
        await(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请求中…", code.getText().toString());
    }
}
