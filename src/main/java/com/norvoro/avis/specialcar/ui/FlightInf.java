/*
 * Asks for a flight number and a local departure date, looks the flight up on the server and
 * returns the chosen trip to the caller as an activity result. The date picker stores the date in
 * time, and RightClick, run by the title's right button, checks both inputs and calls getData. A
 * reply with one flight is returned at once. A reply with several flights becomes a pick list in
 * showFlightDialog, which may refuse a destination when the screen was opened with flag equal to
 * Reserve.FLIGHT. Each result carries the selected TripInf under data and the flight number under
 * code.
 */
package com.norvoro.avis.specialcar.ui;

import android.content.Intent;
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
import com.norvoro.avis.specialcar.response.MutilTripInf;
import com.norvoro.avis.specialcar.response.TripInf;
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.norvoro.avis.specialcar.utils.LogUtil;
import com.norvoro.avis.specialcar.utils.ToastUtil;
import com.norvoro.avis.specialcar.utils.Util;
import com.norvoro.avis.specialcar.widget.DataPickerDialog;
import com.norvoro.avis.specialcar.widget.FlightSelectDialog;
import com.google.gson.Gson;
import com.ta.utdid2.android.utils.StringUtils;

import java.security.NoSuchAlgorithmException;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 航班信息
 *
 */
public class FlightInf extends BaseActivity {
    @Bind(R.id.fly_time)
    TextView fly_time;
    @Bind(R.id.flight_code)
    EditText flight_code;

    String time;
    String code;

    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_flight_inf);
        ButterKnife.bind(this);
        initTitle("航班信息", "确认");
        // flag is 0 when the caller passes none, and only showFlightDialog reads it.
        flag = getIntent().getIntExtra("flag", 0);
    }

    @OnClick(R.id.fly_time)
    void pickFlyTime() {
        DataPickerDialog dataPickerDialog = new DataPickerDialog(this, "当地起飞时间", 1);
        dataPickerDialog.setCallBack(new DataPickerDialog.DialogCallBack() {
            @Override
            public void BtnClick(String dayData, String data) {
                // If either string is empty, a toast is shown and the previous choice is kept.
                // Otherwise the label shows dayData while time keeps data, which is the value
                // getData sends.
                if (!StringUtils.isEmpty(dayData) && !StringUtils.isEmpty(data)) {
                    LogUtil.i("date:" + data);
                    time = data;
                    fly_time.setText(dayData);
                } else {
                    ToastUtil.showToast(getApplicationContext(),
                            "时间选择过早，请重新选择");
                }
            }
        });
        dataPickerDialog.show();

    }

    @Override
    protected void RightClick() {
        super.RightClick();
        code = flight_code.getText().toString().trim();
        // The flight number is checked before the date, so when both are missing only the
        // flight-number toast appears.
        if (Util.isNull(code)) {
            ToastUtil.showToast(getApplicationContext(), "航班号不能为空");
        } else if (Util.isNull(time)) {
            ToastUtil.showToast(getApplicationContext(), "日期不能为空");
        } else {
            // The progress dialog opened here is closed in both onResponse and onError.
            showProgressDialog();
            getData();
        }
    }

    private void getData() {
        JSONObject data = new JSONObject();
        try {
            // Sends the picked date, the trimmed flight number, two flags set to true and the
            // saved login token, or an empty string if no token is saved.
            data.putOpt("date", time);
            data.putOpt("airNo", code);
            data.putOpt("isAll", true);
            data.putOpt("isCust", true);
            data.putOpt("token",
                    sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));
            HttpUtils.doPost("1200006", this, data, new MyCallback() {
                @Override
                public void onResponse(BaseResponse response) {
                    dissmissProgressDialog();
                    LogUtil.i("response" + response.result + response.msg
                            + new Gson().toJson(response.obj));
                    if (response.result == 1) {
                        // The generic obj is serialized and parsed again to get a typed
                        // MutilTripInf.
                        String res_json = new Gson().toJson(response.obj);
                        MutilTripInf tripInf = new Gson().fromJson(res_json,
                                MutilTripInf.class);
                        if (tripInf == null) {
                            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_air_inf));
                        } else if (tripInf.getFlights().size() > 1) {
                            List<TripInf> flights = tripInf.getFlights();
                            TripInf totle = new TripInf();
                            totle.setFrom(flights.get(0).getFrom());
                            totle.setFrom_city(flights.get(0).getFrom_city());
                            totle.setIsDelay(flights.get(0).isDelay());
                            totle.setPlanStartDate(flights.get(0).getPlanStartDate());
                            totle.setPlanEndDate(flights.get(1).getPlanEndDate());
                            totle.setTo(flights.get(1).getTo());
                            totle.setTo_city(flights.get(1).getTo_city());
                            flights.add(0, totle);
                            tripInf.setFlights(flights);
                            showFlightDialog(tripInf);
                        } else {
                            // A single flight is returned from index 0 without asking the user.
                            Intent mIntent = new Intent();
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("data", tripInf
                                    .getFlights().get(0));
                            mIntent.putExtras(mBundle);
                            mIntent.putExtra("code", code);
                            setResult(RESULT_OK, mIntent);
                            finish();
                        }
                    } else if (response.result == LocalContext.TOKEN_INVALID) {
                        ToastUtil.showToast(getApplicationContext(),
                                getString(R.string.request_token_invalid));
                        quit();
                    } else {
                        ToastUtil.showToast(getApplicationContext(),
                                response.msg);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    dissmissProgressDialog();
                    ToastUtil.showToast(getApplicationContext(),
                            getString(R.string.request_error));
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

    private void showFlightDialog(final MutilTripInf tripInf) {
        FlightSelectDialog dialog = new FlightSelectDialog(this, "选择起终点", tripInf);
        dialog.setCallBack(new FlightSelectDialog.DialogCallBack() {
            @Override
            public void BtnClick(final int pos) {
                // pos indexes the list that includes the combined entry at 0, so picking 0 returns
                // the whole trip.
                String to = tripInf.getFlights().get(pos).getTo();
                // When the screen was opened with flag equal to Reserve.FLIGHT, a destination is
                // accepted only if it exactly matches one of these airport names in Shanghai,
                // Beijing, Chengdu, Guangzhou or Shenzhen. Any other destination gets a toast and
                // nothing is returned.
                if (flag == Reserve.FLIGHT && !to.equals("上海虹桥国际T1")
                        && !to.equals("上海虹桥国际T2")
                        && !to.equals("上海虹桥国际")
                        && !to.equals("上海浦东国际T1")
                        && !to.equals("上海浦东国际T2")
                        && !to.equals("上海浦东国际")
                        && !to.equals("北京首都国际")
                        && !to.equals("北京首都国际T1")
                        && !to.equals("北京首都国际T2")
                        && !to.equals("北京首都国际T3")
                        && !to.equals("北京南苑")
                        && !to.equals("成都双流国际")
                        && !to.equals("成都双流国际T1")
                        && !to.equals("成都双流国际T2")
                        && !to.equals("广州新白云国际")
                        && !to.equals("广州新白云国际A区")
                        && !to.equals("广州新白云国际B区")
                        && !to.equals("深圳宝安国际T3")
                        && !to.equals("深圳宝安国际")) {
                    ToastUtil.showToast(getApplicationContext(), "用车城市暂未开放！");
                } else {
                    // The accepted leg and the flight number go back to the caller in the same way
                    // as in the single-flight case.
                    Intent mIntent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("data", tripInf
                            .getFlights().get(pos));
                    mIntent.putExtras(mBundle);
                    mIntent.putExtra("code", code);
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard opened for flight_code when the screen is paused.
        imm.hideSoftInputFromWindow(flight_code.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Swaps in an empty layout and drops the two bound views.
        setContentView(R.layout.empty_view);
        flight_code = null;
        fly_time = null;
    }
}
