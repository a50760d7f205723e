/*
 * Shows a map with a flat marker at startPoint and holds helpers for moving that marker along a
 * straight line toward endPoint. getSlope, getAngle, getInterception and getXMoveDistance all work
 * on the line through two points in latitude/longitude degrees. moveCar combines them on a
 * background thread that steps the marker and sleeps TIME_INTERVAL between steps. The title's
 * right button calls share, whose outcome umShareListener reports by toast. The MapView is created
 * in onCreate and each later lifecycle callback is passed on to it, so initMap must run only after
 * mMapView.onCreate.
 */
package com.norvoro.avis.specialcar.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.http.HttpUtils;
import com.norvoro.avis.specialcar.response.BaseResponse;
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.norvoro.avis.specialcar.utils.LogUtil;
import com.norvoro.avis.specialcar.utils.ToastUtil;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;

import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends BaseActivity {

    /**
     * Milliseconds the marker pauses between steps in moveCar.
     */
    private static final int TIME_INTERVAL = 80;
    /**
     * Length of one marker step, in the same degree units as LatLng; getXMoveDistance turns it
     * into a latitude step.
     */
    private static final double DISTANCE = 0.000008;
    private MapView mMapView;
    private AMap mAmap;
    private Marker mMoveMarker;
    /**
     * The two points share a latitude and are 0.001 degrees of longitude apart.
     */
    LatLng startPoint = new LatLng(31.207814, 121.444676);
    LatLng endPoint = new LatLng(31.207814, 121.443676);

    @Bind(R.id.tel)
    ImageView tel;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_order_detail);
        // Binding fills tel and hooks rel_back to doBack through TestActivity$$ViewBinder.
        ButterKnife.bind(this);
        initTitle("测试页","测");
        mMapView = (MapView) findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        // Runs after mMapView.onCreate because initMap calls getMap and adds a marker to the map
        // that call created.
        initMap();
    }

    private void initMap(){

        //初始化地图控制器对象
        mAmap = mMapView.getMap();
        //构建Marker对象
        MarkerOptions markerOptions = new MarkerOptions();
        //设置平贴地图
        markerOptions.setFlat(true);
        //设置锚点
        markerOptions.anchor(0.5f,0.5f);
        //设置marker上显示的图标
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.loc_me_ver));
        //设置坐标
        markerOptions.position(startPoint);
        //添加Marker
        mMoveMarker = mAmap.addMarker(markerOptions);
        //设置地图中心点
        mAmap.moveCamera(CameraUpdateFactory.newLatLngZoom(startPoint, 16f));
        // Straight-line distance between the two points from AMapUtils, logged next to their
        // 0.001-degree longitude gap.
        float distance = AMapUtils.calculateLineDistance(startPoint,endPoint);
        LogUtil.i("0.001===="+distance);
    }

    /**
     * Takes the absolute gap between a fixed instant and now, so the result is the same whether
     * that instant is past or future, and prints it as hours and minutes and through two date
     * formats.
     */
    private void initTest(){
        Date fixedDate = new Date(1463716800000l);
        long ms = 1463716800000l - System.currentTimeMillis();
        if(ms<0){
            ms = -ms;
        }
        // Example: ms = 9,000,000 gives hour 2, and minutes = (9,000,000 - 7,200,000) / 60,000 =
        // 30, because the whole hours are removed first.
        int hour = (int)(ms/(3600 * 1000));
        int minutes = (int)((ms - hour*3600*1000L)/(60*1000));
        String times = "剩余"+hour+"小时"+minutes+"分钟";
        // tonow reads the gap as a time counted from the epoch, which dateFormat and
        // durationFormat then format in the device's default time zone.
        Date tonow = new Date(ms);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);//输出格式
        SimpleDateFormat durationFormat = new SimpleDateFormat("HH小时mm分钟", Locale.CHINA);//输出格式
        String fixedText = dateFormat.format(fixedDate);
        String gapText = dateFormat.format(tonow);
        String time1 = durationFormat.format(tonow);
        System.out.println("ms=="+ms+"jeeeee="+fixedText+"cccc"+gapText+"tonow"+time1+"last"+times);
    }

    @OnClick(R.id.rel_back)
    void doBack(){
        finish();
    }


    @Override
    protected void RightClick() {
        super.RightClick();
        LogUtil.i("youji--------");
        share();
    }

    /**
     * Posts a passenger record built from inherited fields plus the stored login token. Status 1
     * closes the screen, TOKEN_INVALID shows a toast and calls quit, and any other status shows
     * the server's msg.
     */
    private void getData(){
        JSONObject data = new JSONObject();
        try {
            data.putOpt("sex",1);
            data.putOpt("passName", custName);
            data.putOpt("passMobile", mobile);
            data.putOpt("city", cityId);
            data.putOpt("custId", custId);
            data.putOpt("isCust", true);
            data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN,""));
            HttpUtils.doPost("1200007", this, data, new MyCallback() {
                @Override
                public void onResponse(BaseResponse response) {
                    LogUtil.i("response" + response.result + response.msg+new Gson().toJson(response.obj));
                    int status = response.result;
                    if (status == 1) {
                        finish();
                    } else if (status == LocalContext.TOKEN_INVALID) {
                        ToastUtil.showToast(getApplicationContext(), getString(R.string.request_token_invalid));
                        quit();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), response.msg);
                    }

                }

                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.request_error));
                    // Cancels the failed call and prints the trace only when DEBUG is set.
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

    /**
     * Slope is latitude change per longitude change. Equal longitudes would divide by zero, so
     * Double.MAX_VALUE marks a north-south line.
     */
    private double getSlope(LatLng fromPoint, LatLng toPoint) {
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        } else {
            return (toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude);
        }
    }

    /**
     * Marker rotation in degrees. A north-south line gives 0 going north and 180 going south.
     * Otherwise the result is atan(slope) in degrees minus 90, plus 180 when longitude decreases,
     * because the latitude change times the slope has the sign of the longitude change. Example:
     * (0,0) to (1,1) has slope 1, so 45 - 90 = -45. (0,0) to (-1,-1) has the same slope, but -1 *
     * 1 < 0, so 45 + 180 - 90 = 135.
     */
    private double getAngle(LatLng fromPoint, LatLng toPoint) {
        double slope = getSlope(fromPoint, toPoint);
        if (slope == Double.MAX_VALUE) {
            if (toPoint.latitude > fromPoint.latitude) {
                return 0;
            } else {
                return 180;
            }
        }
        float deltAngle = 0;
        if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
            deltAngle = 180;
        }
        double radian = Math.atan(slope);
        double angle = 180 * (radian / Math.PI) + deltAngle - 90;
        return angle;
    }

    /**
     * Returns b in latitude = slope * longitude + b for the line through point; moveCar uses it to
     * get longitude back from latitude.
     */
    private double getInterception(double slope, LatLng point) {
        double interception = point.latitude - slope * point.longitude;
        return interception;
    }

    /**
     * Latitude step for moving DISTANCE along a line with the given slope.
     */
    private double getXMoveDistance(double slope) {
        // A north-south line moves the whole DISTANCE in latitude. Otherwise the latitude share is
        // DISTANCE * |slope| / sqrt(1 + slope²); slope 1 gives about 0.00000566.
        if (slope == Double.MAX_VALUE) {
            return DISTANCE;
        }
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
    }

    private void moveCar() {

        // Loops forever on a new thread. Each pass puts the marker back at startPoint, turns it to
        // face endPoint, then walks it toward endPoint one step per TIME_INTERVAL.
        new Thread() {
            @Override
            public void run() {
                while (true) {

                            mMoveMarker.setPosition(startPoint);

                            mMoveMarker.setRotateAngle((float) getAngle(startPoint, endPoint));

                            double slope = getSlope(startPoint, endPoint);
                            //是不是正向的标示（向上设为正向）
                            boolean isReverse = (startPoint.latitude > endPoint.latitude);

                            //截距
                            double intercept = getInterception(slope, startPoint);

                            // The loop subtracts xMoveDistance, so the negative value makes j rise
                            // when heading north and the positive value makes it fall when heading
                            // south.
                            double xMoveDistance = isReverse ? getXMoveDistance(slope) : -1 * getXMoveDistance(slope);


                            // Runs while j has not passed endPoint: going north it continues while
                            // j <= the end latitude, going south while j > the end latitude.
                            for (double j = startPoint.latitude; !(j > endPoint.latitude ^ isReverse); j = j - xMoveDistance) {
                                LatLng latLng = null;
                                if (slope != Double.MAX_VALUE) {
                                    // Longitude comes from the line equation, (latitude -
                                    // intercept) / slope; a north-south line keeps startPoint's
                                    // longitude.
                                    latLng = new LatLng(j, (j - intercept) / slope);
                                } else {
                                    latLng = new LatLng(j, startPoint.longitude);
                                }

                                mMoveMarker.setPosition(latLng);
                                try {
                                    Thread.sleep(TIME_INTERVAL);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }

                }
            }
        }.start();
    }



    /**
     * 友盟分享实例
     */



    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            // WEIXIN_FAVORITE gets a saved-to-favourites message, and every other platform gets a
            // shared message.
            if(platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(getApplication(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(getApplication(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getApplication(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getApplication(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    private IWXAPI api;
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Shares text, an image loaded from a web address and a target link to the WEIXIN platform;
     * the result arrives in umShareListener.
     */
    private void share(){
        String str = "http://www.baidu.com";
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .withText("ccccccc")
                .withMedia(new UMEmoji(this,"http://img.newyx.net/news_img/201306/20/1371714170_1812223777.gif"))
                .withTargetUrl(str)
                .share();
    }

    /**
     * The ternary takes the whole expression after the colon, so a null type returns the current
     * millisecond count alone and any other type gets that count appended, e.g. "img" followed by
     * the millis.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * MapView needs each activity lifecycle call passed on after the superclass call, so the map
     * resumes, pauses, saves its state and is released along with the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

}
