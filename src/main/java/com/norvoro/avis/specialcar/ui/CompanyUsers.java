/*
 * Shows the users authorised under the logged-in enterprise in a list, loads them with request
 * "1200020" and deletes one with request "1200022". onCreate binds the views and sets a title with
 * a right-hand action; initView installs an empty adapter and starts the first load. The
 * right-hand action opens CompanyUserAdd for request code 1, and a returned non-null intent
 * triggers a reload. Both requests send custId and the saved token, then branch the same way:
 * result 1 is success, TOKEN_INVALID shows a toast and quits, and anything else toasts the server
 * message. The datas field is shared by both paths: the loader fills it, and the delete path reads
 * from it by row position.
 */
package com.norvoro.avis.specialcar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.adapter.CompanyUserAdapter;
import com.norvoro.avis.specialcar.http.HttpUtils;
import com.norvoro.avis.specialcar.response.BaseResponse;
import com.norvoro.avis.specialcar.response.CompanyUserData;
import com.norvoro.avis.specialcar.response.CompanyUserList;
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.norvoro.avis.specialcar.utils.LogUtil;
import com.norvoro.avis.specialcar.utils.ToastUtil;
import com.google.gson.Gson;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyUsers extends BaseActivity {

	/**
	 * Set by ButterKnife.bind in onCreate and nulled in onDestroy.
	 */
	@Bind(R.id.list) ListView list;

	CompanyUserAdapter adapter;
	/**
	 * Assigned only when getData gets result 1, and replaced on each successful reload, so
	 * positions from the adapter refer into the latest loaded list.
	 */
	List<CompanyUserData> datas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_listview);
		// Must follow setContentView so that R.id.list exists in the inflated layout; initView
		// dereferences list straight away.
		ButterKnife.bind(this);

		initTitle("企业授权用户","添加");
		initView();

	}

	private void initView() {

		// The adapter starts with no rows; getData fills it when its callback arrives.
		adapter = new CompanyUserAdapter(this, new ArrayList<>());
		list.setAdapter(adapter);
		// The adapter reports a row position through this listener, and that position selects the
		// user to delete from datas.
		adapter.setLayoutListener(new CompanyUserAdapter.LayoutListener() {
			@Override
			public void doSelected(int position) {

				delectData(position);
			}
		});

		getData();
	}

	Intent intent;
	@Override
	protected void RightClick() {
		super.RightClick();
		intent =new Intent(CompanyUsers.this, CompanyUserAdd.class);
		// Request code 1 is the only case onActivityResult handles.
		startActivityForResult(intent,1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A reload happens only if CompanyUserAdd returned an intent; finishing with no data
		// leaves the current rows in place.
		if(data != null){
			switch (requestCode){
				case 1:
					getData();
					break;
			}
		}
	}


	private void getData(){
		JSONObject data = new JSONObject();
		try {
			// entId and token come from user preferences and default to an empty string when
			// nothing is saved.
			data.putOpt("custId",custId);
			data.putOpt("entId",sharedPreferences_user.getString(LocalContext.LOGIN_ENT,""));
			data.putOpt("isCust",true);
			data.putOpt("token",sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN,""));
			HttpUtils.doPost("1200020", this, data, new MyCallback() {
				@Override
				public void onResponse(BaseResponse response) {
					// The list is cleared before any branch, so a refused or token-invalid
					// response leaves it empty.
					adapter.clear();

					LogUtil.i("response" + response.result + response.msg + new Gson().toJson(response.obj));
					if (response.result == 1) {
						// response.obj is serialised back to JSON and parsed again so Gson can map
						// it onto CompanyUserList.
						String res_json = new Gson().toJson(response.obj);
						CompanyUserList userList = new Gson().fromJson(res_json,CompanyUserList.class);
						datas = userList.getAaData();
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
					adapter.clear();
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

	private void delectData(int position){
		JSONObject data = new JSONObject();
		try {
			// The deleted user's id comes from the row, and creater is the current customer's own
			// custId.
			data.putOpt("custId",datas.get(position).getCustId());
			data.putOpt("creater",custId);
			data.putOpt("isCust",true);
			data.putOpt("token",sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN,""));
			HttpUtils.doPost("1200022", this, data, new MyCallback() {
				@Override
				public void onResponse(BaseResponse response) {
					LogUtil.i("response" + response.result + response.msg + new Gson().toJson(response.obj));
					if (response.result == 1) {
						// Only a deletion clears the list; getData repopulates it. A refused one
						// keeps the rows shown.
						adapter.clear();
						getData();
					} else if (response.result == LocalContext.TOKEN_INVALID) {
						ToastUtil.showToast(getApplicationContext(), getString(R.string.request_token_invalid));
						quit();
					} else {
						ToastUtil.showToast(getApplicationContext(), response.msg);
					}
				}

				@Override
				public void onError(Call call, Exception e) {
					// A network failure clears the list, unlike a refused deletion.
					adapter.clear();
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
		// The empty layout replaces the screen and the list reference is dropped.
		setContentView(R.layout.empty_view);
		list = null;
	}
}
