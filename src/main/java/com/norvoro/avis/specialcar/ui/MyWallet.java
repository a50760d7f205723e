/*
 * Shows the customer's balance, coupon count and points, fetched from the server each time the
 * screen resumes. ButterKnife.bind fills the annotated view fields and connects the @OnClick
 * methods to the four rows. goMoney passes the balance text currently shown to Amount. The coupon,
 * points and invoice rows each open HelpActivity with a title and a type number. An invalid token
 * or a failed request shows a message instead of updating the values.
 */
package com.norvoro.avis.specialcar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.http.HttpUtils;
import com.norvoro.avis.specialcar.response.BaseResponse;
import com.norvoro.avis.specialcar.response.WalletDetail;
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.norvoro.avis.specialcar.utils.LogUtil;
import com.norvoro.avis.specialcar.utils.ToastUtil;
import com.google.gson.Gson;

import java.security.NoSuchAlgorithmException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWallet extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call and
     * after onDestroy.
     */
    @Bind(R.id.remain_money)
    TextView remain_money;
    @Bind(R.id.coupons_counts)
    TextView coupons_counts;
    @Bind(R.id.points_counts)
    TextView points_counts;

    @Bind(R.id.rel_money)
    RelativeLayout rel_money;
    @Bind(R.id.rel_coupons)
    RelativeLayout rel_coupons;
    @Bind(R.id.rel_points)
    RelativeLayout rel_points;
    @Bind(R.id.rel_paper)
    RelativeLayout rel_paper;

    /**
     * Reused for each navigation; every click handler builds a fresh Intent and stores it here.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_my_wallet);
        // Must follow setContentView, because binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);
        initTitle("我的钱包");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume keeps the figures current after returning from Amount or
        // HelpActivity.
        initView();
    }

    private void initView() {
        getData();
    }

    @OnClick(R.id.rel_money)
    void goMoney() {
        intent = new Intent(MyWallet.this, Amount.class);
        // Sends the text as displayed and trimmed; before the first response arrives, this is
        // whatever the layout shows initially.
        intent.putExtra("money", remain_money.getText().toString().trim());
        startActivity(intent);
    }

    @OnClick(R.id.rel_coupons)
    void goCoupons() {
        intent = new Intent(MyWallet.this, HelpActivity.class);
        intent.putExtra("title", "专车券");
        // The type value is passed unchanged; HelpActivity decides what content it selects.
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    @OnClick(R.id.rel_points)
    void goPoints() {
        intent = new Intent(MyWallet.this, HelpActivity.class);
        intent.putExtra("title", "我的积分");
        intent.putExtra("type", 9);
        startActivity(intent);
    }

    @OnClick(R.id.rel_paper)
    void goInvoice() {
        intent = new Intent(MyWallet.this, HelpActivity.class);
        intent.putExtra("title", "开票");
        intent.putExtra("type", 4);
        startActivity(intent);
    }

    private void getData() {
        JSONObject data = new JSONObject();
        try {
            data.putOpt("isCust", true);
            data.putOpt("custId", sharedPreferences_user.getString(LocalContext.LOGIN_CUSTID, ""));
            data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));
            // Sends isCust, custId and token; empty strings are sent when nothing is stored.
            HttpUtils.doPost("1200026", MyWallet.this, data, new BaseActivity.MyCallback() {
                @Override
                public void onResponse(BaseResponse response) {
                    LogUtil.i("response" + response.result + response.msg + new Gson().toJson(response.obj));
                    if (response.result == 1) {
                        String res_json = new Gson().toJson(response.obj);
                        // Same round trip as in the trip list: the untyped obj is re-serialized
                        // and parsed into a WalletDetail.
                        WalletDetail walletDetail = new Gson().fromJson(res_json, WalletDetail.class);
                        // Appending "" makes each value a String, so the CharSequence overload of
                        // setText is used and the number is never treated as a resource id.
                        remain_money.setText(walletDetail.getMoney() + "");
                        coupons_counts.setText(walletDetail.getCoupons() + "");
                        points_counts.setText(walletDetail.getPoint() + "");
                    } else if (response.result == LocalContext.TOKEN_INVALID) {
                        ToastUtil.showToast(getApplicationContext(), getString(R.string.request_token_invalid));
                        // An invalid token shows a message and then calls quit() from the base
                        // activity; the displayed values are not changed.
                        quit();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), response.msg);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    // Unlike the trip list, a failure clears nothing, so the values from the last
                    // successful load stay on screen.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replacing the layout and nulling the bound fields drops the references to this screen's
        // views after destruction.
        setContentView(R.layout.empty_view);
        remain_money = null;
        coupons_counts = null;
        points_counts = null;
        rel_money = null;
        rel_coupons = null;
        rel_points = null;
        rel_paper = null;
    }
}
