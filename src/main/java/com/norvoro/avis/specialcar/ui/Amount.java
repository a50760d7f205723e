/*
 * Shows the wallet balance handed over by the calling screen and loads the account's movements
 * into a list. onCreate puts the "money" extra into the balance text and attaches an empty
 * AmountDetailAdapter to the list. It then calls getData, which posts request 1200008 and gives
 * the parsed rows to the adapter when the reply arrives.
 */
package com.norvoro.avis.specialcar.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.adapter.AmountDetailAdapter;
import com.norvoro.avis.specialcar.http.HttpUtils;
import com.norvoro.avis.specialcar.response.AmountDetailData;
import com.norvoro.avis.specialcar.response.AmountDetailList;
import com.norvoro.avis.specialcar.response.BaseResponse;
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.norvoro.avis.specialcar.utils.ToastUtil;
import com.google.gson.Gson;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;

/**
 * Wallet balance ("money" from MyWallet) and its movements (1200008).
 */
public class Amount extends BaseActivity {
    AmountDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_amount);
        initTitle("余额");
        ((TextView) findViewById(R.id.amount_money)).setText(getIntent().getStringExtra("money"));
        // The adapter starts empty so the list can be drawn before the reply comes back.
        adapter = new AmountDetailAdapter(this, new ArrayList<AmountDetailData>());
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        getData();
    }

    private void getData() {
        try {
            // data, custId and token are inherited from BaseActivity.
            data.putOpt("custId", custId);
            data.putOpt("isCust", true);
            data.putOpt("token", token);
            HttpUtils.doPost("1200008", this, data, new MyCallback() {
                @Override
                public void onResponse(BaseResponse response) {
                    if (response.result == 1) {
                        // obj is written back to JSON and read again as AmountDetailList, whose
                        // aaData holds the rows.
                        String res_json = new Gson().toJson(response.obj);
                        adapter.addData(new Gson().fromJson(res_json, AmountDetailList.class).getAaData());
                    } else if (response.result == LocalContext.TOKEN_INVALID) {
                        // An expired token shows a message and calls quit() instead of retrying.
                        ToastUtil.showToast(getApplicationContext(), getString(R.string.request_token_invalid));
                        quit();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), response.msg);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    // A network failure only shows a message, and the list keeps what it had.
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.request_error));
                    call.cancel();
                }
            });
        } catch (NoSuchAlgorithmException e) {
            // NoSuchAlgorithmException comes from the MD5 signing in HttpUtils and is printed only
            // when DEBUG is set; a JSONException from putOpt is always printed.
            if (DEBUG)
                e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
