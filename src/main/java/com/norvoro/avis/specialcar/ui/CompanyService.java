/*
 * Menu screen whose three rows open CompanyReserve, CompanyOrders and CompanyUsers.
 */
package com.norvoro.avis.specialcar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;

public class CompanyService extends BaseActivity {
	@Bind(R.id.rel_reserve) RelativeLayout rel_reserve;
	@Bind(R.id.rel_order) RelativeLayout rel_order;
	@Bind(R.id.rel_user) RelativeLayout rel_user;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_company_service);
		// Binding must follow setContentView because the views are looked up in the inflated
		// layout. It also attaches the @OnClick handlers below.
		ButterKnife.bind(this);
		initTitle("企业服务");
	}
	@OnClick(R.id.rel_reserve)
	void goReserve(){
		// This screen is not finished, so leaving the opened screen returns here.
		intent=new Intent(this,CompanyReserve.class);
		startActivity(intent);
	}
	@OnClick(R.id.rel_order)
	void goOrders(){
		intent=new Intent(this,CompanyOrders.class);
		startActivity(intent);
	}
	@OnClick(R.id.rel_user)
	void goUsers(){
		intent=new Intent(this,CompanyUsers.class);
		startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		setContentView(R.layout.empty_view);
		rel_reserve=null;
		rel_order=null;
		rel_user=null;
	}
}
