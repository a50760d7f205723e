/*
 * Lists company users with their name and mobile number. Each row carries a delete control that
 * reports its row position to a LayoutListener. The adapter edits the caller's list in place
 * through addData, remove and clear, each followed by a redraw, and getItemId returns the position
 * itself. Rows are built from item_company_user once and then reused through a holder kept in the
 * view tag.
 */
package com.norvoro.avis.specialcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.response.CompanyUserData;

import java.util.List;

public class CompanyUserAdapter extends BaseAdapter {
	
	Context context;
	List<CompanyUserData> datas;
	
	public CompanyUserAdapter(Context context, List<CompanyUserData> datas)
	{
		this.context = context;
		this.datas = datas;
	}
	
	public void addData(List<CompanyUserData> dataList) {
		if (dataList != null) {
			datas.addAll(dataList);
		}
		notifyDataSetChanged();
	}
	
	public void remove(int position) {
		datas.remove(position);
		notifyDataSetChanged();
	}

	public void update(int position, int updateCounts) {
		notifyDataSetChanged();
	}
	
	public void clear() {
		datas.clear();
		notifyDataSetChanged();
	}
	
	public CompanyUserData getDataAt(int position) {
		return datas.get(position);
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Holds the holder for the row being bound; getView replaces it on every call, so it carries
	 * no state from one row to the next.
	 */
	private ViewHolder holder;

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		if(v==null)
		{
			holder = new ViewHolder();
			v= LayoutInflater.from(context).inflate(R.layout.item_company_user, null);
			holder.name = (TextView) v.findViewById(R.id.name);
			holder.tel = (TextView) v.findViewById(R.id.tel);
			holder.delete = (TextView) v.findViewById(R.id.delete);
			v.setTag(holder);
		}else {
			holder = (ViewHolder) v.getTag();
		}
		
		CompanyUserData data = datas.get(position);
		if(data != null)
		{
			holder.name.setText(data.getCustName());
			holder.tel.setText(data.getMobile());
		}
		
		// The listener is rebound on each call so a recycled row's delete control reports the
		// position it shows now. A LayoutListener must be set through setLayoutListener before any
		// tap reaches this handler.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.doSelected(position);
			}
		});
		
		return v;
	}
	
	class ViewHolder{
		TextView name;
		TextView tel;
		TextView delete;
	}
	
	public interface LayoutListener {
		public void doSelected(int position);
	}

	private LayoutListener listener;

	public void setLayoutListener(LayoutListener listener) {
		this.listener = listener;
	}

}
