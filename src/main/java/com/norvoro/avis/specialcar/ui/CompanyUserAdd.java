/*
 * Form for adding a user to the logged-in enterprise. The name and phone can be typed or filled in
 * from DirectoryActivity. doContact launches the picker for a result under request code CONTACT,
 * and onActivityResult copies the returned name and number into the fields. The title bar's right
 * button calls getData, which posts the trimmed field text with the enterprise id, creator and
 * token, and on success the screen finishes with RESULT_OK.
 */
package com.norvoro.avis.specialcar.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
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
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.norvoro.avis.specialcar.utils.LogUtil;
import com.norvoro.avis.specialcar.utils.ToastUtil;
import com.norvoro.avis.specialcar.utils.Util;
import com.google.gson.Gson;

import java.security.NoSuchAlgorithmException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyUserAdd extends BaseActivity {
	@Bind(R.id.contacts) TextView contacts;
	@Bind(R.id.name) EditText name;
	@Bind(R.id.tel) TextView tel;
	Intent intent;
	String phoneNumber;
	String phoneName;
	/**
	 * Request code passed with the permission request, used to match a permission-result callback.
	 */
	private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
	/**
	 * Request code for the contact picker; onActivityResult checks for it.
	 */
	static final int CONTACT = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_company_add);
		initTitle("添加企业用户","完成");
		ButterKnife.bind(this);
	} 
	@Override
	protected void RightClick() {
		super.RightClick();
		getData();
	}
	@OnClick(R.id.contacts) void doContact(){
		// Below Android 6.0, permissions are granted at install time, so the picker opens
		// directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int hasPermission = checkSelfPermission(Manifest.permission.WRITE_CONTACTS);
			if ( hasPermission != PackageManager.PERMISSION_GRANTED){
				// When the permission is missing, this tap only asks for it; the picker opens on a
				// later tap once the permission is already granted.
				requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS},REQUEST_CODE_ASK_PERMISSIONS);
			}else{
				intent=new Intent(this,DirectoryActivity.class);
				startActivityForResult(intent,CONTACT);
			}
		}else{
			intent=new Intent(this,DirectoryActivity.class);
			startActivityForResult(intent,CONTACT); 
		} 


	} 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If the picker closes without returning an intent, the fields stay as they were.
		if (data==null) {
			return;
		} 
		switch (requestCode) {
		case CONTACT:
			phoneNumber=data.getStringExtra("phoneNumber");
			phoneName=data.getStringExtra("name");
			// Returns only when both values are empty according to Util.isNull. If just one is
			// present, both fields are still overwritten, so the field for the missing value is
			// blanked.
			if (Util.isNull(phoneName)&&Util.isNull(phoneNumber)) {
				return;
			}
			name.setText(phoneName);
			tel.setText(phoneNumber); 
			break;

		default:
			break;
		}
	}
	private void getData(){
		// There are no local checks, so an empty name or number is sent as an empty string.
		phoneName=name.getText().toString().trim();
		phoneNumber=tel.getText().toString().trim();
		JSONObject data = new JSONObject();
		try {
			data.putOpt("mobile", phoneNumber);
			data.putOpt("custName",phoneName);
			data.putOpt("entId", sharedPreferences_user.getString(LocalContext.LOGIN_ENT, ""));
			// custId is not declared here; it comes from BaseActivity.
			data.putOpt("creater",custId);
			data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));
			HttpUtils.doPost("1200021", this, data,new MyCallback() {
				@Override
				public void onResponse(BaseResponse response) {
					LogUtil.i("response" + response.result + response.msg + new Gson().toJson(response.obj));
					if (response.result == 1) {
						// A non-null intent, so CompanyUsers reloads its list.
						setResult(RESULT_OK, new Intent());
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
					// On a network error the form stays open with the typed values kept.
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
	protected void onPause() {
		super.onPause(); 
		// Hides the soft keyboard when leaving, so it does not stay open over the next screen.
		imm.hideSoftInputFromWindow(contacts.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(name.getWindowToken(), 0);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		setContentView(R.layout.empty_view);
		contacts=null;
		name=null;
		tel=null;
	}
}
