/*
 * Shows a list of city names, one TextView per row, and reports taps by row position through
 * SelectListener. The list passed in is used directly, so addData, remove and clear edit the
 * caller's list and then redraw. Recycled rows keep their TextView in a holder stored as the view
 * tag.
 */
package com.norvoro.avis.specialcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvoro.avis.specialcar.R;

import java.util.List;

public class CityListAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> infos;
	private ViewHodler holder;
	private SelectListener listener;

	public CityListAdapter(Context mContext, List<String> infos) {
		super();
		this.mContext = mContext;
		this.infos = infos;
	}

	public void addData(List<String> dataList) {
		if (dataList != null) {
			infos.addAll(dataList);
		}
		notifyDataSetChanged();
	}

	public void remove(int position) {
		infos.remove(position);
		notifyDataSetChanged();
	}

	public void update(int position, int updateCounts) {
		notifyDataSetChanged();
	}

	public void clear() {
		infos.clear();
		notifyDataSetChanged();
	}

	public String getDataAt(int position) {
		return infos.get(position);
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_city, null);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHodler) convertView.getTag();
		}
		// A null entry leaves whatever text the recycled row last showed.
		final String data = infos.get(position);
		if (data != null) {
			holder.text.setText(data);
		}
		// A fresh click listener is set on every bind, so a recycled row reports its current
		// position rather than the one it was first built for.
		holder.text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the position is passed; callers can map it back to a city name with
				// getDataAt.
				listener.click(position);
			}
		});
		return convertView;
	}

	class ViewHodler {
		TextView text;
		TextView amount;
	}

	public SelectListener getListener() {
		return listener;
	}

	public void setListener(SelectListener listener) {
		this.listener = listener;
	}

	public interface SelectListener {
		public void click(int position);
	}

}
