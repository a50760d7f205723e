/*
 * Supplies the shared base for app screens built on AppCompatActivity: onCreate loads the
 * logged-in user's fields and the saved location from two private preference files and registers
 * the activity with MyApplication. Subclasses call one of the initTitle overloads after setting
 * their layout to wire the title bar, and override RightClick to handle the right-hand button.
 * Lifecycle callbacks keep MyApplication.active in step with the foreground screen, forward resume
 * and pause to the push and stats SDKs, and cancel HTTP requests tagged with the activity. Helpers
 * cover tip dialogs, a reused progress dialog, camera capture with a later content-URI lookup, and
 * logout through quit.
 */
package com.norvoro.avis.specialcar.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.application.MyApplication;
import com.norvoro.avis.specialcar.response.BaseResponse;
import com.norvoro.avis.specialcar.ui.Login;
import com.norvoro.avis.specialcar.utils.ContextUtils;
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.norvoro.avis.specialcar.utils.LogUtil;
import com.norvoro.avis.specialcar.utils.ToastUtil;
import com.norvoro.avis.specialcar.widget.TipsDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;

import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every subclass, and onCreate sets it back to false on each
     * creation.
     */
    public static boolean DEBUG = false;
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Filled in onCreate from ContextUtils.GetChannels.
     */
    public String channel;
    /**
     * cityId, cityName, custId, custName, isMaster, mobile, token, main_postion and the loc_
     * fields are snapshots read once in onCreate; a later preference write by another screen is
     * not seen here until this activity is created again.
     */
    public String cityId;
    public String cityName;
    public String custId;
    public String custName;
    public JSONObject data;
    public boolean isMaster;
    public String loc_address;
    public String loc_city;
    public String loc_lat;
    public String loc_lon;
    public String loc_lonlat;
    public int main_postion;
    public String mobile;
    /**
     * photoUri and photopath are set by sysPhoto just before the camera starts, so they name the
     * file that the TAKE_PICTURE result should be read from.
     */
    public Uri photoUri;
    /**
     * Title bar views, assigned by initTitle and set to null in onDestroy; they stay null if no
     * initTitle overload was called.
     */
    public RelativeLayout rel_back;
    public RelativeLayout rel_right;
    public TextView text_right;
    public TextView title_text;
    public String token;
    public InputMethodManager imm = null;
    public SharedPreferences sharedPreferences_user = null;
    public SharedPreferences sharedPreferences_setting = null;
    public String photopath = null;
    public String zoompath = "";
    /**
     * Request codes for startActivityForResult; sysPhoto starts the camera with TAKE_PICTURE, so
     * onActivityResult sees 5000 for a capture.
     */
    public int TAKE_PICTURE = 5000;
    public int TAKE_Albums = 5001;
    public int TAKE_Corp = 5002;
    /**
     * Created lazily by showProgressDialog and reused after that.
     */
    private ProgressDialog progDialog = null;

    /**
     * Inner, not static, so each callback holds a reference to its activity; this class turns the
     * body into a BaseResponse and subclasses supply the response and error handling.
     */
    public abstract class MyCallback extends com.zhy.http.okhttp.callback.Callback<BaseResponse> {
        @Override
        public BaseResponse parseNetworkResponse(Response response) throws IOException {
            // string() reads the whole body into memory and can be called only once per response.
            String json = response.body().string();
            // Malformed JSON makes Gson throw JsonSyntaxException, which is unchecked rather than
            // an IOException.
            return new Gson().fromJson(json, BaseResponse.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both preference files must be opened before the field reads below, which all go through
        // them.
        this.sharedPreferences_user = getSharedPreferences(LocalContext.USER_INF, MODE_PRIVATE);
        this.sharedPreferences_setting = getSharedPreferences(LocalContext.SETTING_INF, MODE_PRIVATE);
        MyApplication.setActiveContext(this);
        MyApplication.getApp().addActivity(this);
        this.imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        DEBUG = false;
        OkHttpUtils.getInstance();
        this.data = new JSONObject();
        // A logged-out user, or preferences cleared by quit, yields empty strings, isMaster false
        // and main_postion 0.
        this.mobile = this.sharedPreferences_user.getString(LocalContext.LOGIN_MOBILE, "");
        this.custName = this.sharedPreferences_user.getString(LocalContext.LOGIN_CUSTNAME, "");
        this.custId = this.sharedPreferences_user.getString(LocalContext.LOGIN_CUSTID, "");
        this.token = this.sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, "");
        this.cityName = this.sharedPreferences_user.getString(LocalContext.LOGIN_CITYNAME, "");
        this.cityId = this.sharedPreferences_user.getString(LocalContext.LOGIN_CITYID, "");
        this.isMaster = this.sharedPreferences_user.getBoolean(LocalContext.LOGIN_ISMASTER, false);
        this.loc_city = this.sharedPreferences_setting.getString(LocalContext.LOCCITY, "");
        this.loc_address = this.sharedPreferences_setting.getString(LocalContext.LOCADDRESS, "");
        this.loc_lonlat = this.sharedPreferences_setting.getString(LocalContext.LOCLngLat, "");
        this.loc_lon = this.sharedPreferences_setting.getString(LocalContext.LOCLng, "");
        this.loc_lat = this.sharedPreferences_setting.getString(LocalContext.LOCLat, "");
        this.main_postion = this.sharedPreferences_user.getInt(LocalContext.MAIN_POSITION, 0);
        this.channel = ContextUtils.GetChannels(this);
    }

    /**
     * Must run after setContentView with a layout holding rel_back, rel_right, title_text and
     * text_right, or findViewById returns null and the calls below throw NullPointerException.
     * Makes the back button visible and leaves the right button's visibility as the layout set it.
     */
    protected void initTitle(String title) {
        this.rel_back = (RelativeLayout) findViewById(R.id.rel_back);
        this.rel_right = (RelativeLayout) findViewById(R.id.rel_right);
        this.title_text = (TextView) findViewById(R.id.title_text);
        this.text_right = (TextView) findViewById(R.id.text_right);
        this.title_text.setText(title);
        this.rel_back.setVisibility(View.VISIBLE);
        // Back closes only this activity, not the rest of the task.
        this.rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.finish();
            }
        });
        // The right button always calls RightClick, which does nothing unless a subclass overrides
        // it.
        this.rel_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.RightClick();
            }
        });
    }

    /**
     * The value of noReturn is not read; passing any int selects this overload, which leaves the
     * back button's visibility as the layout set it.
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
                BaseActivity.this.finish();
            }
        });
        this.rel_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.RightClick();
            }
        });
    }

    /**
     * Shows both buttons and puts rightText on the right one.
     */
    protected void initTitle(String title, String rightText) {
        this.rel_back = (RelativeLayout) findViewById(R.id.rel_back);
        this.rel_right = (RelativeLayout) findViewById(R.id.rel_right);
        this.title_text = (TextView) findViewById(R.id.title_text);
        this.text_right = (TextView) findViewById(R.id.text_right);
        this.title_text.setText(title);
        this.rel_back.setVisibility(View.VISIBLE);
        this.rel_right.setVisibility(View.VISIBLE);
        this.text_right.setText(rightText);
        this.rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.finish();
            }
        });
        this.rel_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.RightClick();
            }
        });
    }

    protected void showTipDiolag(String message, TipsDialog.OnBtnClickListener listener) {
        // Each call builds a new dialog, so two calls in a row put up two dialogs.
        TipsDialog tipsDialog = new TipsDialog(this, R.style.DialogView);
        tipsDialog.setMsg(message);
        tipsDialog.setOkListner(listener);
        tipsDialog.show();
    }

    protected void showTipDiolag(String message, String okText, TipsDialog.OnBtnClickListener listener) {
        TipsDialog tipsDialog = new TipsDialog(this, R.style.DialogView);
        tipsDialog.setMsg(message);
        tipsDialog.setOkText(okText);
        tipsDialog.setOkListner(listener);
        tipsDialog.show();
    }

    /**
     * Same as the first showTipDiolag plus setUnOut and setCancleNot before showing.
     */
    protected void showVersionDiolag(String message, TipsDialog.OnBtnClickListener listener) {
        TipsDialog tipsDialog = new TipsDialog(this, R.style.DialogView);
        tipsDialog.setMsg(message);
        tipsDialog.setUnOut();
        tipsDialog.setCancleNot();
        tipsDialog.setOkListner(listener);
        tipsDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Hook for the title bar's right button; empty by default.
     */
    protected void RightClick() {
    }

    /**
     * Clears every key in the user preferences but changes only USER_LOGIN in the setting
     * preferences, so the saved location survives logout.
     */
    protected void quit() {
        // apply updates the in-memory preferences at once and writes to disk later, so Login
        // already reads the cleared values when it starts.
        this.sharedPreferences_user.edit().clear().apply();
        this.sharedPreferences_setting.edit().putBoolean(LocalContext.USER_LOGIN, false).apply();
        // Exit runs before Login is started, and finish then closes this activity as well.
        MyApplication.getApp().exit();
        startActivity(new Intent(this, Login.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        debug("onResume()");
        // active tracks whether a screen is in the foreground. onPause sets it back to false.
        MyApplication.active = true;
        JPushInterface.onResume(this);
        // Besides resume timing, every resume also logs the fixed stats event that statEvent
        // sends.
        StatWrapper.onResume(this);
        StatWrapper.onEvent(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared here and set again by the next screen's onResume.
        MyApplication.active = false;
        JPushInterface.onPause(this);
        // Cancels requests built with this activity as their tag, so a paused screen stops its
        // pending calls.
        OkHttpUtils.getInstance().cancelTag(this);
        StatWrapper.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        debug("onDestroy() " + this);
        // Dismisses the progress dialog if it is still up as the activity goes.
        dissmissProgressDialog();
        // Repeats the cancel from onPause for any tagged request started after it.
        OkHttpUtils.getInstance().cancelTag(this);
        // Swap in an empty layout and drop the title view references
        setContentView(R.layout.empty_view);
        this.rel_back = null;
        this.rel_right = null;
        this.text_right = null;
        this.title_text = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that no child view consumed hides the keyboard. HIDE_NOT_ALWAYS keeps a keyboard
        // the user opened explicitly.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            debug("down" + this);
            // getCurrentFocus is null when no view has focus, and nothing is hidden then.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                this.imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Starts the camera to write a full-size image into a new file; the result comes back to
     * onActivityResult with TAKE_PICTURE.
     */
    public void sysPhoto() {
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            String status = Environment.getExternalStorageState();
            File file = null;
            // "mounted" matches Environment.MEDIA_MOUNTED; with storage absent the user gets a
            // toast, file stays null and no camera starts.
            if ("mounted".equals(status)) {
                File dstFolder = new File(MyApplication.DST_FOLDER_NAME);
                if (!dstFolder.exists()) {
                    dstFolder.mkdirs();
                }
                // DST_FOLDER_NAME is joined without a separator, so it must end with one; with a
                // clock value of 123456 the file is DST_FOLDER_NAME followed by "123456.JPEG".
                file = new File(MyApplication.DST_FOLDER_NAME + System.currentTimeMillis() + ".JPEG");
            } else {
                ToastUtil.showToast(this, "SDCard不存在，无法拍照！");
            }
            if (file != null) {
                this.photopath = file.getPath();
                this.photoUri = Uri.fromFile(file);
                // "output" is the MediaStore.EXTRA_OUTPUT key, telling the camera where to save
                // the image.
                intent.putExtra("output", this.photoUri);
                startActivityForResult(intent, this.TAKE_PICTURE);
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so the caller gets no signal and no result
            // arrives.
            e.printStackTrace();
        }
    }

    /**
     * Asks the content resolver for the "_data" column, the file path that a media content URI
     * maps to.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {"_data"};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        // With no cursor the URI's own path is returned instead.
        if (cursor == null) {
            res = contentUri.getPath();
        } else {
            try {
                // An empty cursor leaves res null, and a cursor without the column makes
                // getColumnIndexOrThrow throw IllegalArgumentException; the finally block closes
                // the cursor either way.
                if (cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow("_data");
                    res = cursor.getString(column_index);
                }
            } finally {
                cursor.close();
            }
        }
        return res;
    }

    /**
     * One dialog is reused per activity. The dialog is cancelable, so back dismisses it.
     */
    public void showProgressDialog() {
        if (this.progDialog == null) {
            this.progDialog = new ProgressDialog(this);
        }
        // Style, message and cancelable flag are set again on each call, and a second call while
        // showing shows the same dialog.
        this.progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progDialog.setIndeterminate(false);
        this.progDialog.setCancelable(true);
        this.progDialog.setMessage("正在加载");
        this.progDialog.show();
    }

    public void dissmissProgressDialog() {
        // Does nothing if showProgressDialog was never called.
        if (this.progDialog != null) {
            this.progDialog.dismiss();
        }
    }

    /**
     * Sends the same fixed stats event as onResume, for the given context.
     */
    public void statEvent(Context mContext) {
        StatWrapper.onEvent(mContext);
    }

    /**
     * Logs at verbose level under this class's simple name.
     */
    private static void debug(String msg) {
        LogUtil.v(TAG, msg);
    }
}
