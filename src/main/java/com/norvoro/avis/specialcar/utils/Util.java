package com.norvoro.avis.specialcar.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.ContactsContract;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers for text, dates, units and device queries.
 */
public class Util {
    /** Order-time format, shared with DataPickerDialog and the server. */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

    public static boolean isNull(String s) {
        return s == null || s.length() == 0;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Masks the middle four digits, e.g. "13812345678" gives "138****5678".
     */
    public static String SetPhoneStar(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static String msToDate2(long ms) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date(ms));
    }

    /**
     * Parses an order-time string; 0 when it cannot be read.
     */
    public static long dataToMs(String date) {
        Date d = parse(date);
        return d == null ? 0L : d.getTime();
    }

    /**
     * Flight plan date to order time (same format, normalised); unreadable text is returned as is.
     */
    public static String date2flydate(String date) {
        Date d = parse(date);
        return d == null ? date : msToDate2(d.getTime());
    }

    /**
     * Flight plan date to the flight card text, e.g. "2016-05-03 08:30" gives "5月3日 08:30".
     */
    public static String date2date(String date) {
        Date d = parse(date);
        return d == null ? date : new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(d);
    }

    private static Date parse(String date) {
        if (isNull(date)) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Metres to kilometres with one decimal, e.g. 12345 gives "12.3" (the layouts carry the unit).
     */
    public static String meterToKm(long meters) {
        return BigDecimal.valueOf(meters).divide(BigDecimal.valueOf(1000), 1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Two decimals, e.g. 35 gives "35.00".
     */
    public static String keep2point(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * "lat,lon" (LatLonPoint.toString()) to "lon,lat", the format of the *_loc arrays.
     */
    public static String latlonTrun(String latlon) {
        String[] parts = latlon.split(",");
        if (parts.length != 2) {
            return latlon;
        }
        return parts[1].trim() + "," + parts[0].trim();
    }

    public static int Dp2Px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Every phone number in the device contacts with its display name.
     */
    public static List<ContactsInfo> getContactsInfos(Context context) {
        List<ContactsInfo> infos = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        if (cursor == null) {
            return infos;
        }
        try {
            while (cursor.moveToNext()) {
                ContactsInfo info = new ContactsInfo();
                info.name = cursor.getString(0);
                info.phone = cursor.getString(1);
                infos.add(info);
            }
        } finally {
            cursor.close();
        }
        return infos;
    }
}
