package com.norvoro.avis.specialcar.http;

import android.content.Context;

import com.norvoro.avis.specialcar.utils.LocalContext;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signed form posts to the server: fields code, data (the JSON parameters) and sign, the
 * lowercase hex MD5 of code + data. The calling activity is the request tag, so its
 * cancelTag(this) drops the call.
 */
public class HttpUtils {

    /** Posts to the API endpoint, BASE_URL + "api". */
    public static void doPost(String code, Context tag, JSONObject params, Callback<?> callback)
            throws NoSuchAlgorithmException {
        doPost(LocalContext.BASE_URL + "api", code, tag, params, callback);
    }

    public static void doPost(String url, String code, Context tag, JSONObject params, Callback<?> callback)
            throws NoSuchAlgorithmException {
        String data = params.toString();
        OkHttpUtils.post()
                .url(url)
                .tag(tag)
                .addParams("code", code)
                .addParams("data", data)
                .addParams("sign", md5(code + data))
                .build()
                .execute(callback);
    }

    private static String md5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
