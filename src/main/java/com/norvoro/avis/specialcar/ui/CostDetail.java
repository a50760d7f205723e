/*
 * Shows a fare breakdown in one of two modes, chosen by the int extra "flag". Mode 0 reads a
 * FeeData under "fee" and fills every row. Mode 1 reads a FeeDetailData under "fee_two", fills the
 * same rows and hides lin1, text1, text4 and the discount row. Both modes pass the distance
 * through Util.meterToKm and show the time divided by 60. Tapping count_detail opens HelpActivity
 * with type 1.
 */
package com.norvoro.avis.specialcar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.response.FeeData;
import com.norvoro.avis.specialcar.response.FeeDetailData;
import com.norvoro.avis.specialcar.utils.Util;

public class CostDetail extends BaseActivity{

	@Bind(R.id.lin_detail)LinearLayout lin_detail;
	@Bind(R.id.start_fee)TextView start_fee;
	@Bind(R.id.distance)TextView distance;
	@Bind(R.id.distance_fee)TextView distance_fee;
	@Bind(R.id.time)TextView time;
	@Bind(R.id.time_fee)TextView time_fee;
	@Bind(R.id.long_distance_fee)TextView long_distance_fee;
	@Bind(R.id.night_fee)TextView night_fee;
	@Bind(R.id.over_time_fee)TextView over_time_fee;
	@Bind(R.id.discount_fee)TextView discount_fee;//优惠券
	@Bind(R.id.count_detail)TextView count_detail;//计算细则
	@Bind(R.id.cost_total)TextView cost_total;//总费用

	@Bind(R.id.lin1)View lin1;
	@Bind(R.id.text1)TextView text1;
	@Bind(R.id.text4)TextView text4;
	@Bind(R.id.rel_discount)RelativeLayout rel_discount;

	Intent intent;
	FeeData feeData;
	FeeDetailData feeDetailData;

	/**
	 * Values other than 0 or 1 fill no view, so the layout keeps its default texts.
	 */
	int flag = 0;//0：结算价格 1：暂时费用

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_cost_detail);
		ButterKnife.bind(this);

		initTitle("计价详情");
		initView();
	}

	@OnClick(R.id.count_detail) void goPriceRule(){
		intent = new Intent(CostDetail.this, HelpActivity.class);
		intent.putExtra("title","计价规则");
		intent.putExtra("type",1);
		startActivity(intent);
	}

	private void initView(){
		// A missing extra reads as 0, so the FeeData path is used by default.
		flag = getIntent().getIntExtra("flag",0);
		if(flag == 0){
			initData();
		}else if(flag ==1){
			initData2();
		}
	}

	private void initData(){
		// The caller must put a FeeData under "fee"; every line below dereferences it.
		feeData = (FeeData) getIntent().getSerializableExtra("fee");
		lin_detail.setVisibility(View.VISIBLE);
		// Appending "" turns the value into text; a bare int would pick the resource-id overload
		// of setText.
		start_fee.setText(feeData.getStartMileFee()+"");
		distance.setText(Util.meterToKm(feeData.getPlanDistance()));
		distance_fee.setText(feeData.getMilesFee()+"");
		// The cast happens before the division, so the time shows in whole units of 60, rounded
		// down: 150 becomes 2 and 59 becomes 0.
		time.setText((int)feeData.getPlanDate()/60+"");
		time_fee.setText(feeData.getTimesFee()+"");
		long_distance_fee.setText(feeData.getFarMilesFee()+"");
		night_fee.setText(feeData.getNightFee()+"");
		over_time_fee.setText(feeData.getOverTimesFee()+"");
		// The "- " prefix presents the coupon amount as a deduction from the total.
		discount_fee.setText("- "+feeData.getCoupon());
		cost_total.setText(feeData.getTotal()+"");
	}


	private void initData2(){
		feeDetailData = (FeeDetailData) getIntent().getSerializableExtra("fee_two");
		lin_detail.setVisibility(View.VISIBLE);
		// This path hides the rows with no counterpart in FeeDetailData, including the discount
		// row, although discount_fee is still filled below.
		lin1.setVisibility(View.GONE);
		text1.setVisibility(View.GONE);
		text4.setVisibility(View.GONE);
		rel_discount.setVisibility(View.GONE);
		start_fee.setText(feeDetailData.getStartMilesFee()+"");
		distance.setText(Util.meterToKm(feeDetailData.getUseEstimateDistance()));
		distance_fee.setText(feeDetailData.getMilesFee()+"");
		// The same integer division by 60 as in initData, applied to the estimated time.
		time.setText((int)feeDetailData.getUseEstimateDate()/60+"");
		time_fee.setText(feeDetailData.getTimeFee()+"");
		long_distance_fee.setText(feeDetailData.getDistanceFee()+"");
		night_fee.setText(feeDetailData.getNightFee()+"");
		over_time_fee.setText(feeDetailData.getOvertimeFee()+"");
		discount_fee.setText("- "+feeDetailData.getCouponDiscount());
		cost_total.setText(feeDetailData.getUseEstimateMoney()+"");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The empty layout replaces the screen, and then all sixteen bound views are released.
		setContentView(R.layout.empty_view);
		lin_detail = null;
		start_fee = null;
		distance = null;
		distance_fee = null;
		time = null;
		time_fee = null;
		long_distance_fee = null;
		night_fee = null;
		over_time_fee = null;
		discount_fee = null;
		count_detail = null;
		cost_total = null;

		lin1 = null;
		text1= null;
		text4 = null;
		rel_discount = null;
	}
}
