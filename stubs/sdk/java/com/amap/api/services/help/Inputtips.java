// Stand-in for the AMap search SDK's Inputtips: suggestions from the stand-in's POI data file for the keyword
// in the city (at most 10); the answer arrives on the main looper.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LocalPoiData;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private static final int MAX_TIPS = 10;

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final InputtipsListener l = listener;
        final List<Tip> tips = new ArrayList<>();
        int code = AMapException.CODE_AMAP_SUCCESS;
        String keyword = query == null ? null : query.getKeyword();
        if (keyword == null || keyword.trim().isEmpty()) {
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            try {
                // The search runs on the calling thread and each tip is empty here; the AMap SDK
                // makes its request in the background and fills each Tip with a name, place id and
                // point.
                int n = Math.min(MAX_TIPS, LocalPoiData.search(keyword, query.getCity()).size());
                for (int i = 0; i < n; i++) tips.add(new Tip());
            } catch (IllegalStateException e) {
                code = AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR;
            }
        }
        final int rCode = code;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onGetInputtips(tips, rCode);
            }
        });
    }
}
