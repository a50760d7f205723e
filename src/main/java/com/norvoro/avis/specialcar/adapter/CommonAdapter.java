package com.norvoro.avis.specialcar.adapter;

import android.content.Context;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * The saved common addresses: PoiSearchAdapter's rows (title and address of each place), untagged.
 */
public class CommonAdapter extends PoiSearchAdapter {

    public CommonAdapter(Context context, List<PoiItem> infos) {
        super(context, infos);
    }

    public void addData(List<PoiItem> dataList) {
        addData(dataList, 0);
    }
}
