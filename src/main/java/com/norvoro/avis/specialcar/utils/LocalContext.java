package com.norvoro.avis.specialcar.utils;

import com.amap.api.maps.model.LatLng;

/**
 * App-wide constants: preference file names and keys, server result codes and URLs.
 */
public class LocalContext {
    /** Per-user preference file; cleared on logout. */
    public static final String USER_INF = "user_inf";
    /** Settings preference file; survives logout. */
    public static final String SETTING_INF = "setting_inf";

    // Keys in USER_INF
    public static final String LOGIN_MOBILE = "login_mobile";
    public static final String LOGIN_CUSTNAME = "login_custname";
    public static final String LOGIN_CUSTID = "login_custid";
    public static final String LOGIN_TOKEN = "login_token";
    public static final String LOGIN_CITYNAME = "login_cityname";
    public static final String LOGIN_CITYID = "login_cityid";
    /** boolean */
    public static final String LOGIN_ISMASTER = "login_ismaster";
    public static final String LOGIN_ENT = "login_ent";
    /** int: 0 unknown, 1 male, 2 female */
    public static final String LOGIN_SEX = "login_sex";
    /** int: index into R.array.city */
    public static final String MAIN_POSITION = "main_position";

    // Keys in SETTING_INF
    /** boolean */
    public static final String USER_LOGIN = "user_login";
    public static final String REMEMBER_PHONE = "remember_phone";
    public static final String LOCCITY = "loc_city";
    public static final String LOCADDRESS = "loc_address";
    /** "lng,lat" */
    public static final String LOCLngLat = "loc_lnglat";
    public static final String LOCLng = "loc_lng";
    public static final String LOCLat = "loc_lat";
    /** Gson JSON of CommonData */
    public static final String COMMON = "common";
    /** booleans gating HOME_DATA / COMPANY_DATA */
    public static final String HOME_HAS = "home_has";
    public static final String COMPANY_HAS = "company_has";
    /** Gson JSON of one PoiItem */
    public static final String HOME_DATA = "home_data";
    public static final String COMPANY_DATA = "company_data";
    /** int: city position (R.array.city) of HOME_DATA / COMPANY_DATA */
    public static final String HOME_POS = "home_pos";
    public static final String COMPANY_POS = "company_pos";
    /** Gson JSON of CommonData (recent picks) */
    public static final String LASTPOI = "last_poi";

    // Server result codes (1 = success, 0 = failure)
    public static final int TOKEN_INVALID = 100;
    public static final int HAS_ORDER = 101;

    /** Server base URL, always ending with "/". */
    public static final String BASE_URL = System.getProperty("specialcar.base.url", "http://127.0.0.1:8090/");
    public static final String URL_SHARE = BASE_URL + "share/";

    /** App store page of this app. */
    public static final String YINGYONGBAO = "market://details?id=com.norvoro.avis.specialcar";

    public static final LatLng SHANGHAI = new LatLng(31.2304, 121.4737);
}
