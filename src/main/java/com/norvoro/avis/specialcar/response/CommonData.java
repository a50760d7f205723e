package com.norvoro.avis.specialcar.response;

import com.amap.api.services.core.PoiItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of places kept in the settings as JSON (common addresses, recent picks).
 */
public class CommonData implements Serializable {
    private List<PoiItem> data = new ArrayList<>();

    public List<PoiItem> getData() {
        return data;
    }

    public void setData(List<PoiItem> data) {
        this.data = data;
    }
}
