/*
 * Lets the customer choose one of three preset complaint reasons about a driver and submit it for
 * an order with request "1200010". The remark field holds the chosen reason text: initView sets it
 * to the first reason, and each row tap replaces it and moves the marker image to that row.
 * driverId and orderId come from the launching intent, and a successful submit closes the screen.
 */
package com.norvoro.avis.specialcar.ui;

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

import java.security.NoSuchAlgorithmException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplainDriver extends BaseActivity{

	@Bind(R.id.rel_one)RelativeLayout rel_one;
	@Bind(R.id.rel_two)RelativeLayout rel_two;
	@Bind(R.id.rel_three)RelativeLayout rel_three;
	@Bind(R.id.button)Button button;
	@Bind(R.id.img1)ImageView img1;
	@Bind(R.id.img2)ImageView img2;
	@Bind(R.id.img3)ImageView img3;

	/**
	 * Starts as the que_one text in initView, so submitting before any tap sends the first reason.
	 */
	String remark;
	String driverId;
	String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_complain);
		ButterKnife.bind(this);

		initTitle("投诉");
		initView();
	}

	private void initView(){
		remark = getResources().getString(R.string.que_one);
		// A missing extra gives null here; JSONObject.putOpt skips null values, so that key is
		// left out of the request.
		driverId = getIntent().getStringExtra("driverId");
		orderId = getIntent().getStringExtra("orderId");
	}

	@OnClick(R.id.rel_one)void selectReasonOne(){
		remark = getResources().getString(R.string.que_one);
		img1.setBackgroundResource(R.drawable.icon_notice);
		// Resource 0 removes the background, so after any tap only the chosen row's image shows
		// the marker.
		img2.setBackgroundResource(0);
		img3.setBackgroundResource(0);
	}

	@OnClick(R.id.rel_two)void selectReasonTwo(){
		remark = getResources().getString(R.string.que_two);
		img2.setBackgroundResource(R.drawable.icon_notice);
		img1.setBackgroundResource(0);
		img3.setBackgroundResource(0);
	}

	@OnClick(R.id.rel_three)void selectReasonThree(){
		remark = getResources().getString(R.string.que_three);
		img3.setBackgroundResource(R.drawable.icon_notice);
		img2.setBackgroundResource(0);
		img1.setBackgroundResource(0);
	}

	/**
	 * Each tap sends a fresh request with whatever remark is currently selected.
	 */
	@OnClick(R.id.button)void doComplain(){
		getData();
	}



	private void getData(){
		JSONObject data = new JSONObject();
		try {
			// Sends the reason text together with the driver, order and customer ids, and the
			// token from user preferences.
			data.putOpt("remark",remark);
			data.putOpt("driverId",driverId);
			data.putOpt("orderId",orderId);
			data.putOpt("custId",custId);
			data.putOpt("isCust",true);
			data.putOpt("token",sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN,""));
			HttpUtils.doPost("1200010", this, data, new MyCallback() {
				@Override
				public void onResponse(BaseResponse response) {

					LogUtil.i("response" + response.result + response.msg + new Gson().toJson(response.obj));
					if (response.result == 1) {
						// Success closes the screen without setting a result for the caller.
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
	protected void onDestroy() {
		super.onDestroy();
		// The empty layout replaces the screen, and then all seven bound views are released.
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
