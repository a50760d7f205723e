/*
 * Books a company car: the screen collects a trip mode, pick-up and drop-off places, a time, a car
 * type and a passenger, fetches a price quote, and then submits the order. The four tab handlers
 * set flag, tripType and shuttle, clear the form, and preset one end from resource lists.
 * onStartClick and onEndClick open a picker chosen by flag, and onActivityResult writes the result
 * into the place labels and into start_loc or end_loc. Each place returned from a picker and each
 * car type change goes through switchLocDone, which calls getPrice once both locations are known.
 * The apply button runs switchAllDone, which checks the fields and calls saveOrder.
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
import com.google.gson.Gson;
import com.ta.utdid2.android.utils.StringUtils;

import java.security.NoSuchAlgorithmException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sharedPreferences_user, custId, token, imm, DEBUG, initTitle, quit and the progress dialog
 * methods are used here but not declared, so they come from BaseActivity.
 */
public class CompanyReserve extends BaseActivity {

	/**
	 * These fields are filled by the generated binder during ButterKnife.bind in onCreate and are
	 * null before that call.
	 */
	@Bind(R.id.rel_flight_code) RelativeLayout rel_flight_code;
	@Bind(R.id.rel_time) RelativeLayout rel_time;
	@Bind(R.id.rel_start) RelativeLayout rel_start;
	@Bind(R.id.rel_end) RelativeLayout rel_end;
	@Bind(R.id.get_air) TextView get_air;
	@Bind(R.id.send_air) TextView send_air;
	@Bind(R.id.get_train) TextView get_train;
	@Bind(R.id.send_train)  TextView send_train;
	@Bind(R.id.car_comfortable) TextView car_comfortable;
	@Bind(R.id.car_bussiness)  TextView car_bussiness;
	@Bind(R.id.car_luxury)  TextView car_luxury;
	@Bind(R.id.time_txt)  TextView time_txt;
	@Bind(R.id.order_end)  TextView order_end;
	@Bind(R.id.order_start)  TextView order_start;
	@Bind(R.id.apply) Button apply;
	@Bind(R.id.contacts) TextView contacts;
	@Bind(R.id.name)  EditText name;
	@Bind(R.id.tel)  EditText tel;
	@Bind(R.id.lin1) View lin1;
	@Bind(R.id.lin2) View lin2;
	@Bind(R.id.lin3) View lin3;
	@Bind(R.id.notice_passage) TextView notice_passage;
	@Bind(R.id.flightNo) TextView flightNo;
	@Bind(R.id.lin_distance)  LinearLayout lin_distance;
	@Bind(R.id.lin_coupon)  LinearLayout lin_coupon;
	@Bind(R.id.coupon)  TextView coupon;
	@Bind(R.id.distance_text)  TextView distance_text;
	@Bind(R.id.pro_cost)  TextView pro_cost;

	/**
	 * Trip mode from 1 to 4, set by selectGetAir, selectSendAir, selectGetTrain and
	 * selectSendTrain in that order. It decides which picker each end opens, which end getLocation
	 * presets, and whether a flight number is required. Its values are unrelated to the request
	 * codes below.
	 */
	int flag = 1;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
	 * which picker has returned.
	 */
	static final int FLIGHT = 1;		//航班信息
	static final int DESTINATION_UP = 2;//选择上车点
	static final int DESTINATION_DOWN = 3;//选择下车点
	static final int SELECT_AIR = 4;//选择机场
	static final int SELECT_TRAIN = 5;//选择车站
	static final int SELECT_AIR_END = 6;//选择下车为机场
	static final int SELECT_TRAIN_END = 7;//选择下车为车站
	static final int CONTACT = 8;//联系人

    /**
     * tripType and shuttle are set only by the tab handlers and are sent unchanged in saveOrder.
     */
    int tripType;//出行类型(0-机场 1-火车)
    int shuttle;//接驳类型(0-接 1-送)
    /**
     * feeData is null until the first successful quote. getPrice replaces it, and onCostClick
     * hands it to CostDetail.
     */
    FeeData feeData;

    String[] city_ids;
    String[] city_names;
    String[] destination;
    String[] destination_loc;
    String[] airports;
    String[] airports_loc;
    boolean hasAirInf = false;
    /**
     * car_tag is sent as carType in both requests. Its default is the same value setComfortable
     * writes.
     */
    String car_tag = "舒适型";
    String city_id;
    String city_name;
    String from;
    String to;

    Intent intent;
    TripInf tripInf;
    PoiItem destination_data;

    int city_pos;
    int pos;
    int selectCityPos = 0;//选择的城市
    int selectLocPos = 0;//选择的机场或车站
    String phoneNumber;
    String phoneName;
    /**
     * An empty string means no place has been chosen. clearText resets both locations, and
     * switchLocDone and switchAllDone test them.
     */
    String start_loc = "";
    String end_loc = "";
	/**
	 * time stays empty until the time dialog accepts a choice or a flight result arrives in mode
	 * 1. It is sent as orderSt.
	 */
	String time = "";
	String tripNo = "";
	boolean isNotice = true;
	private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

	/**
	 * The layout is set first so the binder can find the views, and the views are bound before
	 * initView, which touches them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_company_reserve);
		ButterKnife.bind(this);
		initTitle("预约专车(企业)","计价规则");
		initView();
	}

	/**
	 * pro_cost.setClickable(false) must come after binding, because the binder's
	 * setOnClickListener made the view clickable. It stays unclickable until getPrice succeeds.
	 */
	private void initView() {
        pro_cost.setClickable(false);
		city_ids = getResources().getStringArray(R.array.city_code);
		// city_id defaults to the first city code. A place picked through SelectDestination
		// replaces it with the city at that place's position.
		city_id = city_ids[0];
		city_names = getResources().getStringArray(R.array.city);
		city_name = city_names[0];
		rel_flight_code.setVisibility(View.VISIBLE);
		// city_pos is read from preferences with a default of 0. getLocation uses it to choose
		// which city's airport or station lists to load.
		city_pos = sharedPreferences_user.getInt(LocalContext.MAIN_POSITION,0);
        // The screen opens in mode 1, which also presets the start point through getLocation.
        selectGetAir();
	}

    /**
     * Opens HelpActivity with type 1 and the same title as the right-hand title button.
     */
    @Override protected void RightClick() {
        super.RightClick();
        intent = new Intent(this,HelpActivity.class);
        intent.putExtra("title","计价规则");
        intent.putExtra("type",1);
        startActivity(intent);
    }

	@OnClick(R.id.notice_passage) void onNoticeClick(){

	}

    /**
     * This handler can only fire after a successful quote, because pro_cost is clickable only
     * then. The quote reaches CostDetail as the "fee" extra.
     */
    @OnClick(R.id.pro_cost) void onCostClick(){
        intent = new Intent(this,CostDetail.class);
        intent.putExtra("fee",feeData);
        startActivity(intent);
    }

	/**
	 * On Android M and later, the WRITE_CONTACTS permission is requested when it is missing. In
	 * every branch the directory screen opens right away, and its result comes back under CONTACT.
	 */
	@OnClick(R.id.contacts) void onContactsClick(){

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int check = CompanyReserve.this.checkSelfPermission(Manifest
					.permission.WRITE_CONTACTS);

			if (check != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(
						new String[]{Manifest.permission.WRITE_CONTACTS},
						REQUEST_CODE_ASK_PERMISSIONS);
				intent = new Intent(this,DirectoryActivity.class);
				startActivityForResult(intent,CONTACT);
			} else {
				intent = new Intent(this,DirectoryActivity.class);
				startActivityForResult(intent,CONTACT);
			}
		} else {
			intent = new Intent(this,DirectoryActivity.class);
			startActivityForResult(intent,CONTACT);
		}

	}

	@OnClick(R.id.apply) void onApplyClick(){
		switchAllDone();
	}

	/**
	 * The choice arrives through the dialog callback rather than as a return value. Only a
	 * non-empty day and time pair is stored in time.
	 */
	@OnClick(R.id.rel_time) void onTimeClick(){
		DataPickerDialog dataPickerDialog = new DataPickerDialog(this,"用车时间",0);
		dataPickerDialog.setCallBack(new DataPickerDialog.DialogCallBack() {
			@Override public void BtnClick(String dayData, String data) {
				LogUtil.i("date:" + data);
				// An empty day or time from the dialog is treated as a rejected choice, and the
				// time and its label are cleared.
				if(StringUtils.isEmpty(dayData) || StringUtils.isEmpty(data)){
					ToastUtil.showToast(getApplicationContext(),"时间过早，请重新选择");
					time = "";
					time_txt.setText("");
				}else {
					time = data;
					time_txt.setText(time);
				}
			}
		});
		dataPickerDialog.show();
	}

	/**
	 * Pick-up modes take the fixed end here. Mode 1 opens the airport list and mode 3 the station
	 * list, both reopened at the last chosen positions. Case 2 falls through to case 4, so both
	 * drop-off modes open SelectDestination for a free pick-up address.
	 */
	@OnClick(R.id.rel_start) void onStartClick(){
		switch (flag){
			case 1:
				intent = new Intent(getApplicationContext(),SelectDistanceTwo.class);
				intent.putExtra("tip","选择机场");
				intent.putExtra("position",selectCityPos);
				intent.putExtra("position_loc",selectLocPos);
				startActivityForResult(intent,SELECT_AIR);
				break;
			case 2:

			case 4:
				intent = new Intent(getApplicationContext(),SelectDestination.class);
				startActivityForResult(intent,DESTINATION_UP);
				break;
			case 3:
				intent = new Intent(getApplicationContext(),SelectDistanceTwo.class);
				intent.putExtra("tip","选择车站");
				intent.putExtra("position",selectCityPos);
				intent.putExtra("position_loc",selectLocPos);
				startActivityForResult(intent,SELECT_TRAIN);
				break;

		}
	}

	/**
	 * Mirrors onStartClick. Pick-up modes 1 and 3 choose a free drop-off address, while mode 2
	 * picks an airport and mode 4 a station. No position extras are passed here, so those lists
	 * open at their default.
	 */
	@OnClick(R.id.rel_end) void onEndClick(){
		switch (flag){
            case 1:case 3:
                intent = new Intent(getApplicationContext(),SelectDestination.class);
                startActivityForResult(intent,DESTINATION_DOWN);
                break;
            case 2:
                intent = new Intent(getApplicationContext(),SelectDistanceTwo.class);
                intent.putExtra("tip","选择机场");
                startActivityForResult(intent,SELECT_AIR_END);
                break;
            case 4:
                intent = new Intent(getApplicationContext(),SelectDistanceTwo.class);
                intent.putExtra("tip","选择车站");
                startActivityForResult(intent,SELECT_TRAIN_END);
                break;
		}
	}

	/**
	 * A null result Intent skips every branch, so backing out of a picker changes nothing.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {

				case CONTACT:
					// The fields are assigned before the null check. This does no harm when the
					// check returns early, because switchAllDone re-reads name and tel from the
					// text boxes.
					phoneNumber = data.getStringExtra("phoneNumber");
					phoneName = data.getStringExtra("name");
					if (Util.isNull(phoneName) || Util.isNull(phoneNumber)){
						return;
					}
					name.setText(phoneName);
					tel.setText(phoneNumber);

					break;
				case FLIGHT:
					// In mode 1 the time is replaced by the flight's planned end date, converted
					// by Util.date2flydate. Other modes keep the time already chosen.
					tripNo = data.getStringExtra("code");
					tripInf = (TripInf) data.getSerializableExtra("data");

					flightNo.setText(tripNo);
					if (flag == 1){
						time = Util.date2flydate(tripInf.getPlanEndDate());
						time_txt.setText(time);
					}

					break;

				// Airport and station start picks share one branch. The returned positions are
				// saved so the next onStartClick reopens the list at this choice, and then a quote
				// is attempted.
				case SELECT_TRAIN:
				case SELECT_AIR:
					order_start.setText(data.getStringExtra("place"));
					start_loc = data.getStringExtra("place_loc");
					selectLocPos = data.getIntExtra("selectLocPos", 0);
					selectCityPos = data.getIntExtra("position", 0);
                    switchLocDone();
					break;

				// End picks write the same two position fields as start picks, so the most recent
				// list pick of either end wins.
				case SELECT_TRAIN_END:
				case SELECT_AIR_END:
					order_end.setText(data.getStringExtra("place"));
					end_loc = data.getStringExtra("place_loc");
					selectLocPos = data.getIntExtra("selectLocPos", 0);
					selectCityPos = data.getIntExtra("position", 0);
                    switchLocDone();
					break;

				// pos indexes the parallel city_ids and city_names arrays, so the picked place's
				// city becomes the city sent in both requests. The label joins the city name and
				// the title. A null place leaves every field unchanged.
				case DESTINATION_UP:
					destination_data = data.getParcelableExtra("data");
					pos = data.getIntExtra("pos", 0);
					if (destination_data != null){
						city_id = city_ids[pos];
						city_name = city_names[pos];
						order_start.setText(destination_data.getCityName()
								+ destination_data.getTitle());
						start_loc = Util.latlonTrun(destination_data.getLatLonPoint().toString());
                        switchLocDone();
					}

					break;

				// Same handling as DESTINATION_UP, applied to the drop-off label and end_loc.
				case DESTINATION_DOWN:

					pos = data.getIntExtra("pos", 0);
					destination_data = data.getParcelableExtra("data");
					if (destination_data != null){
						city_id = city_ids[pos];
						city_name = city_names[pos];
						order_end.setText(destination_data.getCityName()
								+ destination_data.getTitle());
						end_loc = Util.latlonTrun(destination_data.getLatLonPoint().toString());
                        switchLocDone();
					}


					break;

				default:
					break;
			}
		}
	}

    /**
     * Example: after selectGetAir presets start_loc, end_loc is still empty, so no request is
     * sent. Once a drop-off is picked, both are non-empty and getPrice runs.
     */
    private void switchLocDone(){
        if (!Util.isNull(end_loc) && !Util.isNull(start_loc)){
            getPrice();
        }
    }

	/**
	 * The values are read back from the views, so a flight number or passenger typed by hand
	 * counts. The two locations, the time, the name and the phone are all required. Only mode 1
	 * also requires a flight number, so in mode 2 an empty one still passes.
	 */
	private void switchAllDone(){
		tripNo = flightNo.getText().toString().trim();
		phoneName = name.getText().toString().trim();
		phoneNumber = tel.getText().toString().trim();
		from = order_start.getText().toString().trim();
		to = order_end.getText().toString().trim();
		if (Util.isNull(end_loc) || Util.isNull(start_loc) || Util.isNull(time) || Util.isNull(phoneName) || Util
				.isNull(phoneNumber)){
			ToastUtil.showToast(getApplicationContext(),"还有信息未填完哦");
			return;
		}else {
			if (flag == 1 && Util.isNull(tripNo)){
				ToastUtil.showToast(getApplicationContext(),"航班信息填写不完整");
				return;
			}
			saveOrder();
		}
	}

	/**
	 * Posts service "1200005" with the city, car type, both locations, custId and token. The
	 * result refreshes the distance, coupon and price labels.
	 */
	private void getPrice() {
		JSONObject data = new JSONObject();
		try {
			data.putOpt("city",city_id);
			data.putOpt("carType",car_tag);
			data.putOpt("fromLocation",start_loc);
			data.putOpt("toLocation",end_loc);
			data.putOpt("custId",custId);
			data.putOpt("isCust",true);
			data.putOpt("token",token);
			// HttpUtils.doPost declares NoSuchAlgorithmException, which is why that exception is
			// caught below.
			HttpUtils.doPost("1200005", this, data, new MyCallback() {
				@Override public void onResponse(BaseResponse response) {
					LogUtil.i("response" + response.result + response.msg + new Gson().toJson(response.obj));
					if (response.result == 1){
						// response.obj is turned back into JSON with Gson and parsed again, which
						// yields a typed ForcastPrice.
						String res_json = new Gson().toJson(response.obj);
						ForcastPrice forcastPrice = new Gson().fromJson(res_json,ForcastPrice.class);
						feeData = forcastPrice.getPrice();
						// The coupon is copied onto feeData so CostDetail receives it together
						// with the fee.
						feeData.setCoupon(forcastPrice.getCoupon());
						lin_distance.setVisibility(View.VISIBLE);
						lin_coupon.setVisibility(View.VISIBLE);
						distance_text.setText(Util.meterToKm(feeData.getPlanDistance()));
						coupon.setText(Util.keep2point(forcastPrice.getCoupon()));
						pro_cost.setText(Util.keep2point(feeData.getTotal()));
                        pro_cost.setClickable(true);
					}else if (response.result == LocalContext.TOKEN_INVALID){
						ToastUtil.showToast(getApplicationContext(),getString(R.string.request_token_invalid));
						quit();
					}else {
						ToastUtil.showToast(getApplicationContext(),response.msg);
					}
				}

				@Override public void onError(Call call, Exception e) {
					ToastUtil.showToast(getApplicationContext(),getString(R.string.request_error));
					call.cancel();
					if (DEBUG){
						e.printStackTrace();
					}
				}
			});
		} catch (NoSuchAlgorithmException e) {
			if (DEBUG){
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The progress dialog is shown before the request, and both callbacks dismiss it. Here the
	 * token and entId are read from preferences, with "" if they are absent.
	 */
	private void saveOrder(){

		showProgressDialog();

		JSONObject data = new JSONObject();
		try {
			data.putOpt("passName",phoneName);
			data.putOpt("passMobile",phoneNumber);
			data.putOpt("city",city_id);
			data.putOpt("carType",car_tag);
			data.putOpt("from",from);
			data.putOpt("to",to);
			data.putOpt("tripNo",tripNo);
			data.putOpt("entId",sharedPreferences_user.getString(LocalContext.LOGIN_ENT,""));
			data.putOpt("fromLocation",start_loc);
			data.putOpt("toLocation",end_loc);
			// tripType and shuttle come from the last tab handler. custId is sent both as creater
			// and as custId.
			data.putOpt("tripType",tripType);
			data.putOpt("shuttle",shuttle);
			data.putOpt("creater",custId);
			data.putOpt("orderSt",time);
			data.putOpt("custId",custId);
			data.putOpt("isCust",true);
			data.putOpt("token",sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN,""));
			HttpUtils.doPost("1200004", this, data, new MyCallback() {
				@Override public void onResponse(BaseResponse response) {
					dissmissProgressDialog();
					LogUtil.i("response" + response.result + response.msg + new Gson().toJson(response.obj));
					// On success the order id is passed to OrderDetails, and finish() closes this
					// form so it is not returned to.
					if (response.result == 1){
						String res_json = new Gson().toJson(response.obj);
						OrderSaved orderSaved = new Gson().fromJson(res_json,OrderSaved.class);
						intent = new Intent(getApplicationContext(),OrderDetails.class);
						intent.putExtra("orderId",orderSaved.getOrderId());
						startActivity(intent);
						finish();
					}else if (response.result == LocalContext.TOKEN_INVALID){
						ToastUtil.showToast(getApplicationContext(),getString(R.string.request_token_invalid));
						quit();
					}else {
						ToastUtil.showToast(getApplicationContext(),response.msg);
					}
				}

				@Override public void onError(Call call, Exception e) {
					dissmissProgressDialog();
					ToastUtil.showToast(getApplicationContext(),getString(R.string.request_error));
					call.cancel();
					if (DEBUG){
						e.printStackTrace();
					}
				}
			});
		} catch (NoSuchAlgorithmException e) {
			if (DEBUG){
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.rel_flight_code) void onFlightClick(){
		intent = new Intent(this,FlightInf.class);
		startActivityForResult(intent,FLIGHT);
	}

	/**
	 * clearText must run before getLocation, because getLocation writes a preset into one end that
	 * clearText would otherwise wipe. clearPrice resets the quote labels and makes pro_cost
	 * unclickable again.
	 */
	@OnClick(R.id.get_air)void selectGetAir(){
		tripType = 0;
		shuttle = 0;
		flag = 1;
		lin1.setVisibility(View.GONE);
		lin2.setVisibility(View.VISIBLE);
		lin3.setVisibility(View.VISIBLE);
		showGetAirTab();
		clearText();
        clearPrice();
		getLocation();
	}

	/**
	 * The selected tab turns white with black text, and the other three use the tint colour with
	 * white text. The flight row is shown in both airport modes.
	 */
	private void showGetAirTab(){
		get_air.setBackgroundResource(R.color.white);
		get_air.setTextColor(getResources().getColor(R.color.black));
		send_air.setBackgroundResource(R.color.nav_item_icon_tint_color);
		send_air.setTextColor(getResources().getColor(R.color.white));
		get_train.setBackgroundResource(R.color.nav_item_icon_tint_color);
		get_train.setTextColor(getResources().getColor(R.color.white));
		send_train.setBackgroundResource(R.color.nav_item_icon_tint_color);
		send_train.setTextColor(getResources().getColor(R.color.white));
		rel_flight_code.setVisibility(View.VISIBLE);
	}

	/**
	 * Mode 2: the airport is the fixed drop-off, so getLocation presets the end instead of the
	 * start.
	 */
	@OnClick(R.id.send_air) void selectSendAir(){
		tripType = 0;
		shuttle = 1;
		flag = 2;
		lin1.setVisibility(View.GONE);
		lin2.setVisibility(View.GONE);
		lin3.setVisibility(View.VISIBLE);
		showSendAirTab();
		clearText();
        clearPrice();
		getLocation();
	}

	private void showSendAirTab(){
		send_air.setBackgroundResource(R.color.white);
		send_air.setTextColor(getResources().getColor(R.color.black));
		get_air.setBackgroundResource(R.color.nav_item_icon_tint_color);
		get_air.setTextColor(getResources().getColor(R.color.white));
		get_train.setBackgroundResource(R.color.nav_item_icon_tint_color);
		get_train.setTextColor(getResources().getColor(R.color.white));
		send_train.setBackgroundResource(R.color.nav_item_icon_tint_color);
		send_train.setTextColor(getResources().getColor(R.color.white));
		rel_flight_code.setVisibility(View.VISIBLE);
	}

	/**
	 * Station pick-up. The flight row is hidden by showGetTrainTab.
	 */
	@OnClick(R.id.get_train) void selectGetTrain(){
		tripType = 1;
		shuttle = 0;
		flag = 3;
		lin1.setVisibility(View.VISIBLE);
		lin2.setVisibility(View.GONE);
		lin3.setVisibility(View.GONE);
		showGetTrainTab();
		clearText();
        clearPrice();
		getLocation();
	}

	/**
	 * The flight row is hidden in both station modes.
	 */
	private void showGetTrainTab(){
		get_train.setBackgroundResource(R.color.white);
		get_train.setTextColor(getResources().getColor(R.color.black));
		send_air.setBackgroundResource(R.color.nav_item_icon_tint_color);
		send_air.setTextColor(getResources().getColor(R.color.white));
		get_air.setBackgroundResource(R.color.nav_item_icon_tint_color);
		get_air.setTextColor(getResources().getColor(R.color.white));
		send_train.setBackgroundResource(R.color.nav_item_icon_tint_color);
		send_train.setTextColor(getResources().getColor(R.color.white));
			rel_flight_code.setVisibility(View.GONE);
		}

	/**
	 * Mode 4: the station is the fixed drop-off, preset into order_end by getLocation.
	 */
	@OnClick(R.id.send_train) void selectSendTrain(){
		tripType = 1;
		shuttle = 1;
		flag = 4;
		lin1.setVisibility(View.VISIBLE);
		lin2.setVisibility(View.VISIBLE);
		lin3.setVisibility(View.GONE);
		showSendTrainTab();
		clearText();
        clearPrice();
		getLocation();
	}

	private void showSendTrainTab(){
		send_train.setBackgroundResource(R.color.white);
		send_train.setTextColor(getResources().getColor(R.color.black));
		send_air.setBackgroundResource(R.color.nav_item_icon_tint_color);
		send_air.setTextColor(getResources().getColor(R.color.white));
		get_train.setBackgroundResource(R.color.nav_item_icon_tint_color);
		get_train.setTextColor(getResources().getColor(R.color.white));
		get_air.setBackgroundResource(R.color.nav_item_icon_tint_color);
		get_air.setTextColor(getResources().getColor(R.color.white));
		rel_flight_code.setVisibility(View.GONE);
	}

    /**
     * feeData keeps its old value, but onCostClick cannot fire until a new quote makes pro_cost
     * clickable.
     */
    private void clearPrice(){
        distance_text.setText("0");
        coupon.setText("0");
        pro_cost.setText("0");
        pro_cost.setClickable(false);
    }


	/**
	 * Only the place labels and locations are cleared. Time, passenger and flight number carry
	 * over when the mode changes.
	 */
	private void clearText(){
		order_start.setText("");
		order_end.setText("");
        start_loc = "";
        end_loc = "";
	}

	@OnClick(R.id.car_comfortable) void onComfortableClick(){
		setComfortable();
	}

	@OnClick(R.id.car_bussiness) void onBussinessClick(){
		setBussiness();
	}

	@OnClick(R.id.car_luxury) void onLuxuryClick(){
		setLuxury();
	}

	/**
	 * After car_tag changes, switchLocDone fetches a new quote for the new car type whenever both
	 * ends are set. setBussiness and setLuxury follow the same pattern.
	 */
	private void setComfortable(){
		car_tag = "舒适型";
		car_comfortable.setTextColor(getResources().getColor(R.color.white));
		car_comfortable.setBackgroundResource(R.color.car_tag_bg);
		car_comfortable.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.car_comfortable_pressed,0,0);
		car_bussiness.setTextColor(getResources().getColor(R.color.car_tag_bg));
		car_bussiness.setBackgroundResource(R.color.order_gray_bg);
		car_bussiness.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.car_bussiness,0,0);
		car_luxury.setTextColor(getResources().getColor(R.color.car_tag_bg));
		car_luxury.setBackgroundResource(R.color.order_gray_bg);
		car_luxury.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.car_luxury,0,0);
		switchLocDone();
	}

	private void setBussiness(){
		car_tag = "商务型";
		car_comfortable.setTextColor(getResources().getColor(R.color.car_tag_bg));
		car_comfortable.setBackgroundResource(R.color.order_gray_bg);
		car_comfortable.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.car_comfortable,0,0);
		car_bussiness.setTextColor(getResources().getColor(R.color.white));
		car_bussiness.setBackgroundResource(R.color.car_tag_bg);
		car_bussiness.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.car_bussiness_pressed,0,0);
		car_luxury.setTextColor(getResources().getColor(R.color.car_tag_bg));
		car_luxury.setBackgroundResource(R.color.order_gray_bg);
		car_luxury.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.car_luxury,0,0);
		switchLocDone();
	}

	private void setLuxury(){
		car_tag = "豪华型";
		car_comfortable.setTextColor(getResources().getColor(R.color.car_tag_bg));
		car_comfortable.setBackgroundResource(R.color.order_gray_bg);
		car_comfortable.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.car_comfortable,0,0);
		car_bussiness.setTextColor(getResources().getColor(R.color.car_tag_bg));
		car_bussiness.setBackgroundResource(R.color.order_gray_bg);
		car_bussiness.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.car_bussiness,0,0);
		car_luxury.setTextColor(getResources().getColor(R.color.white));
		car_luxury.setBackgroundResource(R.color.car_tag_bg);
		car_luxury.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.car_luxury_pressed,0,0);
		switchLocDone();

	}

	/**
	 * Modes 1 and 2 load airport lists, and modes 3 and 4 load station lists. city_pos values 0 to
	 * 4 each pick one city's pair of arrays. Any other value leaves destination and
	 * destination_loc as they were.
	 */
	private void getLocation(){

		if (flag == 1 || flag == 2){

			switch (city_pos){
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
		}else {
			switch (city_pos){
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
		// The name array and the location array are parallel by index, so entry 0 of both
		// describes the same place. Pick-up modes preset the start, and drop-off modes preset the
		// end.
		if (flag == 1 || flag == 3){
			order_start.setText(destination[0]);
			start_loc = destination_loc[0];
		}else {
			order_end.setText(destination[0]);
			end_loc = destination_loc[0];
		}

        // The positions are reset to 0 to match the preset at index 0, so the next list picker
        // opens at that entry.
        selectCityPos = 0;
        selectLocPos = 0;

	}

	/**
	 * The keyboard is hidden through the window tokens of name and tel, so these calls must come
	 * before those fields are set to null.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();
		imm.hideSoftInputFromWindow(name.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(tel.getWindowToken(), 0);
		rel_time = null;
		rel_start = null;
		rel_end = null;
		get_air = null;
		send_air = null;
		get_train = null;
		send_train = null;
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
		lin1 = null;
		lin2 = null;
		lin3 = null;
		notice_passage = null;
		lin_distance = null;
		lin_coupon = null;
		coupon = null;
		distance_text = null;
		pro_cost = null;

	}
}
