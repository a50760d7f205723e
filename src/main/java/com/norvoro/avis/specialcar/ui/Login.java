/*
 * Handles phone login with an SMS code. onCreate jumps to MainActivity when the settings flag
 * marks a user as logged in; otherwise it shows the form and resolves the distribution channel.
 * getCode checks the number, remembers it and calls sendSms, which requests a code and drives a
 * 60-second countdown on the code button. doLogin checks both inputs, and login posts phone, code,
 * push registration id, device and channel. On success login saves the returned User and sets the
 * logged-in flag. onResume refills the phone field from the remembered number and refreshes the
 * push registration id.
 */
package com.norvoro.avis.specialcar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.http.HttpUtils;
import com.norvoro.avis.specialcar.response.BaseResponse;
import com.norvoro.avis.specialcar.response.User;
import com.norvoro.avis.specialcar.utils.ContextUtils;
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.norvoro.avis.specialcar.utils.LogUtil;
import com.norvoro.avis.specialcar.utils.ToastUtil;
import com.norvoro.avis.specialcar.utils.Util;
import com.google.gson.Gson;
import com.ta.utdid2.android.utils.StringUtils;

import java.security.NoSuchAlgorithmException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends BaseActivity {

    @Bind(R.id.start)
    TextView start;
    @Bind(R.id.register_notice)
    TextView register_notice;
    @Bind(R.id.phone_num)
    EditText phone_num;
    @Bind(R.id.code)
    EditText code;
    @Bind(R.id.btn_code)
    Button btn_code;

    Intent intent;

    String regId;
    String channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() does not end onCreate, so the layout below is still inflated and bound even
        // when jumping to MainActivity.
        if (sharedPreferences_setting.getBoolean(LocalContext.USER_LOGIN, false)) {
            //如果已登录，直接跳到主界面
            Intent intent = new Intent(Login.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        setContentView(R.layout.ui_login);
        ButterKnife.bind(this);
        initTitle("登录", 1);
        initView();
    }

    private void initView() {
        // Reads the channel name marked by the "channel-" prefix in the installed package; when
        // none is found it falls back to "tengxun".
        channel = ContextUtils.getChannelFromApk(Login.this, "channel-");
        if (StringUtils.isEmpty(channel)) {
            channel = "tengxun";
        }
        if (DEBUG)
            LogUtil.d("当前渠道:" + channel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a number that passed getCode reappears even after
        // leaving and coming back.
        phone_num.setText(sharedPreferences_setting.getString(LocalContext.REMEMBER_PHONE, ""));
        regId = JPushInterface.getRegistrationID(getApplicationContext());

    }

    String codeNb, phoneNb;

    @OnClick(R.id.start)
    void doLogin() {
        LogUtil.i("regId=" + regId);
        if (DEBUG) {
        }
        codeNb = "短信验证码：" + code.getText().toString().trim();
        phoneNb = phone_num.getText().toString().trim();
        // Empty phone is checked before empty code, and the 11-character length check in getCode
        // is not repeated here.
        if (Util.isNull(phoneNb)) {
            ToastUtil.showToast(getApplicationContext(), "手机号不能为空");
        } else if (Util.isNull(code.getText().toString().trim())) {
            ToastUtil.showToast(getApplicationContext(), "验证码不能为空");
        } else {
            login();
        }
    }

    @OnClick(R.id.btn_code)
    void getCode() {
        phoneNb = phone_num.getText().toString().trim();
        if (Util.isNull(phoneNb)) {
            ToastUtil.showToast(getApplicationContext(), "手机号不能为空");
        } else if (phoneNb.length() < 11) {
            ToastUtil.showToast(getApplicationContext(), "请输入正确的手机号");
        } else {
            //获取验证码
            sharedPreferences_setting.edit().putString(LocalContext.REMEMBER_PHONE, phoneNb).apply();
            sendSms();
        }
    }

    @OnClick(R.id.register_notice)
    void goRegisterNotice() {
        //用户注册协议
        intent = new Intent(Login.this, HelpActivity.class);
        intent.putExtra("title", "用户注册协议");
        // HelpActivity sends this type to the server, which picks the page it returns.
        intent.putExtra("type", 15);
        startActivity(intent);
    }

    private TimeCount time;

    private void sendSms() {
        btn_code.setClickable(false);
        btn_code.setText("请求中…");
        // Counts down 60000 ms in 1000 ms steps, but it is created here and started only after the
        // server accepts the request.
        time = new TimeCount(60000, 1000);/*限制获取验证码的时间是60s*/
        try {
            // These keys are added to the shared data object, so any keys already in it are sent
            // as well.
            data.putOpt("mobile", phoneNb);
            data.putOpt("isCust", true);
            HttpUtils.doPost("1100001", Login.this, data, new MyCallback() {
                @Override
                public void onResponse(final BaseResponse response) {
                    LogUtil.i("response" + response.result + response.msg);
                    // On success the countdown starts and the login button is made clickable. On
                    // failure the code button is restored and login is disabled.
                    if (response.result == 1) {
                        time.start();
                        start.setClickable(true);
                        recived_code = response.msg;
                    } else {
                        btn_code.setText("获取验证码");
                        btn_code.setClickable(true);
                        start.setClickable(false);
                        ToastUtil.showToast(getApplicationContext(), response.msg);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    // A network error re-enables the code button but leaves the login button's
                    // clickability unchanged.
                    btn_code.setText("获取验证码");
                    btn_code.setClickable(true);
                    ToastUtil.showToast(Login.this, getString(R.string.request_error));
                    call.cancel();
                    if (DEBUG)
                        e.printStackTrace();
                }
            });
        } catch (NoSuchAlgorithmException e) {
            if (DEBUG)
                e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    String recived_code;

    /**
     * 登陆
     */
    private void login() {
        regId = JPushInterface.getRegistrationID(getApplicationContext());
        // This local object hides the shared data field, so the login body carries only the five
        // keys set below.
        JSONObject data = new JSONObject();
        try {
            data.putOpt("mobile", phoneNb);
            data.putOpt("code", code.getText().toString().trim());
            data.putOpt("regId", regId);
            data.putOpt("device", "android");
            data.putOpt("channel", channel);
            HttpUtils.doPost("1200001", Login.this, data, new MyCallback() {
                @Override
                public void onResponse(final BaseResponse response) {
                    LogUtil.i("response" + response.result + response.msg + new Gson().toJson(response.obj));

                    if (response.result == 1) {
                        String res_json = new Gson().toJson(response.obj);
                        User user = new Gson().fromJson(res_json, User.class);
                        ContextUtils.saveLogin(sharedPreferences_user, user);
                        // Setting this flag makes the next onCreate skip the form and open
                        // MainActivity directly.
                        sharedPreferences_setting.edit().putBoolean(LocalContext.USER_LOGIN, true).apply();
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), response.msg);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.request_error));
                    call.cancel();
                    if (DEBUG)
                        e.printStackTrace();
                }
            });
        } catch (NoSuchAlgorithmException e) {
            if (DEBUG)
                e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drives the code button while a new SMS cannot be requested; it keeps the button disabled on
     * each tick and re-enables it when time runs out.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btn_code.setText("获取验证码");
            btn_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btn_code.setClickable(false);
            // Integer division drops the remainder, so 42500 ms remaining shows "42s".
            btn_code.setText(millisUntilFinished / 1000 + "s");

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setContentView(R.layout.empty_view);
        // The timer is cancelled before btn_code is nulled; otherwise a later tick would hit a
        // null button.
        if (time != null) {
            time.cancel();
        }
        start = null;
        register_notice = null;
        phone_num = null;
        code = null;
        btn_code = null;
    }
}
