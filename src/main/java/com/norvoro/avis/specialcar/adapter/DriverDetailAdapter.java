/*
 * Shows a list of driver records, each row holding a creation date, a phone number passed through
 * Util.SetPhoneStar, and a star rating. The caller's list is edited in place by addData, remove
 * and clear, each of which triggers a redraw; update only redraws. Rows are inflated once from
 * item_driver_data and then reused through a holder kept in the view tag.
 */
package com.norvoro.avis.specialcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.response.DriverListData;
import com.norvoro.avis.specialcar.utils.Util;

import java.util.List;

public class DriverDetailAdapter extends BaseAdapter {
	private Context mContext;
	private List<DriverListData> infos;
	private ViewHodler holder;
	private SelectListener listener;

	public DriverDetailAdapter(Context mContext, List<DriverListData> infos) {
		super();
		this.mContext = mContext;
		this.infos = infos;
	}

	public void addData(List<DriverListData> dataList) {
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

	public DriverListData getDataAt(int position) {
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
					R.layout.item_driver_data, null);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.tel = (TextView) convertView.findViewById(R.id.tel);
			holder.rating_bar = (RatingBar) convertView.findViewById(R.id.rating_bar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHodler) convertView.getTag();
		}
		final DriverListData data = infos.get(position);
		// A null record leaves the recycled row showing the date, phone and rating of whatever it
		// held before.
		if (data != null) {
			holder.date.setText(data.getCreateDate());
			// The mobile number is not shown as stored; the text comes from Util.SetPhoneStar.
			holder.tel.setText(Util.SetPhoneStar(data.getMobile()));
			// The star value is cast to float because RatingBar.setRating takes a float.
			float rating = (float)data.getStar();
			holder.rating_bar.setRating(rating);
		}
		return convertView;
	}

	class ViewHodler {
		TextView date;
		TextView tel;
		RatingBar rating_bar;
	}

	public SelectListener getListener() {
		return listener;
	}

	public void setListener(SelectListener listener) {
		this.listener = listener;
	}

	public interface SelectListener {
		public void click(String phone, String name);
	}
}
