// Stand-in for the AMap search SDK's PoiSearch: searches the stand-in's POI data file (LocalPoiData) by keyword
// within the query city, one page (first page = 0) per call; the result arrives on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LocalPoiData;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        /**
         * The category is dropped here, unlike the AMap SDK, which uses it to narrow the place
         * types searched.
         */
        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        /** Page numbers start at 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        /**
         * Ignored here: results always stay in the query city (an empty city matches every entry),
         * while the AMap SDK keeps to the city only when this is true.
         */
        public void setCityLimit(boolean cityLimit) {
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener l = listener;
        final List<PoiItem> page = new ArrayList<>();
        List<SuggestionCity> suggestions = Collections.emptyList();
        int code = AMapException.CODE_AMAP_SUCCESS;
        String keyword = query == null ? null : query.getQueryString();
        if (keyword == null || keyword.trim().isEmpty()) {
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            try {
                List<PoiItem> all = LocalPoiData.search(keyword, query.getCity());
                int size = query.getPageSize() > 0 ? query.getPageSize() : 20;
                int from = Math.max(0, query.getPageNum()) * size;
                for (int i = from; i < all.size() && i < from + size; i++) page.add(all.get(i));
                if (all.isEmpty()) suggestions = LocalPoiData.suggestCities(keyword, query.getCity());
            } catch (IllegalStateException e) {
                code = AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR;
            }
        }
        final PoiResult result = new PoiResult(query, page, suggestions);
        final int rCode = code;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onPoiSearched(result, rCode);
            }
        });
    }
}
