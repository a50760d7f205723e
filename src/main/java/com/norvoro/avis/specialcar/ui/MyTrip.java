/*
 * Shows the signed-in customer's trips in a pull-to-refresh list and lets the user open a trip or
 * start a new booking. getListData posts the stored customer id and token to the server. Its
 * callback replaces the adapter's contents and shows or hides the empty-state layout. The same
 * request runs from two places: every onResume, and each pull-down gesture through the PtrHandler.
 * Tapping a row reads that row's status and starts the screen that matches it. The empty-state
 * "go" button opens Reserve and closes this screen.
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
import com.norvoro.avis.specialcar.utils.ContextUtils;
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

public class MyTrip extends BaseActivity {

    ListView load_more_small_image_list_view;
    LoadMoreListViewContainer load_more_list_view_container;
    PtrFrameLayout mPtrFrameLayout;
    MyTripAdapter adapter;
    List<MyTripDetail> datas;
    Intent intent;
    TextView go;
    RelativeLayout no_result;
    /**
     * Values copied from the most recently tapped row; they are only read inside the item click
     * handler that sets them.
     */
    int order_status = 0;
    int status = 0;
    String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_refresh_listview);
        initTitle("我的行程");
        initView();
    }

    private void initView() {
        load_more_list_view_container = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        load_more_small_image_list_view = (ListView) findViewById(R.id.load_more_small_image_list_view);
        go = (TextView) findViewById(R.id.go);
        no_result = (RelativeLayout) findViewById(R.id.no_result);
        // The adapter starts with an empty list and is filled later by getListData; the third
        // argument is passed through unchanged.
        adapter = new MyTripAdapter(this, new ArrayList<MyTripDetail>(),1);
        load_more_small_image_list_view.setAdapter(adapter);
        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        // Keeps the refresh header visible for at least 1000 ms, even when the server answers
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the list view instead of the content argument, so a pull only starts a
                // refresh when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, load_more_small_image_list_view, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Runs the same request as onResume; both callbacks call refreshComplete, so the
                // header closes whether the request succeeds or fails.
                getListData();
            }
        });

        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(MyTrip.this, Reserve.class);
                intent.putExtra("flag", Reserve.FLIGHT);
                startActivity(intent);
                // Finishing here means pressing back from Reserve does not return to this list.
                finish();
            }
        });
        load_more_small_image_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The three values are taken from the adapter's item at the tapped position, so
                // they match what the adapter currently holds.
                order_status = adapter.getDataAt(position).getOrderStatus();
                status = adapter.getDataAt(position).getStatus();
                orderId = adapter.getDataAt(position).getOrderId();
                // Status 0 or 4 opens OrderDetails with the id, status and order status. Status 5
                // opens Pay and status 6 opens Recharge, each with only the id. Any other status
                // does nothing.
                switch (status) {
                    case 0:
                    case 4:
                        intent = new Intent(MyTrip.this, OrderDetails.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("status", status);
                        intent.putExtra("orderStatus", order_status);
                        startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(MyTrip.this, Pay.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(MyTrip.this, Recharge.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                        break;
                }
            }
        });
        ContextUtils.listAnim(getApplicationContext(),load_more_small_image_list_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the list reflect changes made in screens opened from it,
        // for example after returning from Pay.
        getListData();
    }

    private void getListData() {
        JSONObject data = new JSONObject();
        try {
            // Missing stored values fall back to an empty string, and the request is still sent
            // with them.
            data.putOpt("custId", sharedPreferences_user.getString(LocalContext.LOGIN_CUSTID, ""));
            data.putOpt("type", 1);
            data.putOpt("isCust", true);
            data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));
            // doPost can throw NoSuchAlgorithmException, which is caught below along with JSON
            // errors; in either case no request callback runs.
            HttpUtils.doPost("1200012", MyTrip.this, data, new BaseActivity.MyCallback() {
                @Override
                public void onResponse(BaseResponse response) {
                    mPtrFrameLayout.refreshComplete();
                    // The list is cleared before the result is checked, so a failed or rejected
                    // request leaves an empty list rather than stale rows.
                    adapter.clear();
                    LogUtil.i("response" + response.result + response.msg + new Gson().toJson(response.obj));
                    if (response.result == 1) {
                        // The untyped obj is serialized back to JSON and parsed again, which turns
                        // the generic object into a typed MyTripList.
                        String res_json = new Gson().toJson(response.obj);
                        MyTripList myTripList = new Gson().fromJson(res_json, MyTripList.class);
                        datas = myTripList.getAaData();
                        // For example, zero trips shows the empty-state layout, while three trips
                        // hide it and add three rows. On non-success results the layout's
                        // visibility is left as it was.
                        if (datas.size() == 0) {
                            no_result.setVisibility(View.VISIBLE);
                        } else {
                            no_result.setVisibility(View.GONE);
                        }
                        adapter.addData(datas);
                    } else if (response.result == LocalContext.TOKEN_INVALID) {
                        ToastUtil.showToast(getApplicationContext(), getString(R.string.request_token_invalid));
                        // An invalid token shows a message and then calls quit() from the base
                        // activity.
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
                    // Cancels the failed call before the optional stack trace is printed.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Swapping in an empty layout and nulling the view fields releases this screen's views
        // once it is destroyed.
        setContentView(R.layout.empty_view);
        mPtrFrameLayout = null;
        load_more_list_view_container = null;
        load_more_small_image_list_view = null;
        adapter = null;
        datas = null;
        go = null;
        no_result = null;
    }

}
