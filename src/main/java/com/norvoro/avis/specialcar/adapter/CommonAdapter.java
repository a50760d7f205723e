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
 * The saved common addresses: title and address of each place.
 */
public class CommonAdapter extends BaseAdapter {
    private Context context;
    private List<PoiItem> infos;

    public CommonAdapter(Context context, List<PoiItem> infos) {
        this.context = context;
        this.infos = infos;
    }

    public void addData(List<PoiItem> dataList) {
        if (dataList != null) {
            infos.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        infos.clear();
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_poi, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.poi_title);
            holder.address = (TextView) convertView.findViewById(R.id.poi_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiItem item = infos.get(position);
        holder.title.setText(item.getTitle());
        holder.address.setText(item.getSnippet());
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView address;
    }
}
