// Stand-in for the AMap search SDK's PoiResult: one page of places for a PoiSearch.Query.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;
    private final List<SuggestionCity> suggestionCities;

    PoiResult(PoiSearch.Query query, List<PoiItem> pois, List<SuggestionCity> suggestionCities) {
        this.query = query;
        this.pois = new ArrayList<>(pois);
        this.suggestionCities = new ArrayList<>(suggestionCities);
    }

    /** The same Query object that was searched. */
    public PoiSearch.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    /** Other cities with matches, when the query city has none; else empty. */
    public List<SuggestionCity> getSearchSuggestionCitys() {
        return suggestionCities;
    }
}
