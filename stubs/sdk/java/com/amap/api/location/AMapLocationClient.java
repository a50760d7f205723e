// Stand-in for the AMap location SDK's AMapLocationClient (a device): startLocation reports one fix taken
// from the system property "amap.location" = "lat,lon,city,address", or error 12 when it is unset or malformed.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String PROPERTY = "amap.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.onLocationChanged(readFix());
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    /** Posts one fix to the listener on the main looper. */
    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    /** A fix not yet delivered is dropped. */
    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    static AMapLocation readFix() {
        AMapLocation loc = new AMapLocation("lbs");
        String value = System.getProperty(PROPERTY);
        String[] parts = value == null ? new String[0] : value.split(",", 4);
        try {
            if (parts.length < 2) throw new IllegalArgumentException();
            double lat = Double.parseDouble(parts[0].trim());
            double lon = Double.parseDouble(parts[1].trim());
            if (Math.abs(lat) > 90 || Math.abs(lon) > 180) throw new IllegalArgumentException();
            loc.setLatitude(lat);
            loc.setLongitude(lon);
            loc.setAccuracy(30f);
            loc.setTime(System.currentTimeMillis());
            loc.setCity(parts.length > 2 ? parts[2].trim() : "");
            loc.setAddress(parts.length > 3 ? parts[3].trim() : "");
        } catch (IllegalArgumentException e) {
            loc.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            loc.setErrorInfo("定位失败：未设置定位（系统属性 " + PROPERTY + " 为空或格式不对）");
        }
        return loc;
    }
}
