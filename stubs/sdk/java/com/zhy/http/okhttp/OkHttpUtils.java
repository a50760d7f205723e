// Stand-in for okhttputils 2.x (before 2.6): a small working replacement over one shared okhttp3 client;
// replies are parsed on OkHttp's thread and handed to the callback on the main looper.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static volatile OkHttpUtils instance;

    private final OkHttpClient client = new OkHttpClient();
    /** Calls whose callback has not been delivered yet, with their tags. */
    private final Map<Call, Object> pending = new LinkedHashMap<>();
    private Handler mainHandler;

    private OkHttpUtils() {
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) instance = new OkHttpUtils();
            }
        }
        return instance;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Cancels every queued or running call with this tag; their callbacks never arrive. */
    public void cancelTag(Object tag) {
        List<Call> toCancel = new ArrayList<>();
        synchronized (pending) {
            Iterator<Map.Entry<Call, Object>> it = pending.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Call, Object> e = it.next();
                if (tag == null ? e.getValue() == null : tag.equals(e.getValue())) {
                    toCancel.add(e.getKey());
                    it.remove();
                }
            }
        }
        for (Call call : toCancel) call.cancel();
    }

    /** Enqueues the request; the outcome goes to callback on the main looper unless the call is cancelled. */
    public <T> void execute(RequestCall requestCall, final Callback<T> callback) {
        Request request = requestCall.getRequest();
        final Call call = client.newCall(request);
        synchronized (pending) {
            pending.put(call, request.tag());
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                sendError(call, callback, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (call.isCanceled()) return;
                    if (!response.isSuccessful()) {
                        sendError(call, callback,
                                new IOException("request failed, response's code is: " + response.code()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response);
                    deliver(call, new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    sendError(call, callback, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private <T> void sendError(final Call call, final Callback<T> callback, final Exception e) {
        deliver(call, new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
            }
        });
    }

    private void deliver(final Call call, final Runnable r) {
        synchronized (this) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    pending.remove(call);
                }
                if (!call.isCanceled()) r.run();
            }
        });
    }
}
