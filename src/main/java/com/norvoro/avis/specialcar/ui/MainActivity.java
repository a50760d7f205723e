/*
 * Home screen: shows the map and the user's city, starts a high-accuracy location client, fetches
 * the ad banners and sends each entry button to its screen. onCreate wires the views and
 * listeners, then starts locating and calls getAds. Each good fix is saved to the settings as
 * city, address and coordinates, then shown as a label and a map marker. The lifecycle methods
 * pass onResume, onPause, onSaveInstanceState and onDestroy on to the MapView, and onDestroy also
 * stops and releases the location client. The city is chosen in CityList, and the choice comes
 * back through onActivityResult.
 */
package com.norvoro.avis.specialcar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseMapActivity;
import com.norvoro.avis.specialcar.adapter.GalleryAdapter;
import com.norvoro.avis.specialcar.http.HttpUtils;
import com.norvoro.avis.specialcar.jpush.PushSetting;
import com.norvoro.avis.specialcar.response.AdResponse;
import com.norvoro.avis.specialcar.response.AdResult;
import com.norvoro.avis.specialcar.response.BaseResponse;
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.norvoro.avis.specialcar.utils.ToastUtil;
import com.google.gson.Gson;

import java.security.NoSuchAlgorithmException;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen after login: the map with the location fix (written to the LOC* settings), the city,
 * the ad banners and the entries to every other screen.
 */
public class MainActivity extends BaseMapActivity implements View.OnClickListener, AMapLocationListener {
    /**
     * Request code for CityList, matched in onActivityResult.
     */
    static final int CITY = 1;
    MapView mapView;
    AMap aMap;
    AMapLocationClient locationClient;
    TextView main_city, main_loc;
    Gallery main_banner;
    GalleryAdapter galleryAdapter;
    /**
     * Filled by getAds and read by the banner click listener; the banner only has rows to tap once
     * getAds has set the adapter.
     */
    List<AdResult> ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_main);
        initTitle("专车", 1);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must get onCreate with the saved state before getMap is called; the
        // lifecycle methods below keep passing calls on to it.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        main_city = (TextView) findViewById(R.id.main_city);
        main_loc = (TextView) findViewById(R.id.main_loc);
        main_banner = (Gallery) findViewById(R.id.main_banner);
        // Shows the city saved at login, or an empty string if none was saved, until the user
        // picks another in CityList.
        main_city.setText(sharedPreferences_user.getString(LocalContext.LOGIN_CITYNAME, ""));
        // Each id here is sent to onClick; any id without its own case there, main_more included,
        // opens More.
        int[] entries = {R.id.main_city, R.id.get_air, R.id.send_air, R.id.get_train, R.id.send_train, R.id.main_trip,
                R.id.main_wallet, R.id.main_address, R.id.main_company, R.id.main_person, R.id.main_message,
                R.id.main_more};
        for (int id : entries) {
            findViewById(id).setOnClickListener(this);
        }
        // The company entry is made visible only when login stored a non-empty LOGIN_ENT value.
        if (!TextUtils.isEmpty(sharedPreferences_user.getString(LocalContext.LOGIN_ENT, ""))) {
            findViewById(R.id.main_company).setVisibility(View.VISIBLE);
        }
        // Push tagging uses the city id saved at login, or an empty string if none was saved.
        PushSetting.setTag(this, sharedPreferences_user.getString(LocalContext.LOGIN_CITYID, ""));
        galleryAdapter = new GalleryAdapter(this);
        main_banner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, AdWeb.class);
                // position % ads.size() wraps the gallery position into the list: position 5 with
                // 3 ads opens ads[2].
                intent.putExtra("adResult", ads.get(position % ads.size()));
                startActivity(intent);
            }
        });
        // Built on the application context and released in onDestroy.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);
        locationClient.setLocationOption(new AMapLocationClientOption()
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy));
        locationClient.startLocation();
        // The ad request runs alongside locating; neither waits for the other.
        getAds();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A failed fix shows the SDK's error text and leaves the stored location and the map
        // unchanged.
        if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            ToastUtil.showToast(this, location.getErrorInfo());
            return;
        }
        // Joining with "" turns each double into its decimal text.
        String lng = location.getLongitude() + "";
        String lat = location.getLatitude() + "";
        // LOCLngLat puts longitude first, then latitude: 121.47 and 31.23 give "121.47,31.23".
        // apply() writes in the background.
        sharedPreferences_setting.edit()
                .putString(LocalContext.LOCCITY, location.getCity())
                .putString(LocalContext.LOCADDRESS, location.getAddress())
                .putString(LocalContext.LOCLngLat, lng + "," + lat)
                .putString(LocalContext.LOCLng, lng)
                .putString(LocalContext.LOCLat, lat)
                .apply();
        main_loc.setText(location.getAddress());
        LatLng me = new LatLng(location.getLatitude(), location.getLongitude());
        aMap.addMarker(new MarkerOptions().position(me).icon(BitmapDescriptorFactory.fromResource(R.drawable.loc_me)));
        // The camera jumps to the fix at zoom level 16 without animating.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(me, 16));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.main_city:
                // Returns early so the shared startActivity at the end is skipped; the picked city
                // comes back through onActivityResult.
                startActivityForResult(new Intent(this, CityList.class), CITY);
                return;
            case R.id.get_air:
            case R.id.send_air:
            case R.id.get_train:
            case R.id.send_train:
                // flag 1 airport pick-up, 2 airport drop-off, 3 station pick-up, 4 station drop-off
                intent = new Intent(this, Reserve.class);
                // The nested conditional maps get_air to FLIGHT, send_air to DESTINATION_UP,
                // get_train to DESTINATION_DOWN and the rest, which here is only send_train, to
                // SELECT_AIR.
                int id = v.getId();
                intent.putExtra("flag", id == R.id.get_air ? Reserve.FLIGHT : id == R.id.send_air
                        ? Reserve.DESTINATION_UP : id == R.id.get_train ? Reserve.DESTINATION_DOWN
                        : Reserve.SELECT_AIR);
                break;
            case R.id.main_trip:
                intent = new Intent(this, MyTrip.class);
                break;
            case R.id.main_wallet:
                intent = new Intent(this, MyWallet.class);
                break;
            case R.id.main_address:
                intent = new Intent(this, CommonAddress.class);
                break;
            case R.id.main_company:
                intent = new Intent(this, CompanyService.class);
                break;
            case R.id.main_person:
                intent = new Intent(this, UserDetail.class);
                break;
            case R.id.main_message:
                intent = new Intent(this, MessageCenter.class);
                break;
            default:
                intent = new Intent(this, More.class);
                break;
        }
        // Every case except main_city reaches this line with intent set.
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as an intent came back; its "position" extra indexes
        // R.array.city and defaults to the first entry.
        if (requestCode == CITY && data != null) {
            main_city.setText(getResources().getStringArray(R.array.city)[data.getIntExtra("position", 0)]);
        }
    }

    private void getAds() {
        try {
            // custId and token are read from the login settings and sent as empty strings when
            // none were saved.
            data.putOpt("custId", sharedPreferences_user.getString(LocalContext.LOGIN_CUSTID, ""));
            data.putOpt("isCust", true);
            data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));
            HttpUtils.doPost("1200002", this, data, new MyCallback() {
                @Override
                public void onResponse(BaseResponse response) {
                    if (response.result == 1) {
                        // obj is written back to JSON and read as AdResponse; its aaData becomes
                        // ads.
                        ads = new Gson().fromJson(new Gson().toJson(response.obj), AdResponse.class).getAaData();
                        // With no ads the gallery gets no adapter, so there is nothing to tap.
                        if (ads != null && ads.size() > 0) {
                            // Only the banner image URLs go to the gallery adapter; on a tap the
                            // full AdResult is looked up again by position.
                            String[] banners = new String[ads.size()];
                            for (int i = 0; i < banners.length; i++) {
                                banners[i] = ads.get(i).getBanner();
                            }
                            galleryAdapter.setImageUrl(banners);
                            main_banner.setAdapter(galleryAdapter);
                        }
                    } else if (response.result == LocalContext.TOKEN_INVALID) {
                        // An expired token shows a message and quits; other failure codes are
                        // dropped without a message.
                        ToastUtil.showToast(getApplicationContext(), getString(R.string.request_token_invalid));
                        quit();
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    // A network error cancels the call without a message and leaves the banner
                    // area empty.
                    call.cancel();
                }
            });
        } catch (NoSuchAlgorithmException e) {
            // MD5 errors are printed only when DEBUG is set.
            if (DEBUG)
                e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is stopped before the client is destroyed, and the MapView is destroyed last.
        locationClient.stopLocation();
        locationClient.onDestroy();
        mapView.onDestroy();
    }
}
