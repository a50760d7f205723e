/*
 * Feeds a ListView of places. Callers append PoiItems with addData and say how many rows at the
 * head of the whole list are common addresses, and getView draws each row with its title, snippet
 * and a tag that shows only on those head rows. The constructor's list is kept by reference, so
 * addData and clear change the caller's list too. Taps go to the LayoutListener, which is read at
 * click time, so it may be set before or after the rows appear.
 */
package com.norvoro.avis.specialcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.norvoro.avis.specialcar.R;

import java.util.List;

/**
 * Places to pick from: the common addresses first (tagged "常用"), then recent picks and search
 * results. A tap on a row hands its PoiItem to the LayoutListener.
 */
public class PoiSearchAdapter extends BaseAdapter {
    private Context context;
    /**
     * The same list object the caller passed in; getCount, getItem and getView all read it
     * directly.
     */
    private List<PoiItem> infos;
    /** number of leading rows that are common addresses */
    private int commonCount;
    private LayoutListener listener;

    public PoiSearchAdapter(Context context, List<PoiItem> infos) {
        this.context = context;
        this.infos = infos;
    }

    /**
     * Appends the places; the first commonCount rows of the list are common addresses.
     */
    public void addData(List<PoiItem> dataList, int commonCount) {
        // A null list only skips the append; the new commonCount and the refresh still apply.
        if (dataList != null) {
            infos.addAll(dataList);
        }
        // Counted from the start of the whole list, not from the start of the added chunk: adding
        // 2 common and 3 recent places to an empty list with commonCount 2 tags rows 0 and 1.
        this.commonCount = commonCount;
        notifyDataSetChanged();
    }

    public void clear() {
        infos.clear();
        // Reset so that no stale tag shows on rows added later.
        commonCount = 0;
        notifyDataSetChanged();
    }

    public void setLayoutListener(LayoutListener listener) {
        this.listener = listener;
    }

    public interface LayoutListener {
        void doSelected(PoiItem data);
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change after clear or addData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the TextViews kept in their tag, which saves a findViewById on each
        // bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_poi, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.poi_title);
            holder.address = (TextView) convertView.findViewById(R.id.poi_address);
            holder.tag = (TextView) convertView.findViewById(R.id.poi_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PoiItem item = infos.get(position);
        holder.title.setText(item.getTitle());
        holder.address.setText(item.getSnippet());
        // Set on every bind because a recycled view still has the visibility of the row it showed
        // before.
        holder.tag.setVisibility(position < commonCount ? View.VISIBLE : View.GONE);
        // A new listener is bound each time, so a recycled view reports the item it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no listener set does nothing.
                if (listener != null) {
                    listener.doSelected(item);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView address;
        TextView tag;
    }
}
