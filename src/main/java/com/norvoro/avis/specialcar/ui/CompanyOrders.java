/*
 * Shows the logged-in customer's enterprise orders in a pull-to-refresh list and sends a tapped
 * order to a screen chosen by its status. getListData posts the customer id, a type of 2 and the
 * stored token, then replaces the adapter's rows with the ones returned. It runs on every onResume
 * and on each pull-down. initView must run after setContentView because it looks up views in that
 * layout, and it wires up the refresh handler, the reserve button and the row taps.
 */
package com.norvoro.avis.specialcar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.adapter.MyTripAdapter;
import com.norvoro.avis.specialcar.http.HttpUtils;
import com.norvoro.avis.specialcar.response.BaseResponse;
import com.norvoro.avis.specialcar.response.MyTripDetail;
import com.norvoro.avis.specialcar.response.MyTripList;
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.norvoro.avis.specialcar.utils.LogUtil;
import com.norvoro.avis.specialcar.utils.ToastUtil;
import com.google.gson.Gson;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyOrders extends BaseActivity {
	PtrFrameLayout mPtrFrameLayout;
	LoadMoreListViewContainer load_more_list_view_container;
	ListView load_more_small_image_list_view;
	MyTripAdapter adapter;
	TextView go;
	RelativeLayout no_result;
	/**
	 * One Intent field is reused by every row tap and is overwritten each time.
	 */
	Intent intent;
	List<MyTripDetail> datas;
	/**
	 * These three fields hold the values of the last tapped row and are overwritten on each tap
	 * before the switch reads them.
	 */
	int order_status=0;
	int status=0;
	String orderId="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_refresh_listview);
		initTitle("企业订单");
		initView();
		
	}
	private void initView() {
		load_more_list_view_container = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
		load_more_small_image_list_view = (ListView) findViewById(R.id.load_more_small_image_list_view);
		// The adapter starts with an empty list, and rows arrive only through getListData.
		adapter=new MyTripAdapter(this,new ArrayList<MyTripDetail>(),2);
		go=(TextView)findViewById(R.id.go);
		no_result=(RelativeLayout)findViewById(R.id.no_result);
		load_more_small_image_list_view.setAdapter(adapter);
		mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
		mPtrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull-down starts a refresh only when the ListView is scrolled to its top; the
				// check uses the ListView, not the content view passed in.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, load_more_small_image_list_view, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				getListData();
			}
		});
		go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens CompanyReserve and finishes this screen, so pressing back there does not
				// return to this list.
				Intent intent=new Intent(CompanyOrders.this,CompanyReserve.class);
				startActivity(intent);
				finish();
			}
		});
		
		load_more_small_image_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				order_status=adapter.getDataAt(position).getOrderStatus();
				status=adapter.getDataAt(position).getStatus();
				orderId=adapter.getDataAt(position).getOrderId();
				// Status 0 or 4 opens OrderDetails with the id, status and orderStatus. Status 5
				// opens Pay and status 6 opens Recharge, each with only the id. Any other status
				// ignores the tap.
				switch (status) {
				case 0:
				case 4:
					intent = new Intent(getApplicationContext(),OrderDetails.class);
					intent.putExtra("orderId",orderId);
					intent.putExtra("status",status);
					intent.putExtra("orderStatus",order_status);
					startActivity(intent); 
					break;
				case 5:
					intent = new Intent(getApplicationContext(), com.norvoro.avis.specialcar.ui.Pay.class);
					intent.putExtra("orderId",orderId); 
					startActivity(intent);
					break;
				case 6:
					intent = new Intent(getApplicationContext(),Recharge.class);
					intent.putExtra("orderId", orderId); 
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		});
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Because onResume also follows onCreate, this one call covers both the first load and
		// reloads after returning from the detail, pay or recharge screens.
		getListData();
	}
	private void getListData() {
		JSONObject data = new JSONObject();
		try {
			// A missing login value is sent as an empty string rather than left out, because
			// putOpt skips only null values.
			data.putOpt("custId", sharedPreferences_user.getString(LocalContext.LOGIN_CUSTID, ""));
			data.putOpt("type", 2);
			data.putOpt("isCust",true);
			data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));
			HttpUtils.doPost("1200012", this, data,new MyCallback() {
				@Override
				public void onResponse(BaseResponse response) {
					// Both the success path and the error path close the pull header and clear the
					// list first. So old rows disappear whatever the outcome, and a failed or
					// rejected request leaves the list empty.
					mPtrFrameLayout.refreshComplete();
					adapter.clear();
					LogUtil.i("response" + response.result + response.msg + new Gson().toJson(response.obj));
					if (response.result == 1) {
						// response.obj is turned back into JSON and parsed as MyTripList, which
						// converts the untyped object into typed trip rows.
						String res_json = new Gson().toJson(response.obj);
						MyTripList myTripList = new Gson().fromJson(res_json, MyTripList.class);
						datas=myTripList.getAaData();
						// The empty-result view is shown only when a successful reply has zero
						// rows. On other results and on errors its visibility is left as it was.
						if (datas.size()==0) {
							no_result.setVisibility(View.VISIBLE);
						}else{
							no_result.setVisibility(View.GONE);
						}

						adapter.addData(datas);
					} else if (response.result == LocalContext.TOKEN_INVALID) {
						ToastUtil.showToast(getApplicationContext(), getString(R.string.request_token_invalid));
						quit();
					} else {
						ToastUtil.showToast(getApplicationContext(), response.msg);
					}
				}

				@Override
				public void onError(Call call, Exception e) {
					mPtrFrameLayout.refreshComplete();
					adapter.clear();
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
		// Swaps in an empty layout and drops the views, adapter and data so that the destroyed
		// activity no longer holds them.
		setContentView(R.layout.empty_view);
		mPtrFrameLayout=null;
		load_more_list_view_container=null;
		load_more_small_image_list_view=null;
		adapter=null;
		go=null;
		no_result=null;
		datas=null;
	}
}
