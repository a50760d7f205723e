// Part of the AMap search stand-in (not in the real SDK): the POI data file /amap/pois.json on the class path,
// searched by keyword within a city for PoiSearch and Inputtips.
package com.amap.api.services.core;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class LocalPoiData {
    public static final String RESOURCE = "/amap/pois.json";

    private static final class Entry {
        String id, title, address, city, cityCode, adCode;
        double lat, lon;
    }

    /** The file's shape: {"_comment": ..., "pois": [Entry...]}. */
    private static final class Data {
        List<Entry> pois;
    }

    private static List<Entry> entries;

    private LocalPoiData() {
    }

    /** Throws IllegalStateException when the data file is missing or unreadable. */
    private static synchronized List<Entry> entries() {
        if (entries == null) {
            InputStream in = LocalPoiData.class.getResourceAsStream(RESOURCE);
            if (in == null) throw new IllegalStateException(RESOURCE + " not on the class path");
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                Data data = new Gson().fromJson(r, Data.class);
                entries = data == null || data.pois == null ? Collections.<Entry>emptyList() : data.pois;
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + RESOURCE, e);
            }
        }
        return entries;
    }

    private static String norm(String city) {
        String c = city == null ? "" : city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    /** An empty city matches everywhere; a name matches with or without "市"; city code and ad code match too. */
    private static boolean inCity(Entry e, String city) {
        String c = norm(city);
        return c.isEmpty() || c.equals(norm(e.city)) || c.equals(e.cityCode) || c.equals(e.adCode);
    }

    private static boolean matches(Entry e, String keyword) {
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        return e.title.toLowerCase(Locale.ROOT).contains(k) || e.address.toLowerCase(Locale.ROOT).contains(k);
    }

    /** Places in the city whose title or address contains the keyword (case-insensitive), new items each call. */
    public static List<PoiItem> search(String keyword, String city) {
        List<PoiItem> out = new ArrayList<>();
        for (Entry e : entries()) {
            if (inCity(e, city) && matches(e, keyword)) {
                PoiItem item = new PoiItem(e.id, new LatLonPoint(e.lat, e.lon), e.title, e.address);
                item.setCityName(e.city);
                out.add(item);
            }
        }
        return out;
    }

    /** The cities other than city that have places matching the keyword. */
    public static List<SuggestionCity> suggestCities(String keyword, String city) {
        Map<String, Entry> first = new LinkedHashMap<>();
        for (Entry e : entries()) {
            if (!inCity(e, city) && matches(e, keyword)) {
                if (!first.containsKey(e.city)) first.put(e.city, e);
            }
        }
        List<SuggestionCity> out = new ArrayList<>();
        for (Entry e : first.values()) {
            out.add(new SuggestionCity(e.city, e.cityCode, e.adCode));
        }
        return out;
    }
}
