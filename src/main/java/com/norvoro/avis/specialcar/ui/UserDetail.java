/*
 * Lets the signed-in user view and edit a name and sex, and log out. onCreate binds the views,
 * then initView fills them from sharedPreferences_user. The sex options update sex_tag, and the
 * title's right button checks the name and calls saveData. Only a status-1 reply writes the name
 * and sex back to preferences and closes the screen. sex_tag is the state shared between the
 * option handlers and saveData, and the quit option asks for confirmation before calling quit.
 */
package com.norvoro.avis.specialcar.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.http.HttpUtils;
import com.norvoro.avis.specialcar.response.BaseResponse;
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.norvoro.avis.specialcar.utils.LogUtil;
import com.norvoro.avis.specialcar.utils.ToastUtil;
import com.norvoro.avis.specialcar.utils.Util;
import com.norvoro.avis.specialcar.widget.TipsDialog;
import com.google.gson.Gson;

import java.security.NoSuchAlgorithmException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class UserDetail extends BaseActivity{

    /**
     * 男 tag=1
     * 女 tag=2
     * 未知 tag=0
     */
    int sex_tag = 0;

    @Bind(R.id.sex_man)
    TextView sex_man;
    @Bind(R.id.sex_woman)
    TextView sex_woman;
    @Bind(R.id.sex_unknow)
    TextView sex_unknow;

    @Bind(R.id.name)
    EditText name;
    /**
     * The mobile number is only displayed; saveData does not send it.
     */
    @Bind(R.id.tel)
    TextView tel;

    @Bind(R.id.quit)
    TextView quit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_person);
        // Binding comes before initView, which writes to the bound views.
        ButterKnife.bind(this);
        initTitle("个人信息", "保存");
        initView();
    }

    /**
     * Stored sex 0, 1 or 2 selects the matching option. Any other value leaves sex_tag at 0 with
     * no option marked selected.
     */
    private void initView(){

        // Missing preference defaults to 0, which shows the unknown option as selected.
        int sex = sharedPreferences_user.getInt(LocalContext.LOGIN_SEX,0);
        switch (sex){
            case 0:
                setUnknow();
                break;
            case 1:
                setMan();
                break;
            case 2:
                setWoman();
                break;
            default:
                break;
        }

        name.setText(sharedPreferences_user.getString(LocalContext.LOGIN_CUSTNAME,""));
        tel.setText(sharedPreferences_user.getString(LocalContext.LOGIN_MOBILE,""));
    }


    @Override
    protected void RightClick() {
        super.RightClick();
        // Trimming first means a name made only of spaces counts as empty.
        if(Util.isNull(name.getText().toString().trim())){
            ToastUtil.showToast(getApplicationContext(),"姓名不能为空");
        }else {
            saveData();
        }

    }

    /**
     * Sends the trimmed name and sex_tag. Preferences change only when the server replies with
     * status 1.
     */
    private void saveData(){
        JSONObject data = new JSONObject();
        try {
            // custId and token come from the stored login.
            data.putOpt("custId", sharedPreferences_user.getString(LocalContext.LOGIN_CUSTID,""));
            data.putOpt("custName", name.getText().toString().trim());
            data.putOpt("sex", sex_tag);
            data.putOpt("isCust", true);
            data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN,""));
            HttpUtils.doPost("1200007", this, data, new MyCallback() {
                @Override
                public void onResponse(BaseResponse response) {
                    LogUtil.i("response" + response.result + response.msg+new Gson().toJson(response.obj));
                    int status = response.result;
                    if (status == 1) {
                        // The name is trimmed again so the stored value matches the one that was
                        // sent.
                        sharedPreferences_user.edit().putString(LocalContext.LOGIN_CUSTNAME,name.getText().toString().trim())
                                .putInt(LocalContext.LOGIN_SEX, sex_tag).apply();
                        finish();
                    } else if (status == LocalContext.TOKEN_INVALID) {
                        ToastUtil.showToast(getApplicationContext(), getString(R.string.request_token_invalid));
                        // An expired token shows a toast and then logs the user out through quit.
                        quit();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), response.msg);
                    }

                }

                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.request_error));
                    // The failed call is cancelled, and the trace prints only when DEBUG is set.
                    call.cancel();
                    if (DEBUG) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (NoSuchAlgorithmException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The three setters keep sex_tag and the "selected" icon in step, with exactly one of the
     * three options marked. initView also calls them to show the stored value.
     */
    @OnClick(R.id.sex_man)
    void  setMan(){
        sex_tag = 1;
        sex_man.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selected, 0, 0, 0);
        sex_woman.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unselected,0,0,0);
        sex_unknow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unselected,0,0,0);
    }
    @OnClick(R.id.sex_woman)
    void setWoman(){
        sex_tag = 2;
        sex_man.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unselected, 0, 0, 0);
        sex_woman.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selected,0,0,0);
        sex_unknow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unselected,0,0,0);
    }
    @OnClick(R.id.sex_unknow)
    void setUnknow(){
        sex_tag = 0;
        sex_man.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unselected, 0, 0, 0);
        sex_woman.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unselected,0,0,0);
        sex_unknow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selected,0,0,0);
    }

    @OnClick(R.id.quit)
    void confirmQuit(){
        // quit runs only from the dialog's button, not on the first tap of the quit option.
        showTipDiolag("确定要退出登录？", new TipsDialog.OnBtnClickListener() {
            @Override
            public void onBtnClicked() {
                quit();
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard that the name field may have opened.
        imm.hideSoftInputFromWindow(name.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the bound fields are null, so no handler or callback may touch these views
        // later.
        setContentView(R.layout.empty_view);
        sex_man = null;
        sex_woman = null;
        sex_unknow = null;

        name = null;
        tel = null;

        quit = null;

    }
}
