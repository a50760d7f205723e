/*
 * Shows a finished trip for the order whose id arrives in the "orderId" extra, and lets the
 * customer rate the driver, call the driver, open the driver's details or file a complaint. On
 * start, two independent POST requests run: the order reply fills the fee breakdown, driverId and
 * the rating section, and the driver reply fills the driver card and phone. The replies may arrive
 * in either order, and each touches only its own views. Rating and complaining both need driverId,
 * so they wait for the order reply. Every request handles result 1 as success,
 * LocalContext.TOKEN_INVALID by calling quit, and any other result by showing the server message.
 */
package com.norvoro.avis.specialcar.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.application.MyApplication;
import com.norvoro.avis.specialcar.http.HttpUtils;
import com.norvoro.avis.specialcar.response.BaseResponse;
import com.norvoro.avis.specialcar.response.DriverDetailResponse;
import com.norvoro.avis.specialcar.response.FeeDetailData;
import com.norvoro.avis.specialcar.response.OrderDetailResponse;
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.norvoro.avis.specialcar.utils.LogUtil;
import com.norvoro.avis.specialcar.utils.ToastUtil;
import com.norvoro.avis.specialcar.utils.Util;
import com.google.gson.Gson;

import in.srain.cube.image.CubeImageView;

import java.security.NoSuchAlgorithmException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Recharge extends BaseActivity {

    @Bind(R.id.img_head)
    CubeImageView img_head;
    @Bind(R.id.tel)
    ImageView tel;
    @Bind(R.id.car_card)
    TextView car_card;
    @Bind(R.id.driver_name)
    TextView driver_name;
    @Bind(R.id.car_inf)
    TextView car_inf;
    @Bind(R.id.rating_bar)
    RatingBar rating_bar; // 等级
    @Bind(R.id.score)
    TextView score; // 评分
    @Bind(R.id.rating_bar_down)
    RatingBar rating_bar_down; // 等级
    @Bind(R.id.start_fee)
    TextView start_fee; // 起步费
    @Bind(R.id.distance)
    TextView distance; // 总公里
    @Bind(R.id.distance_fee)
    TextView distance_fee; // 公里费
    @Bind(R.id.time)
    TextView time; // 时间
    @Bind(R.id.time_fee)
    TextView time_fee; // 时间费
    @Bind(R.id.long_distance_fee)
    TextView long_distance_fee; // 远途外费
    @Bind(R.id.night_fee)
    TextView night_fee; // 夜间费
    @Bind(R.id.over_time_fee)
    TextView over_time_fee; // 超时费
    @Bind(R.id.discount_fee)
    TextView discount_fee; // 优惠券
    @Bind(R.id.cost_total)
    TextView cost_total; // 总费用
    /**
     * Starts false, so the first tap on cost_detail expands the breakdown.
     */
    boolean is_expend = false; // 判断是否展开费用明细
    LinearLayout lin_detail; // 费用明细
    @Bind(R.id.cost_detail)
    TextView cost_detail; // 汇总

    /**
     * Stays null until the order reply succeeds. rateDriver and RightClick check it before sending
     * it anywhere.
     */
    String driverId;
    String orderId;
    /**
     * remark and star are filled by rateDriver just before getData reads them into the rating
     * request.
     */
    String remark;
    int star;

    @Bind(R.id.save)
    Button save;
    @Bind(R.id.recharge_text)
    EditText recharge_text;
    @Bind(R.id.mark)
    TextView mark;

    /**
     * Set only on a successful order reply, before refreshView runs, which reads its star data.
     */
    OrderDetailResponse orderDetailResponse;
    DriverDetailResponse driverDetail;

    /**
     * Filled only by refreshDriverView, so callDriver sees no number until the driver reply has
     * arrived.
     */
    String driverPhone;

    //跳转
    Intent intent;

    /**
     * Fee breakdown taken from the order reply. refreshView reads it, so it must be set before
     * that call.
     */
    FeeDetailData feeDetailData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_recharge);
        // Binding has to come after setContentView and before initView, because the requests'
        // callbacks write into the bound views.
        ButterKnife.bind(this);
        initTitle("评价司机", "投诉");
        initView();
    }

    private void initView() {
        // If the extra is missing, orderId is null and is sent as such in all three requests.
        orderId = getIntent().getStringExtra("orderId");
        lin_detail = (LinearLayout) findViewById(R.id.lin_detail);
        // Both requests are sent at once, without waiting for each other.
        getOrderData();
        getDriverData();

    }

    private void getOrderData() {
        JSONObject data = new JSONObject();
        try {
            data.putOpt("orderId", orderId);
            data.putOpt("isCust", true);
            // The login token defaults to an empty string when none is stored, and the reply then
            // decides the outcome.
            data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));
            // doPost declares NoSuchAlgorithmException, which is caught below. putOpt accounts
            // only for the JSONException.
            HttpUtils.doPost("1200013", this, data, new MyCallback() {
                @Override
                public void onResponse(BaseResponse response) {
                    LogUtil.i("response" + response.result + response.msg + new Gson().toJson(response.obj));
                    if (response.result == 1) {
                        // response.obj is re-serialised with Gson and parsed again to turn the
                        // generic object into an OrderDetailResponse.
                        String res_json = new Gson().toJson(response.obj);
                        orderDetailResponse = new Gson().fromJson(res_json, OrderDetailResponse.class);

                        // refreshView below sets cost_total again from the same fee data, also with
                        // two decimals.
                        cost_total.setText(Util.keep2point(orderDetailResponse.getFeeData().getUseEstimateMoney()));
                        // driverId and feeDetailData are assigned before refreshView, which reads
                        // feeDetailData and decides the rating section from orderDetailResponse.
                        driverId = orderDetailResponse.getDriverId();
                        feeDetailData = orderDetailResponse.getFeeData();
                        refreshView();
                    } else if (response.result == LocalContext.TOKEN_INVALID) {
                        ToastUtil.showToast(getApplicationContext(), getString(R.string.request_token_invalid));
                        // The token failure shows its toast before quit, so the message is queued
                        // while the context is still usable.
                        quit();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), response.msg);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.request_error));
                    call.cancel();
                    if (DEBUG) e.printStackTrace();
                }
            });
        } catch (NoSuchAlgorithmException e) {
            if (DEBUG) e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getDriverData() {
        JSONObject data = new JSONObject();
        try {
            data.putOpt("orderId", orderId);
            data.putOpt("custId", custId);
            data.putOpt("isCust", true);
            data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));
            HttpUtils.doPost("1200011", this, data, new MyCallback() {
                @Override
                public void onResponse(BaseResponse response) {
                    LogUtil.i("response" + response.result + response.msg + new Gson().toJson(response.obj));
                    if (response.result == 1) {
                        String res_json = new Gson().toJson(response.obj);
                        driverDetail = new Gson().fromJson(res_json, DriverDetailResponse.class);
                        refreshDriverView();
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
                    if (DEBUG) e.printStackTrace();
                }
            });
        } catch (NoSuchAlgorithmException e) {
            if (DEBUG) e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void refreshDriverView() {
        // The avatar loads through the shared round-corner driver image loader from MyApplication.
        img_head.loadImage(MyApplication.imageLoader_round_driver, driverDetail.getAvatar());
        driverPhone = driverDetail.getMobile();
        car_card.setText(driverDetail.getCarNo());
        car_inf.setText(driverDetail.getBrand() + driverDetail.getSeriesName() + " " + driverDetail.getTag());
        driver_name.setText(driverDetail.getName());
        // The rating is converted to float for the RatingBar and reused in the label, so a star
        // value of 5 shows as "5.0分" and 4.5 as "4.5分".
        float driverStar = (float) driverDetail.getDriverStar();
        rating_bar.setRating(driverStar);
        score.setText(driverStar + "分");
    }

    // 刷新费用
    private void refreshView() {
        start_fee.setText(feeDetailData.getStartMilesFee() + "");
        distance.setText(Util.meterToKm(feeDetailData.getUseEstimateDistance()));
        distance_fee.setText(feeDetailData.getMilesFee() + "");
        // The cast applies to the value before the division, so the division is integer: 125
        // becomes "2", and anything under 60 shows "0".
        time.setText((int) feeDetailData.getUseEstimateDate() / 60 + "");
        time_fee.setText(feeDetailData.getTimeFee() + "");
        long_distance_fee.setText(feeDetailData.getDistanceFee() + "");
        night_fee.setText(feeDetailData.getNightFee() + "");
        over_time_fee.setText(feeDetailData.getOvertimeFee() + "");
        // The coupon amount is printed after a leading "- " to read as a deduction from the total.
        discount_fee.setText("- " + feeDetailData.getCouponDiscount());
        cost_total.setText(Util.keep2point(feeDetailData.getUseEstimateMoney()));

        if (orderDetailResponse != null) {
            // An order that was already rated shows the stored star count and remark read-only,
            // and hides the input and save button so it cannot be rated twice.
            if (orderDetailResponse.getStar().isStar()) { // 是已经评过的订单
                save.setVisibility(View.GONE);
                recharge_text.setVisibility(View.GONE);
                rating_bar_down.setRating(orderDetailResponse.getStar().getStar());
                rating_bar_down.setIsIndicator(true);
                mark.setText(orderDetailResponse.getStar().getRemark());
            } else {
                save.setVisibility(View.VISIBLE);
                recharge_text.setVisibility(View.VISIBLE);
                // For an unrated order the bar is made editable again, because the layout may have
                // it in indicator mode.
                rating_bar_down.setIsIndicator(false);
                mark.setText("行程结束，给司机一个好评吧~");
            }
        }
    }

    // 投诉司机
    @Override
    protected void RightClick() {
        super.RightClick();
        // driverId is still null until the order response arrives, so the user is asked to retry.
        if (driverId == null) {
            ToastUtil.showToast(getApplicationContext(), "正在获取司机信息，请稍后重试");
            return;
        }
        intent = new Intent(this, ComplainDriver.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("driverId", driverId);
        startActivity(intent);
    }

    // 评价
    @OnClick(R.id.save)
    void rateDriver() {
        remark = recharge_text.getText().toString().trim();
        // The cast truncates, so a half-star rating of 3.5 is sent as 3.
        star = (int) rating_bar_down.getRating();
        if (driverId == null) {
            ToastUtil.showToast(getApplicationContext(), "正在获取司机信息，请稍后重试");
        } else {
            // getData reads the remark and star just assigned above.
            getData();
        }
    }

    // 费用详情
    @OnClick(R.id.cost_detail)
    void toggleDetail() {
        // Each tap flips is_expend and swaps the arrow drawable on the right of cost_detail: up
        // while the breakdown is shown, down while it is hidden.
        if (is_expend) {
            is_expend = false;
            lin_detail.setVisibility(View.GONE);
            cost_detail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down, 0);
        } else {
            is_expend = true;
            lin_detail.setVisibility(View.VISIBLE);
            cost_detail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up, 0);
        }
    }

    // 打电话
    @OnClick(R.id.tel)
    void callDriver() {
        // When Util.isNull reports no number, a toast replaces the dial, for example before the
        // driver reply has arrived.
        if (!Util.isNull(driverPhone)) {
            Uri telUri = Uri.parse("tel:" + driverPhone);
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call,
            // so no call permission is needed.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, telUri);
            startActivity(dialIntent);
        } else {
            ToastUtil.showToast(getApplicationContext(), "未留下联系方式");
        }
    }

    // 跳转司机详情
    @OnClick(R.id.img_head)
    void openDriverDetail() {
        // Only the order id is passed, so DriverDetail works from the order and does not need
        // driverId to have arrived.
        intent = new Intent(Recharge.this, DriverDetail.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    private void getData() {
        JSONObject data = new JSONObject();
        try {
            // driverId is non-null here, because rateDriver calls this method only after checking
            // it.
            data.putOpt("driverId", driverId);
            data.putOpt("star", star);
            data.putOpt("orderId", orderId);
            data.putOpt("remark", remark);
            data.putOpt("custId", custId);
            data.putOpt("isCust", true);
            data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));
            HttpUtils.doPost("1200009", this, data, new MyCallback() {
                @Override
                public void onResponse(BaseResponse response) {
                    LogUtil.i("response" + response.result + response.msg + new Gson().toJson(response.obj));
                    if (response.result == 1) {
                        // A successful rating closes the screen. Any other result leaves it open,
                        // so the user can try again.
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
                    if (DEBUG) e.printStackTrace();
                }
            });
        } catch (NoSuchAlgorithmException e) {
            if (DEBUG) e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard that the remark field may have opened, using that field's window
        // token.
        imm.hideSoftInputFromWindow(recharge_text.getWindowToken(), 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The layout is swapped for an empty view and the view fields are nulled after
        // super.onDestroy. Code running after this point must not use these fields.
        setContentView(R.layout.empty_view);
        img_head = null;
        tel = null;
        car_card = null;
        driver_name = null;
        car_inf = null;
        rating_bar = null;
        score = null; // 评分
        lin_detail = null;
        start_fee = null; // 起步费
        distance = null; // 总公里
        distance_fee = null; // 公里费
        time = null; // 时间
        time_fee = null; // 时间费
        long_distance_fee = null; // 远途外费
        night_fee = null; // 夜间费
        over_time_fee = null; // 超时费
        discount_fee = null; // 优惠券
        cost_total = null; // 总费用
        cost_detail = null; // 汇总
        save = null;
        recharge_text = null;
        mark = null;
    }

}
