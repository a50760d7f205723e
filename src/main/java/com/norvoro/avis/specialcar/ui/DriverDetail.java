/*
 * Shows the driver and car tied to one order together with that order's ratings, and lets the user
 * dial the driver. initView reads orderId from the launching intent, attaches an empty adapter to
 * the list and calls getData only when orderId is set. getData posts the order, customer and token
 * to the server. On success it parses the reply into driverDetail and its rating list, fills the
 * adapter and calls refreshView, which fills the header views and stores driverPhone for
 * callDriver. Until that reply arrives, driverPhone is null and a tap on tel only shows a toast.
 */
package com.norvoro.avis.specialcar.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.adapter.DriverDetailAdapter;
import com.norvoro.avis.specialcar.application.MyApplication;
import com.norvoro.avis.specialcar.http.HttpUtils;
import com.norvoro.avis.specialcar.response.BaseResponse;
import com.norvoro.avis.specialcar.response.DriverDetailResponse;
import com.norvoro.avis.specialcar.response.DriverListData;
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.norvoro.avis.specialcar.utils.LogUtil;
import com.norvoro.avis.specialcar.utils.ToastUtil;
import com.norvoro.avis.specialcar.utils.Util;
import com.google.gson.Gson;

import in.srain.cube.image.CubeImageView;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverDetail extends BaseActivity {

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
	RatingBar rating_bar;
	@Bind(R.id.score)
	TextView score;
	@Bind(R.id.rel_no_result)
	RelativeLayout rel_no_result;
	@Bind(R.id.list)
	ListView list;

	String orderId;

	List<DriverListData> datas;

	DriverDetailAdapter adapter;

	DriverDetailResponse driverDetail;

	String driverPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_driver_detail);
		// Binding must come before initView, which sets the adapter on the bound list.
		ButterKnife.bind(this);
		initTitle("评价详情");
		initView();
	}

	private void initView() {
		orderId = getIntent().getStringExtra("orderId");
		adapter = new DriverDetailAdapter(this,
				new ArrayList<DriverListData>());
		list.setAdapter(adapter);
		// Without an orderId no request is sent, so the screen keeps its empty list and blank
		// header.
		if (!Util.isNull(orderId))
			getData();
	}

	@OnClick(R.id.tel)
	void callDriver() {
		if (!Util.isNull(driverPhone)) {
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			Uri telUri = Uri.parse("tel:" + driverPhone);
			Intent dialIntent = new Intent(Intent.ACTION_DIAL, telUri);
			startActivity(dialIntent);
		} else {
			ToastUtil.showToast(getApplicationContext(), "司机未留下联系方式");
		}
	}

	/**
	 * 获取订单评价信息
	 */
	private void getData() {
		JSONObject data = new JSONObject();
		try {
			data.putOpt("orderId", orderId);
			data.putOpt("custId", custId);
			data.putOpt("isCust", true);
			data.putOpt("token",
					sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));
			HttpUtils.doPost("1200011", this, data, new MyCallback() {
				@Override
				public void onResponse(BaseResponse response) {
					// Clearing first means each reply, whatever its result, replaces what the list
					// showed before.
					adapter.clear();
					LogUtil.i("response" + response.result + response.msg
							+ new Gson().toJson(response.obj));
					if (response.result == 1) {
						// response.obj is a generic object, so it is written back to JSON and read
						// again as a DriverDetailResponse to get typed fields.
						String res_json = new Gson().toJson(response.obj);
						driverDetail = new Gson().fromJson(res_json,
								DriverDetailResponse.class);
						datas = driverDetail.getAaData();
						// An empty rating list shows the no-result panel; any rating at all hides
						// it.
						if (datas.size() == 0) {
							rel_no_result.setVisibility(View.VISIBLE);
						} else {
							rel_no_result.setVisibility(View.GONE);
						}
						adapter.addData(datas);
						refreshView();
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
					adapter.clear();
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

	/**
	 * Reads from driverDetail, so it must run only after a successful reply has set it.
	 */
	private void refreshView() {
		img_head.loadImage(MyApplication.imageLoader_round_driver,
				driverDetail.getAvatar());
		driverPhone = driverDetail.getMobile();
		car_card.setText(driverDetail.getCarNo());
		car_inf.setText(driverDetail.getTag() + " " + driverDetail.getBrand()
				+ " " + driverDetail.getSeriesName());
		driver_name.setText(driverDetail.getName());
		// The star value is shown both on the bar and as text, so a value of 4.5 reads as 4.5分.
		float star = (float) driverDetail.getDriverStar();
		rating_bar.setRating(star);
		score.setVisibility(View.VISIBLE);
		score.setText(star + "分");
		// The header with the car series image is inflated without a parent and added to the list
		// each time this method runs.
		View view = LayoutInflater.from(this).inflate(R.layout.header_driver,
				null);
		CubeImageView img_car = (CubeImageView) view.findViewById(R.id.img_car);
		img_car.loadImage(MyApplication.imageLoader,
				driverDetail.getCarSeriesImage());
		list.addHeaderView(view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Swaps in an empty layout and drops the references this activity holds to its views,
		// adapter and data.
		setContentView(R.layout.empty_view);
		img_head = null;
		tel = null;
		car_card = null;
		driver_name = null;
		car_inf = null;
		rating_bar = null;
		score = null;
		adapter = null;
		datas = null;
		list = null;
	}

}
