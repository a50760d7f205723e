/*
 * Lets a rider pick one of three cancellation reasons and sends the cancel request for an order.
 * onCreate binds the views and reads the order id from the launching intent. The three row
 * handlers keep remark and the highlighted image in step, and the button posts remark, order id,
 * customer id and token. On a successful reply the screen returns RESULT_OK to its caller with a
 * "type" extra of "cancle" and closes.
 */
package com.norvoro.avis.specialcar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.google.gson.Gson;
import com.ta.utdid2.android.utils.StringUtils;

import java.security.NoSuchAlgorithmException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CancleTrip extends BaseActivity {

    @Bind(R.id.rel_one)
    RelativeLayout rel_one;
    @Bind(R.id.rel_two)
    RelativeLayout rel_two;
    @Bind(R.id.rel_three)
    RelativeLayout rel_three;
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.img1)
    ImageView img1;
    @Bind(R.id.img2)
    ImageView img2;
    @Bind(R.id.img3)
    ImageView img3;

    String driverId;
    String remark;
    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_cancle_trip);
        ButterKnife.bind(this);
        initTitle("取消行程", "爽约规则");
        initView();
    }

    private void initView() {
        // Reason one is the default, so pressing the button without touching a row still sends a
        // non-empty remark.
        remark = getResources().getString(R.string.cancel_que_one);
        // When the intent has no "orderId" extra this is null, and putOpt in getData then leaves
        // the key out of the request.
        orderId=getIntent().getStringExtra("orderId");
    }

    @Override
    protected void RightClick() {
        super.RightClick();
    }

    @OnClick(R.id.rel_one)
    void selectReasonOne() {
        remark = getResources().getString(R.string.cancel_que_one);
        // One image carries the icon at a time: the chosen row gets it, and resource 0 clears the
        // other two.
        img1.setBackgroundResource(R.drawable.icon_notice);
        img2.setBackgroundResource(0);
        img3.setBackgroundResource(0);
    }

    @OnClick(R.id.rel_two)
    void selectReasonTwo() {
        remark = getResources().getString(R.string.cancel_que_two);
        img2.setBackgroundResource(R.drawable.icon_notice);
        img1.setBackgroundResource(0);
        img3.setBackgroundResource(0);
    }

    @OnClick(R.id.rel_three)
    void selectReasonThree() {
        remark = getResources().getString(R.string.cancel_que_three);
        img3.setBackgroundResource(R.drawable.icon_notice);
        img2.setBackgroundResource(0);
        img1.setBackgroundResource(0);
    }

    @OnClick(R.id.button)
    void doCancel() {
        getData();
    }


    private void getData() {
        JSONObject data = new JSONObject();
        try {
            // putOpt skips any pair whose value is null, so a missing remark, order id, custId or
            // token gives a request without that key rather than a JSON null.
            data.putOpt("remark", remark);
            data.putOpt("orderId", orderId);
            data.putOpt("custId", custId);
            data.putOpt("isCust", true);
            data.putOpt("token", token);
            // The callback runs after doPost has returned. NoSuchAlgorithmException can only come
            // from doPost here, because the JSON calls do not throw it.
            HttpUtils.doPost("1200014", this, data, new MyCallback() {
                @Override
                public void onResponse(BaseResponse response) {
                    LogUtil.i("response" + response.result + response.msg + new Gson().toJson(response.obj));
                    // A result of 1 means success. The token-invalid code forces a logout through
                    // quit(), and any other code only shows the server message.
                    if (response.result == 1) {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("type", "cancle");
                        if (!StringUtils.isEmpty(response.msg)) {
                            ToastUtil.showToast(getApplicationContext(), response.msg);
                        }
                        // The result must be set before finish() so that the caller's
                        // onActivityResult receives it.
                        CancleTrip.this.setResult(RESULT_OK,mIntent);
                        finish();
                    } else if (response.result == LocalContext.TOKEN_INVALID) {
                        ToastUtil.showToast(getApplicationContext(), getString(R.string.request_token_invalid));
                        quit();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), response.msg);
                    }

                }

                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.request_error));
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Swapping in an empty layout and nulling the bound fields drops this activity's
        // references to the old view tree.
        setContentView(R.layout.empty_view);
        rel_one = null;
        rel_two = null;
        rel_three = null;
        button = null;
        img1 = null;
        img2 = null;
        img3 = null;
    }
}
