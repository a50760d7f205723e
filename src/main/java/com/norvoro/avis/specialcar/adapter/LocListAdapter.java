/*
 * Shows a list of location strings where any row can show a tick, tracked in a parallel list of
 * Boolean flags indexed like the items. setSelected and setUnselected change one flag and redraw.
 * Taps on a row go by position to SelectListener, which decides what to select. The flags list
 * starts empty, so a flag must exist at a position, added by addData, before getView or
 * setSelected touches it. Rows reuse a holder stored in the view tag.
 */
package com.norvoro.avis.specialcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvoro.avis.specialcar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocListAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> infos;
	private List<Boolean> select;
	private ViewHodler holder;
	private SelectListener listener;

	public LocListAdapter(Context mContext, List<String> infos) {
		super();
		this.mContext = mContext;
		this.infos = infos;
		select = new ArrayList<Boolean>();
	}

	public void addData(List<String> dataList) {
		if (dataList != null) {
			infos.addAll(dataList);
		}
		for(int i = 0; i< infos.size(); i++){
			select.add(false);
		}
		notifyDataSetChanged();
	}

	public void remove(int position) {
		// The flag goes with its item, so the flags after it shift down with their items. clear
		// unticks every flag but keeps the list, so callers may still set a flag at an old index.
		infos.remove(position);
		select.remove(position);
		notifyDataSetChanged();
	}

	public void update(int position, int updateCounts) {
		notifyDataSetChanged();
	}
	
	public void setSelected(int pos){
		// select.set only replaces an existing flag; pos must already have one, or set throws
		// IndexOutOfBoundsException.
		select.set(pos, true);
		notifyDataSetChanged();
	}
	
	public void setUnselected(int pos){
		select.set(pos, false);
		notifyDataSetChanged();
	}
	

	public void clear() {
		infos.clear();
		Collections.fill(select, false);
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
					R.layout.item_loc, null);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.select = (ImageView) convertView.findViewById(R.id.select);
			holder.rel_item = (RelativeLayout) convertView.findViewById(R.id.rel_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHodler) convertView.getTag();
		}
		final String data = infos.get(position);
		if (data != null) {
			holder.text.setText(data);
		}
		// Visibility is set in both branches because a recycled row may still show the tick of the
		// item it held before.
		if(select.get(position)){
			holder.select.setVisibility(View.VISIBLE);
		}else{
			holder.select.setVisibility(View.GONE);
		}
		
		// The whole row, not just the text, takes the tap. A new listener is set on each bind so
		// it reports the current position.
		holder.rel_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.click(position);
			}
		});
		return convertView;
	}

	class ViewHodler {
		TextView text;
		TextView amount;
		RelativeLayout rel_item;
		ImageView select;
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
