/*
 * Shows one ride order and follows it through its lifecycle by polling the order service,
 * redrawing an AMap map and switching between a booking panel and a driver/fee panel. onCreate
 * binds views, sets up the map, reads the order id and starting states from the intent, then calls
 * getData; onResume schedules mainRun, which repeats getData every 30 seconds. Each response goes
 * to refreshView, which compares status and orderStatus with the last values kept in fields and
 * runs either a one-off transition or a per-poll update. Cancellation, driver info and payment use
 * further posts.
 */
package com.norvoro.avis.specialcar.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.application.MyApplication;
import com.norvoro.avis.specialcar.http.HttpUtils;
import com.norvoro.avis.specialcar.response.BaseResponse;
import com.norvoro.avis.specialcar.response.DriverData;
import com.norvoro.avis.specialcar.response.FeeDetailData;
import com.norvoro.avis.specialcar.response.OrderDetailResponse;
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.norvoro.avis.specialcar.utils.LogUtil;
import com.norvoro.avis.specialcar.utils.ToastUtil;
import com.norvoro.avis.specialcar.utils.Util;
import com.norvoro.avis.specialcar.widget.DriveLine;
import com.norvoro.avis.specialcar.widget.TipsDialog;
import com.google.gson.Gson;
import com.ta.utdid2.android.utils.StringUtils;

import in.srain.cube.image.CubeImageView;

import java.security.NoSuchAlgorithmException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own route search listener, marker click listener, location source, location
 * listener, map-loaded listener and info window adapter, so every map and location callback lands
 * on this instance.
 */
public class OrderDetails extends BaseActivity implements
		RouteSearch.OnRouteSearchListener, AMap.OnMarkerClickListener, LocationSource,
		AMapLocationListener, AMap.OnMapLoadedListener, AMap.InfoWindowAdapter {
	private RouteSearch mRouteSearch;
	private DriveRouteResult mDriveRouteResult;
	/**
	 * mStartPoint and mEndPoint are set by doStart from the response. The marker methods draw
	 * nothing, and doRoute aborts, while either is still null.
	 */
	private LatLonPoint mStartPoint = null;
	private LatLonPoint mEndPoint = null;
	/**
	 * Driver position from the latest poll, written by getDriverLoc and drawn by setDriverMarker.
	 */
	private LatLonPoint mCarPoint = null;
	private LatLonPoint mMyPoint = null;
	private AMap aMap;
	private MapView mapView;
	/**
	 * The map's location callback. It is non-null only between activate and deactivate, and
	 * onLocationChanged forwards fixes only while it is set.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;

	/**
	 * Seconds counted by waitRun while the waiting panel is shown. It is reset to 0 each time the
	 * long-wait prompt appears.
	 */
	private int cost_second = 0;
	/**
	 * Created on the main thread during construction. It runs both waitRun and mainRun, and
	 * onDestroy removes both.
	 */
	Handler handler = new Handler();
	/**
	 * Shared by every screen launch; each path overwrites it before calling startActivity.
	 */
	Intent intent;

	/**
	 * These view fields are filled by the binder during ButterKnife.bind and nulled again in
	 * onDestroy. The _two views form the second driver panel, shown once charging starts.
	 */
	@Bind(R.id.tel)
	ImageView tel;
	@Bind(R.id.car_card)
	TextView car_card;
	@Bind(R.id.driver_name)
	TextView driver_name;
	@Bind(R.id.car_inf)
	TextView car_inf;
	@Bind(R.id.rating_bar)
	RatingBar rating_bar;
	@Bind(R.id.score)
	TextView score;

	@Bind(R.id.tel_two)
	ImageView tel_two;
	@Bind(R.id.start_data)
	TextView start_data;
	@Bind(R.id.state_text)
	TextView state_text;
	@Bind(R.id.start)
	TextView start;
	@Bind(R.id.end)
	TextView end;
	@Bind(R.id.order_state)
	TextView order_state;
	@Bind(R.id.car_card_two)
	TextView car_card_two;
	@Bind(R.id.driver_name_two)
	TextView driver_name_two;
	@Bind(R.id.car_inf_two)
	TextView car_inf_two;
	@Bind(R.id.rating_bar_two)
	RatingBar rating_bar_two;
	@Bind(R.id.score_two)
	TextView score_two;
	@Bind(R.id.img_head)
	CubeImageView img_head;
	@Bind(R.id.img_head_two)
	CubeImageView img_head_two;

	@Bind(R.id.lin_top)
	LinearLayout lin_top;
	@Bind(R.id.cost_distance)
	TextView cost_distance;
	@Bind(R.id.cost_time)
	TextView cost_time;
	@Bind(R.id.now_time)
	TextView now_time;
	@Bind(R.id.now_distance)
	TextView now_distance;
	@Bind(R.id.total_cost)
	TextView total_cost;
	@Bind(R.id.wait_second)
	TextView wait_second;

	@Bind(R.id.lin_driver_inf)
	LinearLayout lin_driver_inf;
	@Bind(R.id.rel_main)
	RelativeLayout rel_main;
	@Bind(R.id.rel_waiting)
	RelativeLayout rel_waiting;
	@Bind(R.id.rel_main_two)
	RelativeLayout rel_main_two;
	@Bind(R.id.lin_fee)
	LinearLayout lin_fee;

	/**
	 * Latest parsed poll result. It is null until the first successful getData, and every refresh
	 * method reads it.
	 */
	OrderDetailResponse orderDetailResponse;
	/**
	 * Filled by either driver info request. doCount reuses it instead of fetching again when it is
	 * already set.
	 */
	DriverData driver;
	/**
	 * Refreshed by counting and passed as is to the fee detail screen, so it is null before the
	 * first charging poll.
	 */
	FeeDetailData feeData;
	String orderId = "";
	/**
	 * Set from the driver record by both driver init methods and dialled by callDriver.
	 */
	String driverPhone;
	boolean hasPhone = false;
	/**
	 * status and orderStatus hold the last server values seen and decide in refreshView whether a
	 * transition runs. get_status and get_orderStatus keep the raw intent extras.
	 */
	int status;
	int orderStatus;
	int get_orderStatus;
	int get_status;
	/**
	 * Gates the long-wait prompt in waitRun.
	 */
	boolean hasTip = true;
	/**
	 * Title for the start marker, shown through getInfoContents. It is replaced with the
	 * remaining-time text once the order is booked.
	 */
	String orderInf_text = "开始";

	/**
	 * The order of these steps matters. The binder needs the layout from setContentView,
	 * mapView.onCreate must run before initView asks it for the map, and initView reads orderId
	 * from the intent before getData posts it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_order_detail);
		ButterKnife.bind(this);

		initTitle("订单详情", "取消预约");
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		initView();
		getData();
	}

	/**
	 * Does nothing unless DEBUG is set. It then opens Recharge or Pay depending on isMaster,
	 * skipping the status checks in refreshView.
	 */
	@OnClick(R.id.title_text)
	void dotest() {
		if (DEBUG) {
			if (isMaster) {
				intent = new Intent(getApplicationContext(), Recharge.class);
				intent.putExtra("orderId", orderId);
				startActivity(intent);
			} else {
				intent = new Intent(getApplicationContext(), Pay.class);
				intent.putExtra("orderId", orderId);
				startActivity(intent);
			}

		}
	}

	/**
	 * Fetches the map only on the first call, then wires up the route search and reads the intent
	 * extras.
	 */
	private void initView() {
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
		mRouteSearch = new RouteSearch(this);
		mRouteSearch.setRouteSearchListener(this);
		aMap.setOnMarkerClickListener(this);

		orderId = getIntent().getStringExtra("orderId");
		get_status = getIntent().getIntExtra("status", 0);
		get_orderStatus = getIntent().getIntExtra("orderStatus", 0);
		// Subtracting one makes the stored values differ from the extras, so when the server
		// reports that same value, the first refresh takes the transition branch. For example, a
		// status extra of 4 stores 3; the server's 4 differs, and case 4 runs doServer.
		status = get_status - 1;
		orderStatus = get_orderStatus - 1;
		if (get_orderStatus == 3) {
		}
		// A missing or zero status extra gives 0 here, which starts the one-second waiting
		// counter. Later transitions remove waitRun.
		if (get_status <= 0) {
			handler.postDelayed(waitRun, 1000);
		}

		// The title bar back area returns RESULT_OK with sign 1 rather than just closing.
		rel_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				result();
			}
		});

	}

	/**
	 * Registers this activity for map callbacks and enables the location layer, which makes the
	 * map call activate with its listener.
	 */
	private void setUpMap() {
		aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
		aMap.setOnMarkerClickListener(this); // 设置点击marker事件监听器
		aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMyLocationType(1);
	}

	/**
	 * Status 7 asks for confirmation and then cancels directly through cancleTrip. Status 4 shows
	 * a warning dialog before opening CancleTrip. Any other status opens CancleTrip with no
	 * prompt. CancleTrip is always started with request code 1, which onActivityResult handles.
	 */
	@Override
	protected void RightClick() {
		super.RightClick();

		if (status == 7) {
			showTipDiolag("确定要放弃订单？", new TipsDialog.OnBtnClickListener() {
				@Override
				public void onBtnClicked() {
					cancleTrip();
				}
			});
		} else if (status == 4) {
			showTipDiolag("司机正在途中，取消将产生违约金", new TipsDialog.OnBtnClickListener() {
				@Override
				public void onBtnClicked() {

					intent = new Intent(getApplicationContext(),
							CancleTrip.class);
					intent.putExtra("orderId", orderId);
					startActivityForResult(intent, 1);
				}
			});
		} else {
			intent = new Intent(getApplicationContext(), CancleTrip.class);
			intent.putExtra("orderId", orderId);
			startActivityForResult(intent, 1);
		}

	}

	/**
	 * Only request code 1 with a non-null result intent closes this screen. A CancleTrip that
	 * returns no data leaves the order view open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data == null) {
			return;
		}

		switch (requestCode) {
		case 1:
			finish();
			break;
		default:
			break;

		}

	};

	/**
	 * Posts a cancellation with an empty remark. Result 1 finishes the screen, TOKEN_INVALID
	 * toasts and calls quit, and any other result shows the server message.
	 */
	private void cancleTrip() {
		JSONObject data = new JSONObject();
		try {
			data.putOpt("remark", "");
			data.putOpt("orderId", orderId);
			data.putOpt("custId", custId);
			data.putOpt("isCust", true);
			data.putOpt("token", token);
			HttpUtils.doPost("1200014", this, data, new MyCallback() {

				@Override
				public void onResponse(BaseResponse response) {
					LogUtil.i("response" + response.result + response.msg
							+ new Gson().toJson(response.obj));
					if (response.result == 1) {
						finish();
					} else if (response.result == LocalContext.TOKEN_INVALID) {
						ToastUtil
								.showToast(getApplicationContext(),
										getString(R.string.request_token_invalid));
						quit();
					} else {
						ToastUtil.showToast(getApplicationContext(),
								response.msg);
					}
				}

				@Override
				public void onError(Call call, Exception e) {
					ToastUtil.showToast(getApplicationContext(),
							getString(R.string.request_error));
					call.cancel();
					if (DEBUG) {
						e.printStackTrace();
					}
				}

			});

		} catch (NoSuchAlgorithmException e) {
			// doPost declares NoSuchAlgorithmException. It and JSONException are only printed, so
			// if the request cannot be built nothing is sent and no message is shown.
			if (DEBUG) {
				e.printStackTrace();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * On result 1, the generic obj is written back to JSON and parsed as OrderDetailResponse, then
	 * refreshView runs. Other results apart from TOKEN_INVALID, and all network errors, are
	 * dropped without a message, so a failed poll leaves the screen unchanged until mainRun fires
	 * again.
	 */
	private void getData() {
		JSONObject data = new JSONObject();
		try {
			data.putOpt("orderId", orderId);
			data.putOpt("isCust", true);
			data.putOpt("token", sharedPreferences_user.getString(
					LocalContext.LOGIN_TOKEN, ""));
			HttpUtils.doPost("1200013", this, data, new MyCallback() {

				@Override
				public void onResponse(BaseResponse response) {
					LogUtil.i("response" + response.result + response.msg
							+ new Gson().toJson(response.obj));
					if (response.result == 1) {
						String res_json = new Gson().toJson(response.obj);
						orderDetailResponse = new Gson().fromJson(res_json,
								OrderDetailResponse.class);
						refreshView();
					} else if (response.result == LocalContext.TOKEN_INVALID) {
						ToastUtil
								.showToast(getApplicationContext(),
										getString(R.string.request_token_invalid));
						quit();
					}
				}

				@Override
				public void onError(Call call, Exception e) {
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
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Runs two independent passes, the first on status and the second on orderStatus. Each pass
	 * either handles an unchanged value on every poll or runs a one-off transition when the value
	 * changed. Both passes run even after an earlier branch has called finish.
	 */
	private void refreshView() {
		// For an unchanged status, 0 refreshes the start marker title with the remaining time and
		// recentres on the start, while 6 keeps redirecting to Recharge.
		if (status == orderDetailResponse.getStatus()) {
			// mStartPoint was set by doServer when the status first became 0.
			if (status == 0) {
				orderInf_text = "距离出发实际还剩余"
						+ orderDetailResponse.getRemainPlanSpend();
				setstartMarker();
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						Util.convertToLatLng(mStartPoint),
						18));
			}
			if (status == 6) {
				intent = new Intent(getApplicationContext(), Recharge.class);
				intent.putExtra("orderId", orderId);
				startActivity(intent);
				finish();
			}

		} else {
			// Stored before the switch so that the next poll with the same value takes the
			// unchanged branch.
			status = orderDetailResponse.getStatus();
			// Statuses 1, 2 and 3 close the screen, with a toast for 2 and 3. Statuses 0 and 4
			// show the booked layout, 5 picks a payment path, and 7 shows the waiting layout with
			// the route.
			switch (orderDetailResponse.getStatus()) {
			case 0:
				// 已预约
				doServer();
				break;
			case 1:
				finish();
				break;
			case 2:
				ToastUtil.showToast(getApplicationContext(), "司机取消订单");
				finish();
				break;
			case 3:
				ToastUtil.showToast(getApplicationContext(), "强制关闭订单");
				finish();
				break;
			case 4:
				// 去接驾
				doServer();
				break;
			case 5:
				// 待支付
				String ent = orderDetailResponse.getEnt();
				// A non-empty ent requests payment data and moves to Recharge on success. An empty
				// one goes straight to Pay.
				if (!StringUtils.isEmpty(ent)) {
					getPayData();
				} else {
					intent = new Intent(getApplicationContext(), Pay.class);
					intent.putExtra("orderId", orderId);
					startActivity(intent);
					finish();
				}

				break;
			case 6:
				intent = new Intent(getApplicationContext(), Recharge.class);
				intent.putExtra("orderId", orderId);
				startActivity(intent);
				finish();
				break;
			case 7:
				state_text.setText("等待");
				// Hides the back area while waiting; doServer and doDriver make it visible again.
				rel_back.setVisibility(View.GONE);
				rel_waiting.setVisibility(View.VISIBLE);
				doStart();
				setfromandtoMarker();
				break;
			default:
				break;
			}
		}

		// For an unchanged orderStatus, 1 or 2 redraws the driver position on each poll and 3
		// updates the running fee.
		if (orderStatus == orderDetailResponse.getOrderStatus()) {
			if (orderStatus == 1
					|| orderStatus == 2) {
				getDriverLoc();
			} else if (orderStatus == 3) {
				counting();
			}
		} else {
			orderStatus = orderDetailResponse.getOrderStatus();
			switch (orderDetailResponse.getOrderStatus()) {
			// Values -1 and 0 only stop the waiting counter.
			case -1:
			case 0:
				handler.removeCallbacks(waitRun);
				break;
			case 1:
				// 司机已出发
				doDriver();
				break;
			case 2:
				// 到达上车点
				stopDriverLoc();
				break;
			case 3:
				// 计费中
				aMap.clear();
				setfromandtoMarker();
				changeLocPic();
				aMap.getUiSettings().setMyLocationButtonEnabled(true);
				doCount();
				counting();
				break;
			default:
				break;
			}
		}
	}

	// 订单预约
	private void doStart() {
		// The (int) cast applies before the division, so a plan value of 1530 shows as 25. The
		// distance goes through Util.meterToKm.
		cost_time.setText((int) orderDetailResponse.getPlanSpend() / 60 + "");
		cost_distance.setText(Util.meterToKm(orderDetailResponse
				.getPlanDistance()));
		start.setText(orderDetailResponse.getFrom());
		end.setText(orderDetailResponse.getTo());
		start_data.setText(orderDetailResponse.getOrderStartDay());
		// LatLonPoint takes latitude first. These points feed the markers and doRoute.
		mStartPoint = new LatLonPoint(orderDetailResponse.getFromLatitude(),
				orderDetailResponse.getFromLongitude());
		mEndPoint = new LatLonPoint(orderDetailResponse.getToLatitude(),
				orderDetailResponse.getToLongitude());
		doRoute();
	}

	/**
	 * Sets the remaining-time title before doStart, so the markers drawn afterwards carry it. It
	 * then shows the booked titles and the cancel label, hides the waiting panel, stops the
	 * counter and requests driver info.
	 */
	private void doServer() {
		orderInf_text = "距离出发实际还剩余"
				+ orderDetailResponse.getRemainPlanSpend();
		doStart();
		setstartMarker();
		start.setText(orderDetailResponse.getFrom());
		end.setText(orderDetailResponse.getTo());
		handler.removeCallbacks(waitRun);
		start_data.setText(orderDetailResponse.getOrderStartDay());
		state_text.setText(orderDetailResponse.getOrderStartMinute());
		rel_back.setVisibility(View.VISIBLE);
		order_state.setText("订单预约成功");
		title_text.setText("预约成功");
		text_right.setText("取消行程");
		rel_waiting.setVisibility(View.GONE);

		getDriverInf();
	}

	// 司机已出发
	private void doDriver() {

		// Like doServer, but it redraws neither route nor markers. The map is next redrawn by
		// getDriverLoc on the following poll that still reports orderStatus 1.
		start.setText(orderDetailResponse.getFrom());
		end.setText(orderDetailResponse.getTo());

		handler.removeCallbacks(waitRun);
		order_state.setText("司机已出发");
		title_text.setText("司机已出发");
		start_data.setText(orderDetailResponse.getOrderStartDay());
		state_text.setText(orderDetailResponse.getOrderStartMinute());
		rel_back.setVisibility(View.VISIBLE);
		text_right.setText("取消行程");
		rel_waiting.setVisibility(View.GONE);
		getDriverInf();
	}

	// 司机实时位置
	private void getDriverLoc() {
		// Rebuilds the map on each poll: it clears everything, including any route line, adds the
		// start and end markers, then places the driver marker and centres on it at zoom 18.
		aMap.clear();
		setfromandtoMarker();
		mCarPoint = new LatLonPoint(orderDetailResponse.getLatitude(),
				orderDetailResponse.getLongitude());
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
				Util.convertToLatLng(mCarPoint), 18));
		if (orderDetailResponse != null) {
			setDriverMarker();
		}
	}

	/**
	 * Uses the same loc_me icon that changeLocPic sets for the user's own location.
	 */
	private void setDriverMarker() {
		aMap.addMarker(new MarkerOptions()
				.position(Util.convertToLatLng(mCarPoint)).icon(
						BitmapDescriptorFactory
								.fromResource(R.drawable.loc_me)));
	}

	/**
	 * Stops the counter, redraws the route and markers through doStart, and reloads driver info.
	 */
	private void stopDriverLoc() {
		handler.removeCallbacks(waitRun);
		rel_waiting.setVisibility(View.GONE);
		order_state.setText("司机已到达");
		title_text.setText("司机到达");
		aMap.clear();
		doStart();
		setfromandtoMarker();
		getDriverInf();
	}

	/**
	 * Centres on and marks the last successful fix from onLocationChanged. Without one, only the
	 * start and end markers are drawn.
	 */
	private void addNowMarket() {
		aMap.clear();
		setfromandtoMarker();
		if (nowLocation != null) {
			mMyPoint = new LatLonPoint(nowLocation.getLatitude(),
					nowLocation.getLongitude());
			LogUtil.i("latlon=" + mMyPoint.toString());
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					Util.convertToLatLng(mMyPoint), 18));
			aMap.addMarker(new MarkerOptions()
					.position(Util.convertToLatLng(mMyPoint)).icon(
							BitmapDescriptorFactory
									.fromResource(R.drawable.loc_me)));
		}
	}

	/**
	 * Replaces the default location dot with the loc_me icon.
	 */
	private void changeLocPic() {
		aMap.setMyLocationType(1);
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.loc_me));
		aMap.setMyLocationStyle(myLocationStyle);
	}

	/**
	 * Hides the right button, the booking panel and the top bar, and shows the fee panel and the
	 * second driver panel. Driver info is fetched only if no earlier request has filled driver.
	 */
	private void doCount() {
		handler.removeCallbacks(waitRun);
		title_text.setText("为您服务中");
		rel_right.setVisibility(View.GONE);
		rel_main.setVisibility(View.GONE);
		lin_top.setVisibility(View.GONE);
		if (driver == null) {
			getDriverInfTwo();
		} else {
			initDriverInfTwo();
		}
		lin_fee.setVisibility(View.VISIBLE);
		rel_main_two.setVisibility(View.VISIBLE);

	}

	/**
	 * Leaves the fee views as they were when the response carries no fee data.
	 */
	private void counting() {
		if (orderDetailResponse != null) {
			// 更新已记费用
			feeData = orderDetailResponse.getFeeData();
			if (feeData != null) {
				String mile = Util.meterToKm(orderDetailResponse.getFeeData()
						.getUseEstimateDistance());
				// Uses the same integer division by 60 as doStart, so 125 shows as 2. The total
				// goes through Util.keep2point.
				String time = orderDetailResponse.getFeeData()
						.getUseEstimateDate() / 60 + "";
				now_time.setText(time);
				now_distance.setText(mile);
				total_cost.setText(Util.keep2point(orderDetailResponse
						.getFeeData().getUseEstimateMoney()));
			}
		}
	}

	/**
	 * Fills the first driver panel and makes it visible on result 1. Apart from TOKEN_INVALID,
	 * failures are silent.
	 */
	private void getDriverInf() {
		JSONObject data = new JSONObject();
		try {
			data.putOpt("orderId", orderId);
			data.putOpt("isCust", true);
			data.putOpt("token", sharedPreferences_user.getString(
					LocalContext.LOGIN_TOKEN, ""));
			HttpUtils.doPost("1200003", this, data, new MyCallback() {

				@Override
				public void onResponse(BaseResponse response) {
					LogUtil.i("response" + response.result + response.msg
							+ new Gson().toJson(response.obj));
					if (response.result == 1) {
						String res_json = new Gson().toJson(response.obj);
						driver = new Gson().fromJson(res_json,
								DriverData.class);
						initDriverInf();
						lin_driver_inf.setVisibility(View.VISIBLE);
					} else if (response.result == LocalContext.TOKEN_INVALID) {
						ToastUtil
								.showToast(getApplicationContext(),
										getString(R.string.request_token_invalid));
						quit();
					}
				}

				@Override
				public void onError(Call call, Exception e) {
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
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Sends the same request as getDriverInf but fills the second panel. Unlike getDriverInf, it
	 * toasts other server messages and network errors.
	 */
	private void getDriverInfTwo() {
		JSONObject data = new JSONObject();
		try {
			data.putOpt("orderId", orderId);
			data.putOpt("isCust", true);
			data.putOpt("token", sharedPreferences_user.getString(
					LocalContext.LOGIN_TOKEN, ""));
			HttpUtils.doPost("1200003", this, data, new MyCallback() {

				@Override
				public void onResponse(BaseResponse response) {
					LogUtil.i("response" + response.result + response.msg
							+ new Gson().toJson(response.obj));
					if (response.result == 1) {
						String res_json = new Gson().toJson(response.obj);
						driver = new Gson().fromJson(res_json,
								DriverData.class);
						initDriverInfTwo();
					} else if (response.result == LocalContext.TOKEN_INVALID) {
						ToastUtil
								.showToast(getApplicationContext(),
										getString(R.string.request_token_invalid));
						quit();
					} else {
						ToastUtil.showToast(getApplicationContext(),
								response.msg);
					}
				}

				@Override
				public void onError(Call call, Exception e) {
					ToastUtil.showToast(getApplicationContext(),
							getString(R.string.request_error));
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
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Sets the phone icon and avatar and stores the number for callDriver. The car line is built
	 * as tag, brand and series separated by spaces, and the star value is cast to float for the
	 * rating bar.
	 */
	private void initDriverInf() {
		tel.setBackgroundResource(R.drawable.img_tel);
		img_head.loadImage(MyApplication.imageLoader_round_driver,
				driver.getAvatar());
		hasPhone = true;
		driverPhone = driver.getMobile();

		car_card.setText(driver.getCarNo());
		car_inf.setText(driver.getTag() + " " + driver.getBrand()
				+ " " + driver.getSeriesName());
		driver_name.setText(driver.getName());
		float star = (float) driver.getDriverStar();
		rating_bar.setRating(star);
	}

	/**
	 * Second-panel version of initDriverInf. It also overwrites driverPhone but leaves hasPhone
	 * and the phone icon background untouched.
	 */
	private void initDriverInfTwo() {
		img_head_two.loadImage(MyApplication.imageLoader_round_driver,
				driver.getAvatar());
		driverPhone = driver.getMobile();

		car_card_two.setText(driver.getCarNo());
		car_inf_two.setText(driver.getTag() + " " + driver.getBrand()
				+ " " + driver.getSeriesName());
		driver_name_two.setText(driver.getName());
		float star = (float) driver.getDriverStar();
		rating_bar_two.setRating(star);
	}

	/**
	 * Adds the start and end markers without keeping references, so only aMap.clear removes them.
	 * It draws nothing while either point is null.
	 */
	private void setfromandtoMarker() {
		if (mStartPoint != null && mEndPoint != null) {
			aMap.addMarker(new MarkerOptions()
					.position(Util.convertToLatLng(mStartPoint))
					.title(orderInf_text)
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.line_start)));
			aMap.addMarker(new MarkerOptions()
					.position(Util.convertToLatLng(mEndPoint))
					.title("终点")
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.line_end)));
		}
	}

	/**
	 * Only setstartMarker assigns these, always as a pair, so checking startMarker alone also
	 * covers endMarker.
	 */
	private Marker startMarker, endMarker;

	/**
	 * Same as setfromandtoMarker, but it also opens the start marker's info window so its title is
	 * visible. The pair it added before is removed first, so each poll leaves one pair.
	 */
	private void setstartMarker() {
		if (mStartPoint != null && mEndPoint != null) {
			if (startMarker != null) {
				startMarker.remove();
				endMarker.remove();
			}
			startMarker = aMap.addMarker(new MarkerOptions()
					.position(Util.convertToLatLng(mStartPoint))
					.title(orderInf_text)
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.line_start)));
			startMarker.showInfoWindow();
			endMarker = aMap.addMarker(new MarkerOptions()
					.position(Util.convertToLatLng(mEndPoint))
					.title("终点")
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.line_end)));
		}
	}

	/**
	 * Aborts with a toast when a point is missing. Otherwise the search runs asynchronously, and
	 * its answer arrives in onDriveRouteSearched.
	 */
	private void doRoute() {
		if (mStartPoint == null) {
			ToastUtil.showToast(this, "起点坐标获取失败");
			return;
		}
		if (mEndPoint == null) {
			ToastUtil.showToast(this, "终点坐标获取失败");
			return;
		}
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null,
				"");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
		// Removes every overlay before the search starts, so the markers that callers add while it
		// is pending stay beside the path it draws.
		aMap.clear();// 清理地图上的所有覆盖物
		mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
	}

	@Override
	public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

	}

	/**
	 * Draws only the first returned path through DriveLine, with node icons hidden, and centres on
	 * the route start at zoom 18. A missing or empty path list shows no_result.
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		// Any code but success is handed to showerror.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					mDriveRouteResult = result;
					final DrivePath drivePath = mDriveRouteResult.getPaths()
							.get(0);
					DriveLine drivingRouteOverlay = new DriveLine(
							this, aMap, drivePath,
							mDriveRouteResult.getStartPos(),
							mDriveRouteResult.getTargetPos());
					drivingRouteOverlay.removeFromMap();
					drivingRouteOverlay.setNodeIconVisibility(false);
					drivingRouteOverlay.addToMap();
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
							Util.convertToLatLng(mDriveRouteResult
									.getStartPos()), 18));

				} else {
					ToastUtil.showToast(this, R.string.no_result);
				}

			} else {
				ToastUtil.showToast(this, R.string.no_result);
			}
		} else {
			ToastUtil.showerror(this.getApplicationContext(), rCode);
		}

	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {

	}

	/**
	 * Only orderId is passed, so this works even before driver info has loaded.
	 */
	@OnClick(R.id.img_head)
	void openDriverDetail() {
		intent = new Intent(getApplicationContext(), DriverDetail.class);
		intent.putExtra("orderId", orderId);
		startActivity(intent);
	}

	@OnClick(R.id.img_head_two)
	void openDriverDetailTwo() {
		openDriverDetail();
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in, without placing the call. While
	 * driverPhone is unset, a toast is shown instead.
	 */
	@OnClick(R.id.tel)
	void callDriver() {
		if (!Util.isNull(driverPhone)) {
			Uri telUri = Uri.parse("tel:" + driverPhone);
			Intent dialIntent = new Intent(Intent.ACTION_DIAL, telUri);
			startActivity(dialIntent);
		} else {
			ToastUtil.showToast(this, "司机未留下联系方式");
		}

	}

	@OnClick(R.id.tel_two)
	void callDriverTwo() {
		callDriver();
	}

	/**
	 * feeData goes in as an extra, so FeeDetailData must be a type putExtra accepts. carTag is
	 * null until driver info has loaded.
	 */
	@OnClick(R.id.lin_fee)
	void openFeeDetail() {
		intent = new Intent(getApplicationContext(), RunningCostDetail.class);
		intent.putExtra("fee_two", feeData);
		intent.putExtra("carTag", driver == null ? null : driver.getTag());
		startActivity(intent);
	}

	/**
	 * Shows a progress dialog that both callbacks dismiss, and sends a fixed payType of 1. On
	 * result 1 it moves to Recharge and finishes; otherwise it toasts.
	 */
	private void getPayData() {
		showProgressDialog();
		JSONObject data = new JSONObject();
		try {

			data.putOpt("payType", 1);
			data.putOpt("orderId", orderId);
			data.putOpt("custId", custId);
			data.putOpt("isCust", true);
			data.putOpt("token", sharedPreferences_user.getString(
					LocalContext.LOGIN_TOKEN, ""));

			HttpUtils.doPost("1200027", this, data, new MyCallback() {

				@Override
				public void onResponse(BaseResponse response) {
					dissmissProgressDialog();
					LogUtil.i("response" + response.result + response.msg
							+ new Gson().toJson(response.obj));
					if (response.result == 1) {
						intent = new Intent(getApplicationContext(),
								Recharge.class);
						intent.putExtra("orderId", orderId);
						startActivity(intent);
						finish();
					} else if (response.result == LocalContext.TOKEN_INVALID) {
						ToastUtil
								.showToast(getApplicationContext(),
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
					if (DEBUG) {
						e.printStackTrace();
					}
				}

			});

		} catch (NoSuchAlgorithmException e) {
			if (DEBUG) {
				e.printStackTrace();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Starts polling 10 seconds after each resume. mainRun then reschedules itself every 30
	 * seconds.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		handler.postDelayed(mainRun, 10 * 1000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * Removes both runnables and stops location updates before clearing the view fields, so a late
	 * waitRun tick cannot reach the nulled wait_second.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		if (null != mlocationClient) {
			mlocationClient.onDestroy();
		}
		handler.removeCallbacks(waitRun);
		handler.removeCallbacks(mainRun);
		deactivate();

		wait_second = null;
		rel_waiting = null;
		lin_driver_inf = null;
		img_head = null;
		tel = null;
		car_card = null;
		driver_name = null;
		car_inf = null;
		rating_bar = null;
		score = null;
		rel_main_two = null;
		img_head_two = null;
		tel_two = null;
		car_card_two = null;
		driver_name_two = null;
		car_inf_two = null;
		rating_bar_two = null;
		score_two = null;
		rel_main = null;
		start_data = null;
		state_text = null;
		start = null;
		end = null;
		order_state = null;
		lin_top = null;
		cost_time = null;
		cost_distance = null;
		lin_fee = null;
		now_time = null;
		now_distance = null;
		total_cost = null;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * Reposts itself before the check, so counting continues while the prompt is open. At 120 with
	 * hasTip set, it resets the count to 0 and asks whether to cancel. The next tick sets hasTip
	 * back to true, so the prompt returns every 120 ticks.
	 */
	Runnable waitRun = new Runnable() {
		@Override
		public void run() {
			cost_second++;
			wait_second.setText(cost_second + "秒");
			handler.postDelayed(this, 1000);
			if (cost_second >= 2 * 60 && hasTip) {
				hasTip = false;
				cost_second = 0;
				showTipDiolag("等待时间较长，是否放弃订单？", new TipsDialog.OnBtnClickListener() {
					@Override
					public void onBtnClicked() {
						cancleTrip();
					}
				});
			} else {
				hasTip = true;
			}
		}
	};
	/**
	 * Only starts the request; refreshView runs later, when getData's answer arrives.
	 */
	Runnable mainRun = new Runnable() {
		@Override
		public void run() {
			getData();
			handler.postDelayed(this, 30 * 1000);
		}
	};

	LatLng city = LocalContext.SHANGHAI;

	/**
	 * Returning null keeps the map's default window frame and makes it ask getInfoContents for the
	 * body.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		// item_map must contain TextViews with the ids title and snippet, which render fills.
		View infoContent = getLayoutInflater().inflate(R.layout.item_map, null);
		render(marker, infoContent);
		return infoContent;
	}

	/**
	 * A null title or snippet becomes empty text. The markers added in this class set only titles.
	 */
	public void render(Marker marker, View view) {
		String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		if (title != null) {
			SpannableString titleText = new SpannableString(title);
			titleUi.setText(titleText);

		} else {
			titleUi.setText("");
		}
		String snippet = marker.getSnippet();
		TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
		if (snippet != null) {
			SpannableString snippetText = new SpannableString(snippet);
			snippetUi.setText(snippetText);
		} else {
			snippetUi.setText("");
		}
	}

	/**
	 * Returning false lets the map apply its default click handling, such as showing the info
	 * window.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	/**
	 * Last successful fix. It is null until the first one arrives and is read by addNowMarket.
	 */
	AMapLocation nowLocation;

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Fixes that arrive after deactivate has cleared mListener are ignored.
		if (mListener != null && amapLocation != null) {
			// Only a successful fix updates the map dot and nowLocation. Failed fixes are just logged.
			if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
				nowLocation = amapLocation;
				LogUtil.i("amapLocation" + amapLocation.getLatitude()
						+ amapLocation.getLongitude());
			} else {
				String errText = "定位失败," + amapLocation.getErrorCode() + ": "
						+ amapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
			}
		}
	}

	/**
	 * Creates and starts a high-accuracy client only when none exists. A call made while a client
	 * is running only replaces the listener.
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mlocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();
		}
	}

	/**
	 * Stops and destroys the client and drops the reference, so a later activate starts a fresh
	 * one.
	 */
	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

	@Override
	public void onMapLoaded() {

	}

	/**
	 * Returns RESULT_OK with sign 1 to the caller, then closes the screen.
	 */
	private void result() {
		Intent mIntent = new Intent();
		mIntent.putExtra("sign", 1);
		setResult(RESULT_OK, mIntent);
		finish();

	}

	/**
	 * A back key down sends the same result as the back area before the default key handling
	 * continues.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			result();
		}
		return super.onKeyDown(keyCode, event);
	}
}
