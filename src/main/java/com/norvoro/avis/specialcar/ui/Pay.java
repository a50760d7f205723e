/*
 * Takes payment for a trip. onCreate reads the orderId extra and posts 1200013 to show the amount
 * due, and the pay button posts 1200028. Both go through post, which builds fresh parameters for
 * each request. A 1200028 reply is turned into a WeChat PayReq by wxPay and sent to the WeChat
 * app.
 */
package com.norvoro.avis.specialcar.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.http.HttpUtils;
import com.norvoro.avis.specialcar.response.BaseResponse;
import com.norvoro.avis.specialcar.response.OrderDetailResponse;
import com.norvoro.avis.specialcar.response.PayResponse;
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.norvoro.avis.specialcar.utils.ToastUtil;
import com.norvoro.avis.specialcar.utils.Util;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.NoSuchAlgorithmException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment of a finished personal trip (status 5): shows the amount due (1200013) and hands the
 * server's WeChat Pay request (1200028) to WeChat.
 */
public class Pay extends BaseActivity {
    TextView pay_money;
    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_pay);
        initTitle("支付");
        pay_money = (TextView) findViewById(R.id.pay_money);
        // putOpt skips null values, so without this extra no orderId is sent.
        orderId = getIntent().getStringExtra("orderId");
        findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post("1200028");
            }
        });
        post("1200013");
    }

    /**
     * 1200013 fills in the amount due; 1200028 asks for the WeChat Pay request.
     */
    private void post(final String code) {
        // A new object for each call keeps the payment fields out of a later amount request, and
        // the other way round.
        JSONObject data = new JSONObject();
        try {
            data.putOpt("orderId", orderId);
            // Only the payment request carries payType 2 and custId; the amount request sends the
            // order, isCust and the token.
            if (code.equals("1200028")) {
                data.putOpt("payType", 2);
                data.putOpt("custId", custId);
            }
            data.putOpt("isCust", true);
            data.putOpt("token", token);
            HttpUtils.doPost(code, this, data, new MyCallback() {
                @Override
                public void onResponse(BaseResponse response) {
                    if (response.result == 1) {
                        String res_json = new Gson().toJson(response.obj);
                        // code is final so the callback can tell which of the two requests this
                        // reply answers.
                        if (code.equals("1200013")) {
                            OrderDetailResponse order = new Gson().fromJson(res_json, OrderDetailResponse.class);
                            // The total from the fee data passes through Util.keep2point before it
                            // is shown.
                            pay_money.setText(Util.keep2point(order.getFeeData().getTotal()));
                        } else {
                            wxPay(new Gson().fromJson(res_json, PayResponse.class));
                        }
                    } else if (response.result == LocalContext.TOKEN_INVALID) {
                        ToastUtil.showToast(getApplicationContext(), getString(R.string.request_token_invalid));
                        // An expired token shows a message and quits instead of retrying.
                        quit();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), response.msg);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    // A network failure shows a message; the amount text keeps what it had.
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.request_error));
                    call.cancel();
                }
            });
        } catch (NoSuchAlgorithmException e) {
            if (DEBUG)
                e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void wxPay(PayResponse payResponse) {
        // The app id from the server reply both creates and registers the API object, and this is
        // done before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(this, payResponse.getAppId(), false);
        api.registerApp(payResponse.getAppId());
        PayReq req = new PayReq();
        req.appId = payResponse.getAppId();
        req.partnerId = payResponse.getPartnerId();
        req.prepayId = payResponse.getPrepayId();
        req.nonceStr = payResponse.getNoncestr();
        req.timeStamp = payResponse.getTimestamp();
        // "Sign=WXPay" is the fixed package value that WeChat Pay expects for in-app payments.
        req.packageValue = "Sign=WXPay";
        // The sign comes from the server reply; the client does not compute it.
        req.sign = payResponse.getSign();
        // WeChat reports the payment to the server; when the request cannot be handed over the
        // order stays unpaid.
        if (!api.sendReq(req)) {
            ToastUtil.showToast(getApplicationContext(), "支付未完成");
        }
    }
}
