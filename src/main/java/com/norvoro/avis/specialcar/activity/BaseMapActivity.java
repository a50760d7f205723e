/*
 * Gives map screens a lighter base on plain Activity: onCreate opens the same two preference files
 * and registers with MyApplication, but reads no user or location fields. Subclasses call
 * initTitle after setting their layout and override RightClick, and quit logs out the same way as
 * in BaseActivity. Lifecycle callbacks track MyApplication.active and cancel HTTP requests tagged
 * with the activity, with no push, stats or progress-dialog calls.
 */
package com.norvoro.avis.specialcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.application.MyApplication;
import com.norvoro.avis.specialcar.response.BaseResponse;
import com.norvoro.avis.specialcar.ui.Login;
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.norvoro.avis.specialcar.utils.LogUtil;
import com.norvoro.avis.specialcar.widget.TipsDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONObject;

public class BaseMapActivity extends Activity {
    /**
     * Static and reset to false in every onCreate.
     */
    public static boolean DEBUG = false;
    /**
     * Log lines share BaseActivity's tag, so both bases appear under one name.
     */
    private static final String TAG = BaseActivity.class.getSimpleName();
    public JSONObject data;
    public Uri photoUri;
    public RelativeLayout rel_back;
    public RelativeLayout rel_right;
    public TextView text_right;
    public TextView title_text;
    public InputMethodManager imm = null;
    public SharedPreferences sharedPreferences_user = null;
    public SharedPreferences sharedPreferences_setting = null;
    public String photopath = null;
    public String zoompath = "";
    public int TAKE_PICTURE = 5000;
    public int TAKE_Albums = 5001;
    public int TAKE_Corp = 5002;

    /**
     * Same parsing as BaseActivity.MyCallback: the whole body is read once and turned into a
     * BaseResponse by Gson, and subclasses add the handling.
     */
    public abstract class MyCallback extends Callback<BaseResponse> {
        @Override
        public BaseResponse parseNetworkResponse(Response response) throws IOException {
            String json = response.body().string();
            return new Gson().fromJson(json, BaseResponse.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both preference files are opened here so quit and subclasses can use them.
        this.sharedPreferences_user = getSharedPreferences(LocalContext.USER_INF, MODE_PRIVATE);
        this.sharedPreferences_setting = getSharedPreferences(LocalContext.SETTING_INF, MODE_PRIVATE);
        MyApplication.setActiveContext(this);
        MyApplication.getApp().addActivity(this);
        this.imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        DEBUG = false;
        OkHttpUtils.getInstance();
        this.data = new JSONObject();
    }

    /**
     * Needs the title bar ids in the current layout, so call it after setContentView; shows the
     * back button and leaves the right one as the layout set it.
     */
    protected void initTitle(String title) {
        this.rel_back = (RelativeLayout) findViewById(R.id.rel_back);
        this.rel_right = (RelativeLayout) findViewById(R.id.rel_right);
        this.title_text = (TextView) findViewById(R.id.title_text);
        this.text_right = (TextView) findViewById(R.id.text_right);
        this.title_text.setText(title);
        this.rel_back.setVisibility(View.VISIBLE);
        this.rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMapActivity.this.finish();
            }
        });
        this.rel_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMapActivity.this.RightClick();
            }
        });
    }

    /**
     * The value of noReturn is not read; this overload leaves the back button's visibility to the
     * layout.
     */
    protected void initTitle(String title, int noReturn) {
        this.rel_back = (RelativeLayout) findViewById(R.id.rel_back);
        this.rel_right = (RelativeLayout) findViewById(R.id.rel_right);
        this.title_text = (TextView) findViewById(R.id.title_text);
        this.text_right = (TextView) findViewById(R.id.text_right);
        this.title_text.setText(title);
        this.rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMapActivity.this.finish();
            }
        });
        this.rel_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMapActivity.this.RightClick();
            }
        });
    }

    /**
     * Builds a new TipsDialog on each call.
     */
    protected void showTipDiolag(String message, TipsDialog.OnBtnClickListener listener) {
        TipsDialog tipsDialog = new TipsDialog(this, R.style.DialogView);
        tipsDialog.setMsg(message);
        tipsDialog.setOkListner(listener);
        tipsDialog.show();
    }

    /**
     * Empty by default; subclasses override it to handle the right title button.
     */
    protected void RightClick() {
    }

    /**
     * Clears the user preferences, marks USER_LOGIN false in the settings, exits through
     * MyApplication, then opens Login and closes this screen.
     */
    protected void quit() {
        this.sharedPreferences_user.edit().clear().apply();
        this.sharedPreferences_setting.edit().putBoolean(LocalContext.USER_LOGIN, false).apply();
        MyApplication.getApp().exit();
        startActivity(new Intent(this, Login.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        debug("onResume()");
        // Set false again in onPause, so it reflects whether a screen is in front.
        MyApplication.active = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.active = false;
        // Cancels requests tagged with this activity so they stop when it leaves the foreground.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Unlike BaseActivity, this leaves the layout untouched.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        debug("onDestroy() " + this);
        // Catches tagged requests started after the last pause.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch no view consumed hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            debug("down" + this);
            // Skips the hide when no view holds focus or the focused view has no window token.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                this.imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Verbose log through LogUtil.
     */
    private static void debug(String msg) {
        LogUtil.v(TAG, msg);
    }
}
