/*
 * Drives a booking form for a car trip to or from an airport or a train station. A mode (pickup or
 * drop-off, airport or station) is picked at start or with the two toggle buttons. The mode
 * decides which end of the trip is prefilled with a hub from per-city resource arrays, and which
 * pick screen opens for each end. Pick screens report back through onActivityResult, which stores
 * the place text and coordinates; once both ends have coordinates, it asks the server for a price
 * estimate, and changing the vehicle class asks again. Submitting validates the form, posts the
 * order and opens the order details on success. The fields flag, start_loc, end_loc and time carry
 * the state between these steps.
 */
package com.norvoro.avis.specialcar.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.http.HttpUtils;
import com.norvoro.avis.specialcar.response.BaseResponse;
import com.norvoro.avis.specialcar.response.FeeData;
import com.norvoro.avis.specialcar.response.ForcastPrice;
import com.norvoro.avis.specialcar.response.OrderSaved;
import com.norvoro.avis.specialcar.response.TripInf;
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.norvoro.avis.specialcar.utils.LogUtil;
import com.norvoro.avis.specialcar.utils.ToastUtil;
import com.norvoro.avis.specialcar.utils.Util;
import com.norvoro.avis.specialcar.widget.DataPickerDialog;
import com.norvoro.avis.specialcar.widget.TipsDialog;
import com.google.gson.Gson;
import com.ta.utdid2.android.utils.StringUtils;

import java.security.NoSuchAlgorithmException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits the shared preferences, custId, token, custName, mobile, imm, DEBUG, the progress and
 * tip dialogs, quit and MyCallback from BaseActivity. All of these are used below without being
 * declared here.
 */
public class Reserve extends BaseActivity{
    /**
     * These constants do two jobs. They are request codes for startActivityForResult, and the
     * first four are also the values of flag. For example, FLIGHT (1) marks airport pickup and is
     * also the request code for the flight lookup, while SELECT_AIR (4) marks station drop-off as
     * a flag but stands for an airport start pick as a request code.
     */
    static final int FLIGHT = 1;
    static final int DESTINATION_UP = 2;
    static final int DESTINATION_DOWN = 3;
    static final int SELECT_AIR = 4;
    static final int SELECT_TRAIN = 5;
    static final int SELECT_AIR_END = 6;
    static final int SELECT_TRAIN_END = 7;
    static final int CONTACT = 8;

    /**
     * Set to FLIGHT by setGetAir, DESTINATION_UP by setSentAir, DESTINATION_DOWN by setGetTrain
     * and SELECT_AIR by setSentTrain. doGet and doSent compare it against DESTINATION_DOWN to tell
     * airport modes (1 and 2) from station modes (3 and 4).
     */
    int flag = 0;//0无类型，1接机，2送机，3接站，4送站
    /**
     * Set to true after a flight lookup returns trip information. The airport mode setters then
     * keep the flight panel visible and use the plain header background.
     */
    boolean hasAirInf = false;
    /**
     * Sent as carType in both requests. The starting value equals the tag that setComfortable
     * assigns, so the initial class matches the comfort choice.
     */
    String car_tag = "舒适型";
    /**
     * Coordinate strings for the two ends of the trip. switchLocDone requests a price only when
     * both are set, and switchAllDone refuses to submit without them.
     */
    String start_loc = "";
    String end_loc = "";
    /**
     * The chosen order start time, sent as orderSt. It is filled by the time picker or derived
     * from the flight's planned end time in showTripInf.
     */
    String time = "";
    /**
     * Holds the code returned by the flight lookup. switchAllDone overwrites it with the trimmed
     * flightNo text just before saving the order.
     */
    String tripNo = "";
    /**
     * tripType and shuttle are sent unchanged in saveOrder. The four mode setters assign them
     * together with flag.
     */
    int tripType;//0机场，1火车
    int shuttle;//0接，1送
    /**
     * The index into city_ids and city_names that SelectDestination returns.
     */
    int pos;
    Intent intent;
    /**
     * Indexes into the hub arrays. They are passed to SelectDistanceTwo so it opens on the current
     * choice, updated from its result, set by switchAirLoc and reset to 0 by getLocation.
     */
    int selectCityPos = 0;
    int selectLocPos = 0;
    /**
     * The city index stored in preferences. getLocation uses it to pick the hub arrays: 0
     * Shanghai, 1 Beijing, 2 Chengdu, 3 Guangzhou, 4 Shenzhen.
     */
    int city_pos;
    /**
     * Sent as city in both requests. It stays the first city code unless a SelectDestination
     * result supplies another pos.
     */
    String city_id;
    String city_name;
    String[] city_ids;
    String[] city_names;
    /**
     * Airport names and coordinates for the flight's destination city. switchAirLoc loads them,
     * and setAirInf reads them at selectLocPos.
     */
    String[] airports;
    String[] airports_loc;
    /**
     * Hub names and coordinates for city_pos and the current mode. getLocation places entry 0 as
     * the default start or end of the trip.
     */
    String[] destination;
    String[] destination_loc;

    /**
     * Views assigned by the ButterKnife binder in onCreate. They stay null until ButterKnife.bind
     * runs.
     */
    @Bind(R.id.time_txt)
    TextView time_txt;
    @Bind(R.id.order_end)
    TextView order_end;
    @Bind(R.id.order_start)
    TextView order_start;
    @Bind(R.id.apply)
    Button apply;
    @Bind(R.id.left_button)
    Button left_button;
    @Bind(R.id.right_button)
    Button right_button;
    @Bind(R.id.coupon)
    TextView coupon;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.top_bg)
    ImageView top_bg;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.distance_text)
    TextView distance_text;
    @Bind(R.id.pro_cost)
    TextView pro_cost;
    @Bind(R.id.lin_coupon)
    LinearLayout lin_coupon;
    @Bind(R.id.lin_distance)
    LinearLayout lin_distance;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.tel)
    EditText tel;
    @Bind(R.id.contacts)
    TextView contacts;
    @Bind(R.id.rel_mobile)
    RelativeLayout rel_mobile;
    @Bind(R.id.rel_name)
    RelativeLayout rel_name;
    @Bind(R.id.help_other)
    TextView help_other;
    @Bind(R.id.flightNo)
    TextView flightNo;
    @Bind(R.id.car_comfortable)
    TextView car_comfortable;
    @Bind(R.id.car_bussiness)
    TextView car_bussiness;
    @Bind(R.id.car_luxury)
    TextView car_luxury;
    @Bind(R.id.start_time)
    TextView start_time;
    @Bind(R.id.end_time)
    TextView end_time;
    @Bind(R.id.start_text)
    TextView start_text;
    @Bind(R.id.end_text)
    TextView end_text;
    @Bind(R.id.rel_top)
    RelativeLayout rel_top;
    @Bind(R.id.rel_fly)
    RelativeLayout rel_fly;
    @Bind(R.id.rel_start)
    RelativeLayout rel_start;
    @Bind(R.id.rel_end)
    RelativeLayout rel_end;
    @Bind(R.id.rel_time)
    RelativeLayout rel_time;
    @Bind(R.id.rel_flight_code)
    RelativeLayout rel_flight_code;

    /**
     * The place returned by SelectDestination. Its lat/lon point supplies the coordinates for
     * start_loc or end_loc.
     */
    PoiItem destination_data;
    /**
     * The name and number returned by the contact picker. They are only copied into the name and
     * tel fields.
     */
    String phoneNumber, phoneName;
    TripInf tripInf;
    FeeData feeData;
    /**
     * The display text of both ends, captured in switchAllDone and sent as from and to in
     * saveOrder.
     */
    String from, to;
    /**
     * True while the booking-for-someone-else rows are shown. Only then are the name and tel
     * fields checked and sent in place of the inherited custName and mobile.
     */
    boolean hasOther = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_reserve);
        // Binding must come before initView, because initView and the mode setters it calls write
        // to the bound views straight away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        // A missing extra gives 0, which matches no case below. The screen then keeps its layout
        // defaults and no hub is prefilled.
        flag = getIntent().getIntExtra("flag", 0);
        // ButterKnife's setOnClickListener made pro_cost clickable during binding. Turning it off
        // here stops CostDetail from opening before feeData holds a price.
        pro_cost.setClickable(false);
        city_pos = sharedPreferences_user.getInt(LocalContext.MAIN_POSITION, 0);
        // Each case calls the mode setter whose flag value matches. For example, flag 4
        // (SELECT_AIR) calls setSentTrain, which sets flag to SELECT_AIR again.
        switch (flag) {
            case FLIGHT:
                setGetAir();
                break;
            case DESTINATION_UP:
                setSentAir();
                break;
            case DESTINATION_DOWN:
                setGetTrain();
                break;
            case SELECT_AIR:
                setSentTrain();
                break;
        }
        // The two arrays are read in parallel, so index i in city_code and index i in city must
        // name the same city. Both default to entry 0.
        city_ids = getResources().getStringArray(R.array.city_code);
        city_id = city_ids[0];
        city_names = getResources().getStringArray(R.array.city);
        city_name = city_names[0];
    }

    @OnClick(R.id.help_other)
    void doHelpOther() {
        // Toggles between booking for oneself and for someone else. Switching back also clears
        // name and tel, so switchAllDone never sends stale contact values.
        if (hasOther) {
            hasOther = false;
            help_other.setText("帮别人下单");
            name.setText("");
            tel.setText("");
            rel_name.setVisibility(View.GONE);
            rel_mobile.setVisibility(View.GONE);
        } else {
            hasOther = true;
            help_other.setText("我自己下单");
            rel_name.setVisibility(View.VISIBLE);
            rel_mobile.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passed to requestPermissions. No result handler for it appears in this class.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    @OnClick(R.id.contacts)
    void doContact() {//联系人

        // Permission checks at runtime apply only from API 23 on. Below that, the directory opens
        // directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                // requestPermissions returns immediately. The directory activity is started in the
                // same call, before the user has answered the permission prompt.
                requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS},
                        REQUEST_CODE_ASK_PERMISSIONS);

                intent = new Intent(this, DirectoryActivity.class);
                startActivityForResult(intent, CONTACT);
                return;
            }
        }
        intent = new Intent(this, DirectoryActivity.class);
        startActivityForResult(intent, CONTACT);
    }

    @OnClick(R.id.apply)
    void doApply() {
        // All validation happens in switchAllDone, and the request is only sent if every check
        // passes.
        switchAllDone();
    }

    @OnClick(R.id.back)
    void doBack() {
        finish();
    }

    @OnClick(R.id.left_button)
    void doLeft() {
        // The left button selects pickup and keeps the current airport or station family; see
        // doGet.
        doGet(flag);
    }

    @OnClick(R.id.right_button)
    void doRight() {
        // The right button selects drop-off within the same family; see doSent.
        doSent(flag);
    }

    @OnClick(R.id.right_text)
    void doRightTop() {
        intent = new Intent(this, HelpActivity.class);
        // The type value 1 is passed through to HelpActivity unchanged.
        intent.putExtra("title", "计价规则");
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @OnClick(R.id.pro_cost)
    void doCostDetail() {
        intent = new Intent(this, CostDetail.class);
        // feeData is null until the first successful price response. clearPrice and initView keep
        // pro_cost unclickable during that time.
        intent.putExtra("fee", feeData);
        startActivity(intent);
    }

    @OnClick(R.id.car_comfortable)
    void doComfortable() {
        setComfortable();
    }

    @OnClick(R.id.car_bussiness)
    void doBussiness() {
        setBussiness();
    }

    @OnClick(R.id.car_luxury)
    void doLuxury() {
        setLuxury();
    }

    @OnClick(R.id.rel_flight_code)
    void doflight() {
            intent = new Intent(this, FlightInf.class);
            // flag is forwarded so FlightInf knows the current mode. Its result comes back under
            // the FLIGHT request code.
            intent.putExtra("flag", flag);
            startActivityForResult(intent, FLIGHT);
    }

    @OnClick(R.id.rel_time)
    void doTime() {
        // If either returned string is empty, the chosen time is treated as less than one hour
        // ahead and both the time and its label are cleared.
        DataPickerDialog dataPickerDialog = new DataPickerDialog(this, "用车时间", 2);
        dataPickerDialog.setCallBack(new DataPickerDialog.DialogCallBack() {
            @Override
            public void BtnClick(final String dayData, final String data) {
                LogUtil.i("date:" + data);
                // Only when both day and time strings are non-empty is the picked time stored.
                // Otherwise time is cleared, which blocks submission.
                if (StringUtils.isEmpty(dayData) || StringUtils.isEmpty(data)) {
                    ToastUtil.showToast(getApplicationContext(), "预约用车需提前1个小时以上");
                    time = "";
                    time_txt.setText("");
                } else {
                    time = data;
                    time_txt.setText(time);
                }
            }
        });
        dataPickerDialog.show();
    }

    @OnClick(R.id.rel_start)
    void doStart() {
        // Opens the start-point picker that fits the mode. Airport pickup (1) picks an airport,
        // airport drop-off (2) and station drop-off (4) pick an address, and station pickup (3)
        // picks a station. Each uses a request code that onActivityResult maps back to
        // order_start.
        switch (flag) {
            case FLIGHT:
                intent = new Intent(getApplicationContext(), SelectDistanceTwo.class);
                intent.putExtra("tip", "选择机场");
                intent.putExtra("position", selectCityPos);
                intent.putExtra("position_loc", selectLocPos);
                startActivityForResult(intent, SELECT_AIR);
                break;
            case DESTINATION_UP:
            case SELECT_AIR:
                // isup true tells SelectDestination this pick is for the start; its result is
                // handled under DESTINATION_UP.
                intent = new Intent(getApplicationContext(), SelectDestination.class);
                intent.putExtra("isup", true);
                startActivityForResult(intent, DESTINATION_UP);
                break;
            case DESTINATION_DOWN:
                intent = new Intent(getApplicationContext(), SelectDistanceTwo.class);
                intent.putExtra("tip", "选择车站");
                intent.putExtra("position", selectCityPos);
                intent.putExtra("position_loc", selectLocPos);
                startActivityForResult(intent, SELECT_TRAIN);
                break;
        }
    }

    @OnClick(R.id.rel_end)
    void doEnd() {
        // Mirrors doStart for the end point. Pickup modes pick an address, airport drop-off picks
        // an airport and station drop-off picks a station, with the _END request codes routing the
        // result to order_end.
        switch (flag) {
            case FLIGHT:
            case DESTINATION_DOWN:
                intent = new Intent(getApplicationContext(), SelectDestination.class);
                intent.putExtra("isup", false);
                startActivityForResult(intent, DESTINATION_DOWN);
                break;
            case DESTINATION_UP:
                intent = new Intent(getApplicationContext(), SelectDistanceTwo.class);
                intent.putExtra("tip", "选择机场");
                intent.putExtra("position", selectCityPos);
                intent.putExtra("position_loc", selectLocPos);
                startActivityForResult(intent, SELECT_AIR_END);
                break;
            case SELECT_AIR:
                intent = new Intent(getApplicationContext(), SelectDistanceTwo.class);
                intent.putExtra("tip", "选择车站");
                intent.putExtra("position", selectCityPos);
                intent.putExtra("position_loc", selectLocPos);
                startActivityForResult(intent, SELECT_TRAIN_END);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick usually returns no Intent, and then nothing changes. Handling depends
        // only on requestCode and on data being present.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case FLIGHT:
                // If the lookup returns a code but no trip information, the header reverts to the
                // background with the flight panel area, and only tripNo is kept.
                tripInf = (TripInf)data.getSerializableExtra("data");
                tripNo = data.getStringExtra("code");
                if (tripInf != null) {
                    hasAirInf = true;
                    top_bg.setBackgroundResource(R.drawable.order_bg_none);
                    // showTripInf may set start_loc through switchAirLoc. It has to run before
                    // switchLocDone so the price request sees that start.
                    showTripInf(tripInf);
                } else {
                    top_bg.setBackgroundResource(R.drawable.order_bg);
                }
                switchLocDone();
                break;
            case DESTINATION_UP:
                // pos indexes city_ids and city_names directly, so it has to lie within their
                // length.
                pos = data.getIntExtra("pos", 0);
                destination_data = data.getParcelableExtra("data");
                // Without place data the request ends here: city, text and coordinates stay
                // unchanged and no price is requested.
                if (destination_data == null) {
                    return;
                }
                city_id = city_ids[pos];
                city_name = city_names[pos];
                LogUtil.d(destination_data.getCityName() + "22222222222");
                order_start.setText(destination_data.getCityName() + destination_data.getTitle());
                // The coordinate string is derived from the lat/lon point's text form by
                // Util.latlonTrun.
                start_loc = Util.latlonTrun(destination_data.getLatLonPoint().toString());
                switchLocDone();
                break;
            case DESTINATION_DOWN:
                pos = data.getIntExtra("pos", 0);
                destination_data = data.getParcelableExtra("data");
                if (destination_data == null) {
                    return;
                }
                city_id = city_ids[pos];
                city_name = city_names[pos];
                order_end.setText(destination_data.getCityName() + destination_data.getTitle());
                end_loc = Util.latlonTrun(destination_data.getLatLonPoint().toString());
                switchLocDone();
                break;
            // Airport and station start picks return the same extras, so one branch handles both.
            // The returned positions are saved so the next pick reopens on them.
            case SELECT_AIR:
            case SELECT_TRAIN:
                order_start.setText(data.getStringExtra("place"));
                start_loc = data.getStringExtra("place_loc");
                selectLocPos = data.getIntExtra("selectLocPos", 0);
                selectCityPos = data.getIntExtra("position", 0);
                switchLocDone();
                break;
            case SELECT_AIR_END:
            case SELECT_TRAIN_END:
                order_end.setText(data.getStringExtra("place"));
                end_loc = data.getStringExtra("place_loc");
                selectLocPos = data.getIntExtra("selectLocPos", 0);
                selectCityPos = data.getIntExtra("position", 0);
                switchLocDone();
                break;
            case CONTACT:
                phoneNumber = data.getStringExtra("phoneNumber");
                phoneName = data.getStringExtra("name");
                // The picker's result is ignored only when both values are missing. If just one is
                // present, both fields are still overwritten, and the other field gets whatever
                // the extra held.
                if (Util.isNull(phoneName) && Util.isNull(phoneNumber)) {
                    return;
                }
                name.setText(phoneName);
                tel.setText(phoneNumber);
                break;
            default:
                break;
        }
    }

    /**
     * Guards every price request. With start_loc "" or end_loc "" (as after clearText), the
     * vehicle-class buttons change the highlight but send nothing.
     */
    private void switchLocDone() {
        if (Util.isNull(end_loc) || Util.isNull(start_loc)) {
            return;
        }
        getPrice();
    }

    private void switchAllDone() {
        // The texts are read at submit time, so any manual edit to the flight number field
        // replaces the code stored from the lookup.
        tripNo = flightNo.getText().toString().trim();
        from = order_start.getText().toString().trim();
        to = order_end.getText().toString().trim();
        String names = name.getText().toString().trim();
        String phones = tel.getText().toString().trim();
        // Checks run in order: both coordinates and a time, then a flight number in airport pickup
        // mode only, then both contact fields when booking for someone else. The first failure
        // shows its message and stops.
        if (!Util.isNull(end_loc) && !Util.isNull(start_loc) && !Util.isNull(time)) {
            if (flag == FLIGHT && Util.isNull(tripNo)) {
                ToastUtil.showToast(getApplicationContext(), "航班信息填写不完整");
            } else if (hasOther && (Util.isNull(names) || Util.isNull(phones))) {
                ToastUtil.showToast(getApplicationContext(), "联系人信息填写不完整");
            } else {
                if (hasOther) {
                    // Overwrites the inherited custName and mobile, which saveOrder sends as the
                    // passenger.
                    custName = names;
                    mobile = phones;
                }
                saveOrder();
            }
        } else {
            ToastUtil.showToast(getApplicationContext(), "还有信息未填完哦");
        }
    }

    private void getPrice() {
        // The estimate is computed from city, vehicle class and the two coordinate strings. The
        // response fills distance, coupon and total.
        JSONObject data = new JSONObject();
        try {
            data.putOpt("city", city_id);
            data.putOpt("carType", car_tag);
            data.putOpt("fromLocation", start_loc);
            data.putOpt("toLocation", end_loc);
            data.putOpt("custId", custId);
            data.putOpt("isCust", true);
            data.putOpt("token", token);
            // The first argument is an operation code passed to HttpUtils.doPost. doPost is
            // declared to throw NoSuchAlgorithmException, hence the catch below.
            HttpUtils.doPost("1200005", this, data, new MyCallback() {

                @Override
                public void onResponse(BaseResponse response) {
                    LogUtil.i("response" + response.result + response.msg + new Gson().toJson(response.obj));
                    // A result of 1 is success. Token expiry logs the user out through quit, and
                    // any other code shows the server message.
                    if (response.result == 1) {
                        String res_json = new Gson().toJson(response.obj);
                        ForcastPrice forcastPrice = new Gson().fromJson(res_json, ForcastPrice.class);
                        feeData = forcastPrice.getPrice();
                        // The coupon is copied into feeData, so CostDetail, which receives only
                        // feeData, can display it.
                        feeData.setCoupon(forcastPrice.getCoupon());
                        lin_distance.setVisibility(View.VISIBLE);
                        lin_coupon.setVisibility(View.VISIBLE);
                        distance_text.setText(Util.meterToKm(feeData.getPlanDistance()));
                        coupon.setText(Util.keep2point(forcastPrice.getCoupon()));
                        pro_cost.setText(Util.keep2point(feeData.getTotal()));
                        // Turned on only here, so the detail screen opens only once a price has
                        // loaded.
                        pro_cost.setClickable(true);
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
                    // On a network error the call is cancelled and the old price display is kept.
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

    private void saveOrder() {
        // Both callbacks dismiss the progress dialog before they act on the outcome.
        showProgressDialog();
        JSONObject data = new JSONObject();
        try {
            data.putOpt("passName", custName);
            data.putOpt("passMobile", mobile);
            data.putOpt("city", city_id);
            data.putOpt("carType", car_tag);
            data.putOpt("fromLocation", start_loc);
            data.putOpt("toLocation", end_loc);
            data.putOpt("from", from);
            data.putOpt("to", to);
            data.putOpt("tripNo", tripNo);
            data.putOpt("entId", "");
            data.putOpt("tripType", tripType);
            data.putOpt("shuttle", shuttle);
            data.putOpt("creater", custId);
            data.putOpt("orderSt", time);
            data.putOpt("custId", custId);
            data.putOpt("isCust", true);
            // The token is read fresh from preferences here, whereas getPrice sends the inherited
            // token field.
            data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));
            HttpUtils.doPost("1200004", this, data, new MyCallback() {

                @Override
                public void onResponse(BaseResponse response) {
                    dissmissProgressDialog();
                    LogUtil.i("response" + response.result + response.msg + new Gson().toJson(response.obj));
                    if (response.result == 1) {
                        String res_json = new Gson().toJson(response.obj);
                        OrderSaved orderSaved = new Gson().fromJson(res_json, OrderSaved.class);
                        intent = new Intent(getApplicationContext(), OrderDetails.class);
                        intent.putExtra("orderId", orderSaved.getOrderId());
                        startActivity(intent);
                        // The form closes after the details screen starts, so returning from it
                        // skips this screen.
                        finish();
                    } else if (response.result == LocalContext.TOKEN_INVALID) {
                        ToastUtil.showToast(getApplicationContext(), getString(R.string.request_token_invalid));
                        quit();
                    } else if (response.result == LocalContext.HAS_ORDER) {
                        showTipDiolag(response.msg, "查看订单", new TipsDialog.OnBtnClickListener() {
                            @Override
                            public void onBtnClicked() {
                                intent = new Intent(getApplicationContext(), MyTrip.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        ToastUtil.showToast(getApplicationContext(), response.msg);
                    }

                }

                @Override
                public void onError(Call call, Exception e) {
                    dissmissProgressDialog();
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

    /**
     * Fills the flight panel from the lookup result. In airport pickup mode it also derives the
     * order time and the start airport.
     */
    private void showTripInf(TripInf data) {
        start_text.setText(data.getFrom());
        end_text.setText(data.getTo());
        start_time.setText(Util.date2date(data.getPlanStartDate()));
        end_time.setText(Util.date2date(data.getPlanEndDate()));
        flightNo.setText(tripNo);
        rel_fly.setVisibility(View.VISIBLE);
        // Only airport pickup takes its time and start airport from the flight's arrival. In the
        // other modes only the panel is filled.
        if (flag != FLIGHT) { return;}
        long flightMs = Util.dataToMs(data.getPlanEndDate());
        // pickup no earlier than 15 minutes from now
        if (flightMs < System.currentTimeMillis() + 900000L) {
            time = Util.msToDate2(System.currentTimeMillis() + 900000L);
        } else {
            time = Util.date2flydate(data.getPlanEndDate());
        }
        time_txt.setText(time);
        // The start airport is matched from the flight's destination name.
        switchAirLoc(data);
    }

    /**
     * Maps the flight's destination airport name to a city index and an airport index, using the
     * same city order as getLocation, then writes that airport as the start. Example: the Shanghai
     * Hongqiao T2 name gives selectCityPos 0 and selectLocPos 1.
     */
    private void switchAirLoc(TripInf data) {
        if (data.getTo().equals("上海虹桥国际T1")) {
            airports = getResources().getStringArray(R.array.air_shanghai);
            airports_loc = getResources().getStringArray(R.array.air_shanghai_loc);
            selectCityPos = 0;
            selectLocPos = 0;
            setAirInf();
        } else if (data.getTo().equals("上海虹桥国际T2")) {
            airports = getResources().getStringArray(R.array.air_shanghai);
            airports_loc = getResources().getStringArray(R.array.air_shanghai_loc);
            selectCityPos = 0;
            selectLocPos = 1;
            setAirInf();
        } else if (data.getTo().equals("上海虹桥国际")) {
            airports = getResources().getStringArray(R.array.air_shanghai);
            airports_loc = getResources().getStringArray(R.array.air_shanghai_loc);
            selectCityPos = 0;
            selectLocPos = 2;
            setAirInf();
        } else if (data.getTo().equals("上海浦东国际T1")) {
            airports = getResources().getStringArray(R.array.air_shanghai);
            airports_loc = getResources().getStringArray(R.array.air_shanghai_loc);
            selectCityPos = 0;
            selectLocPos = 3;
            setAirInf();
        } else if (data.getTo().equals("上海浦东国际T2")) {
            airports = getResources().getStringArray(R.array.air_shanghai);
            airports_loc = getResources().getStringArray(R.array.air_shanghai_loc);
            selectCityPos = 0;
            selectLocPos = 4;
            setAirInf();
        } else if (data.getTo().equals("上海浦东国际")) {
            airports = getResources().getStringArray(R.array.air_shanghai);
            airports_loc = getResources().getStringArray(R.array.air_shanghai_loc);
            selectCityPos = 0;
            selectLocPos = 5;
            setAirInf();
        } else if (data.getTo().equals("北京首都国际")) {
            airports = getResources().getStringArray(R.array.air_beijing);
            airports_loc = getResources().getStringArray(R.array.air_beijing_loc);
            selectCityPos = 1;
            selectLocPos = 0;
            setAirInf();
        } else if (data.getTo().equals("北京首都国际T1")) {
            airports = getResources().getStringArray(R.array.air_beijing);
            airports_loc = getResources().getStringArray(R.array.air_beijing_loc);
            selectCityPos = 1;
            selectLocPos = 1;
            setAirInf();
        } else if (data.getTo().equals("北京首都国际T2")) {
            airports = getResources().getStringArray(R.array.air_beijing);
            airports_loc = getResources().getStringArray(R.array.air_beijing_loc);
            selectCityPos = 1;
            selectLocPos = 2;
            setAirInf();
        } else if (data.getTo().equals("北京首都国际T3")) {
            airports = getResources().getStringArray(R.array.air_beijing);
            airports_loc = getResources().getStringArray(R.array.air_beijing_loc);
            selectCityPos = 1;
            selectLocPos = 3;
            setAirInf();
        } else if (data.getTo().equals("北京南苑")) {
            airports = getResources().getStringArray(R.array.air_beijing);
            airports_loc = getResources().getStringArray(R.array.air_beijing_loc);
            selectCityPos = 1;
            selectLocPos = 4;
            setAirInf();
        } else if (data.getTo().equals("成都双流国际")) {
            airports = getResources().getStringArray(R.array.air_chengdu);
            airports_loc = getResources().getStringArray(R.array.air_chengdu_loc);
            selectCityPos = 2;
            selectLocPos = 0;
            setAirInf();
        } else if (data.getTo().equals("成都双流国际T1")) {
            airports = getResources().getStringArray(R.array.air_chengdu);
            airports_loc = getResources().getStringArray(R.array.air_chengdu_loc);
            selectCityPos = 2;
            selectLocPos = 1;
            setAirInf();
        } else if (data.getTo().equals("成都双流国际T2")) {
            airports = getResources().getStringArray(R.array.air_chengdu);
            airports_loc = getResources().getStringArray(R.array.air_chengdu_loc);
            selectCityPos = 2;
            selectLocPos = 2;
            setAirInf();
        } else if (data.getTo().equals("广州新白云国际")) {
            airports = getResources().getStringArray(R.array.air_guangzhou);
            airports_loc = getResources().getStringArray(R.array.air_guangzhou_loc);
            selectCityPos = 3;
            selectLocPos = 0;
            setAirInf();
        } else if (data.getTo().equals("广州新白云国际A区")) {
            airports = getResources().getStringArray(R.array.air_guangzhou);
            airports_loc = getResources().getStringArray(R.array.air_guangzhou_loc);
            selectCityPos = 3;
            selectLocPos = 0;
            setAirInf();
        } else if (data.getTo().equals("广州新白云国际B区")) {
            airports = getResources().getStringArray(R.array.air_guangzhou);
            airports_loc = getResources().getStringArray(R.array.air_guangzhou_loc);
            selectCityPos = 3;
            selectLocPos = 0;
            setAirInf();
        } else if (data.getTo().equals("深圳宝安国际T3")) {
            airports = getResources().getStringArray(R.array.air_shenzhen);
            airports_loc = getResources().getStringArray(R.array.air_shenzhen_loc);
            selectCityPos = 4;
            selectLocPos = 0;
            setAirInf();
        } else if (data.getTo().equals("深圳宝安国际")) {
            airports = getResources().getStringArray(R.array.air_shenzhen);
            airports_loc = getResources().getStringArray(R.array.air_shenzhen_loc);
            selectCityPos = 4;
            selectLocPos = 0;
            setAirInf();
        } else {
            // If no name matches, the start keeps its earlier value, normally the hub that
            // getLocation prefilled.
            LogUtil.d("no match airport!!!!!");
        }
    }

    private void setAirInf() {
        // airports and airports_loc are parallel arrays, so index selectLocPos gives both the
        // display name and the coordinates.
        order_start.setText(airports[selectLocPos]);
        start_loc = airports_loc[selectLocPos];
    }

    private void doGet(int flag) {
        // flag 1 or 2 is an airport mode. Example: in station drop-off (4) the left button calls
        // setGetTrain and stays with stations.
        if (flag < DESTINATION_DOWN) {//接机
            setGetAir();
        } else {//接站
            setGetTrain();
        }
    }

    private void doSent(int flag) {
        // The same split as doGet. Example: in airport pickup (1) the right button calls
        // setSentAir.
        if (flag < DESTINATION_DOWN) {//送机
            setSentAir();
        } else {//送站
            setSentTrain();
        }
    }
    private void setGetAir() {//接机
        // tripType 0 with shuttle 0 marks airport pickup, and flag FLIGHT is what doStart, doEnd,
        // getLocation and showTripInf test for.
        tripType = 0;
        shuttle = 0;
        flag = FLIGHT;
        setAirBg();
        // setAirBg has just set the header background. This block overrides it to match whether
        // flight information exists.
        if (hasAirInf) {
            rel_fly.setVisibility(View.VISIBLE);
            top_bg.setBackgroundResource(R.drawable.order_bg_none);
        } else {
            rel_fly.setVisibility(View.GONE);
            top_bg.setBackgroundResource(R.drawable.order_bg);
        }
        rel_flight_code.setVisibility(View.VISIBLE);
        left_button.setBackgroundResource(R.drawable.white_round_rectangle);
        right_button.setBackgroundResource(R.color.transparent);
        left_button.setText("接机");
        right_button.setText("送机");
        left_button.setTextColor(getResources().getColor(R.color.black));
        right_button.setTextColor(getResources().getColor(R.color.white));
        flightNo.setHint("请输入航班号");
        // The order is required: clearText blanks both ends, clearPrice resets the totals, and
        // then getLocation prefills the hub. Calling getLocation first would have its hub wiped.
        clearText();
        clearPrice();
        getLocation();
    }

    private void setSentAir() {//送机
        tripType = 0;
        shuttle = 1;
        flag = DESTINATION_UP;
        setAirBg();
        if (hasAirInf) {
            rel_fly.setVisibility(View.VISIBLE);
            top_bg.setBackgroundResource(R.drawable.order_bg_none);
        } else {
            rel_fly.setVisibility(View.GONE);
            top_bg.setBackgroundResource(R.drawable.order_bg);
        }
        rel_flight_code.setVisibility(View.VISIBLE);
        right_button.setBackgroundResource(R.drawable.white_round_rectangle);
        left_button.setBackgroundResource(R.color.transparent);
        left_button.setText("接机");
        right_button.setText("送机");
        left_button.setTextColor(getResources().getColor(R.color.white));
        right_button.setTextColor(getResources().getColor(R.color.black));
        // In drop-off mode the hint marks the flight number as optional; switchAllDone requires it
        // only when flag is FLIGHT.
        flightNo.setHint("请输入航班号（选填）");
        clearText();
        clearPrice();
        getLocation();
    }

    private void setGetTrain() {//接站
        tripType = 1;
        shuttle = 0;
        flag = DESTINATION_DOWN;
        setTrainBg();
        // Station modes hide both the flight panel and the flight number row. tripNo is then read
        // from a hidden field when the order is submitted.
        rel_fly.setVisibility(View.GONE);
        rel_flight_code.setVisibility(View.GONE);
        left_button.setBackgroundResource(R.drawable.white_round_rectangle);
        right_button.setBackgroundResource(R.color.transparent);
        left_button.setText("接站");
        right_button.setText("送站");
        left_button.setTextColor(getResources().getColor(R.color.black));
        right_button.setTextColor(getResources().getColor(R.color.white));
        clearText();
        clearPrice();
        getLocation();
    }

    private void setSentTrain() {//送站
        tripType = 1;
        shuttle = 1;
        // The station drop-off mode reuses the SELECT_AIR value as its flag, so every flag test
        // uses 4 for this mode.
        flag = SELECT_AIR;
        setTrainBg();
        rel_fly.setVisibility(View.GONE);
        rel_flight_code.setVisibility(View.GONE);
        right_button.setBackgroundResource(R.drawable.white_round_rectangle);
        left_button.setBackgroundResource(R.color.transparent);
        left_button.setText("接站");
        right_button.setText("送站");
        left_button.setTextColor(getResources().getColor(R.color.white));
        right_button.setTextColor(getResources().getColor(R.color.black));
        clearText();
        clearPrice();
        getLocation();
    }

    private void setAirBg() {
        // The cast requires rel_top's parent to be a LinearLayout; any other parent makes this
        // throw ClassCastException.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rel_top.getLayoutParams();
        // Airport modes use a 100 dp header, and station modes use 160 dp in setTrainBg.
        linearParams.height = Util.Dp2Px(this, 100);
        rel_top.setLayoutParams(linearParams);
        top_bg.setBackgroundResource(R.drawable.order_bg);
    }

    private void setTrainBg() {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rel_top.getLayoutParams();
        linearParams.height = Util.Dp2Px(this, 160);
        rel_top.setLayoutParams(linearParams);
        top_bg.setBackgroundResource(R.drawable.order_bg_train);
    }

    /**
     * Resets all three figures to "0" and turns off the cost detail tap until a new price arrives.
     */
    private void clearPrice() {
        distance_text.setText("0");
        coupon.setText("0");
        pro_cost.setText("0");
        pro_cost.setClickable(false);
    }

    /**
     * Blanks both ends and their coordinates, which also blocks price requests until new points
     * are set.
     */
    private void clearText() {
        order_start.setText("");
        order_end.setText("");
        start_loc = "";
        end_loc = "";
    }

    /**
     * The hub family follows the mode: airports for flag 1 or 2, stations otherwise. The city
     * comes from city_pos. A city_pos outside 0 to 4 leaves both arrays unchanged.
     */
    private void getLocation() {//根据flag和当前城市给出停靠点Array
        if (flag == FLIGHT || flag == DESTINATION_UP) {
            switch (city_pos) {
                case 0:
                    destination = getResources().getStringArray(R.array.air_shanghai);
                    destination_loc = getResources().getStringArray(R.array.air_shanghai_loc);
                    break;
                case 1:
                    destination = getResources().getStringArray(R.array.air_beijing);
                    destination_loc = getResources().getStringArray(R.array.air_beijing_loc);
                    break;
                case 2:
                    destination = getResources().getStringArray(R.array.air_chengdu);
                    destination_loc = getResources().getStringArray(R.array.air_chengdu_loc);
                    break;
                case 3:
                    destination = getResources().getStringArray(R.array.air_guangzhou);
                    destination_loc = getResources().getStringArray(R.array.air_guangzhou_loc);
                    break;
                case 4:
                    destination = getResources().getStringArray(R.array.air_shenzhen);
                    destination_loc = getResources().getStringArray(R.array.air_shenzhen_loc);
                    break;
            }
        } else {
            switch (city_pos) {
                case 0:
                    destination = getResources().getStringArray(R.array.train_shanghai);
                    destination_loc = getResources().getStringArray(R.array.train_shanghai_loc);
                    break;
                case 1:
                    destination = getResources().getStringArray(R.array.train_beijing);
                    destination_loc = getResources().getStringArray(R.array.train_beijing_loc);
                    break;
                case 2:
                    destination = getResources().getStringArray(R.array.train_chengdu);
                    destination_loc = getResources().getStringArray(R.array.train_chengdu_loc);
                    break;
                case 3:
                    destination = getResources().getStringArray(R.array.train_guangzhou);
                    destination_loc = getResources().getStringArray(R.array.train_guangzhou_loc);
                    break;
                case 4:
                    destination = getResources().getStringArray(R.array.train_shenzhen);
                    destination_loc = getResources().getStringArray(R.array.train_shenzhen_loc);
                    break;
            }
        }
        // In pickup modes (1 and 3) the hub is the start of the trip; in drop-off modes it is the
        // end.
        if (flag == FLIGHT || flag == DESTINATION_DOWN) {
            order_start.setText(destination[0]);
            start_loc = destination_loc[0];
        } else {
            order_end.setText(destination[0]);
            end_loc = destination_loc[0];
        }
        // Reset because the prefilled hub is entry 0 of the current city, so the pickers reopen on
        // it.
        selectCityPos = 0;
        selectLocPos = 0;
    }

    private void setComfortable() {
        // The tag string is sent as carType. The other two views are set back to their unselected
        // colors and icons.
        car_tag = "舒适型";
        car_comfortable.setTextColor(getResources().getColor(R.color.white));
        car_comfortable.setBackgroundResource(R.color.car_tag_bg);
        car_comfortable.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.car_comfortable_pressed, 0, 0);
        car_bussiness.setTextColor(getResources().getColor(R.color.car_tag_bg));
        car_bussiness.setBackgroundResource(R.color.order_gray_bg);
        car_bussiness.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.car_bussiness, 0, 0);
        car_luxury.setTextColor(getResources().getColor(R.color.car_tag_bg));
        car_luxury.setBackgroundResource(R.color.order_gray_bg);
        car_luxury.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.car_luxury, 0, 0);
        // Re-prices with the new class, but only when both ends are already set.
        switchLocDone();
    }

    private void setBussiness() {
        // Selects the business class and updates the three views the same way setComfortable does.
        car_tag = "商务型";
        car_comfortable.setTextColor(getResources().getColor(R.color.car_tag_bg));
        car_comfortable.setBackgroundResource(R.color.order_gray_bg);
        car_comfortable.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.car_comfortable, 0, 0);
        car_bussiness.setTextColor(getResources().getColor(R.color.white));
        car_bussiness.setBackgroundResource(R.color.car_tag_bg);
        car_bussiness.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.car_bussiness_pressed, 0, 0);
        car_luxury.setTextColor(getResources().getColor(R.color.car_tag_bg));
        car_luxury.setBackgroundResource(R.color.order_gray_bg);
        car_luxury.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.car_luxury, 0, 0);
        switchLocDone();
    }

    private void setLuxury() {
        // Selects the luxury class and updates the three views the same way setComfortable does.
        car_tag = "豪华型";
        car_comfortable.setTextColor(getResources().getColor(R.color.car_tag_bg));
        car_comfortable.setBackgroundResource(R.color.order_gray_bg);
        car_comfortable.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.car_comfortable, 0, 0);
        car_bussiness.setTextColor(getResources().getColor(R.color.car_tag_bg));
        car_bussiness.setBackgroundResource(R.color.order_gray_bg);
        car_bussiness.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.car_bussiness, 0, 0);
        car_luxury.setTextColor(getResources().getColor(R.color.white));
        car_luxury.setBackgroundResource(R.color.car_tag_bg);
        car_luxury.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.car_luxury_pressed, 0, 0);
        switchLocDone();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden using the two edit fields' window tokens, which is why this runs
        // before they are set to null below.
        imm.hideSoftInputFromWindow(name.getWindowToken(),0);
        imm.hideSoftInputFromWindow(tel.getWindowToken(),0);
        // Drops the view references this activity holds. The fields not listed here stay assigned.
        rel_time = null;
        rel_start = null;
        rel_end = null;
        car_comfortable = null;
        car_bussiness = null;
        car_luxury = null;
        time_txt = null;
        order_end = null;
        order_start = null;
        apply = null;
        contacts = null;
        name = null;
        tel = null;
        lin_distance = null;
        lin_coupon = null;
        coupon = null;
        distance_text = null;
        pro_cost = null;
        back = null;
        top_bg = null;
        left_button = null;
        right_button = null;
        right_text = null;
        rel_fly = null;
        rel_flight_code = null;
    }
}
