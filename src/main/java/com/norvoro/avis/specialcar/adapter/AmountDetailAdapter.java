/*
 * Backs a list of amount records, turning each AmountDetailData into a row that shows its creation
 * date and a signed amount. The caller's list is kept by reference. addData, remove and clear
 * change that list in place and then call notifyDataSetChanged so the list view redraws. getView
 * inflates item_amount only when no recycled view is offered. It stores the found TextViews in a
 * holder set as the view's tag, so later calls reuse them without searching the layout again.
 */
package com.norvoro.avis.specialcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.response.AmountDetailData;

import java.util.List;

public class AmountDetailAdapter extends BaseAdapter {
	private Context mContext;
	private List<AmountDetailData> infos;
	private ViewHodler holder;
	private SelectListener listener;

	public AmountDetailAdapter(Context mContext, List<AmountDetailData> infos) {
		super();
		this.mContext = mContext;
		this.infos = infos;
	}

	/**
	 * A null list adds nothing but still triggers a redraw.
	 */
	public void addData(List<AmountDetailData> dataList) {
		if (dataList != null) {
			infos.addAll(dataList);
		}
		notifyDataSetChanged();
	}

	public void remove(int position) {
		infos.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * Ignores both arguments and only asks the view to redraw from the current list.
	 */
	public void update(int position, int updateCounts) {
		notifyDataSetChanged();
	}

	public void clear() {
		infos.clear();
		notifyDataSetChanged();
	}

	public AmountDetailData getDataAt(int position) {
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
					R.layout.item_amount, null);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.amount = (TextView) convertView.findViewById(R.id.amount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHodler) convertView.getTag();
		}
		final AmountDetailData data = infos.get(position);
		if (data != null) {
			holder.date.setText(data.getCreateDate());
			// Only the exact string "+" picks the green color; any other sign, including "-", uses
			// colorMain.
			if(data.getNumType().equals("+")){
				holder.amount.setTextColor(mContext.getResources().getColor(R.color.order_green));
			}else{
				holder.amount.setTextColor(mContext.getResources().getColor(R.color.colorMain));
			}
			// The sign, amount and currency character are joined without spaces, so sign "+" and
			// amount 50 give "+50元".
			holder.amount.setText(data.getNumType() + data.getAmount() + "元");
		}
		return convertView;
	}

	class ViewHodler {
		TextView date;
		TextView amount;
		Button button;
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
