/*
 * Shows a user's trips, each row holding a status label, start time, origin and destination, and
 * the amount paid for some completed trips. The type passed to the constructor sets the row style
 * for the whole list. A type of 2 tags every row as an on-behalf order and never shows a cost,
 * while a type of 1 shows the cost on completed trips. Each status code picks both a label and a
 * color scheme. The caller's list is edited in place by addData, remove and clear, each followed
 * by a redraw.
 */
package com.norvoro.avis.specialcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.response.MyTripDetail;
import com.norvoro.avis.specialcar.utils.Util;

import java.util.List;

public class MyTripAdapter extends BaseAdapter {
	
	Context context;
	List<MyTripDetail> datas;
	int type = 1;
	
	public MyTripAdapter(Context context, List<MyTripDetail> datas, int type)
	{
		this.context = context;
		this.datas = datas;
		this.type = type;
	}
	
	public void addData(List<MyTripDetail> dataList) {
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
	
	public MyTripDetail getDataAt(int position) {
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
	
	private ViewHolder holder;

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if(v==null)
		{
			holder = new ViewHolder();
			v= LayoutInflater.from(context).inflate(R.layout.item_mytrip, null);
			holder.trip_state = (TextView) v.findViewById(R.id.trip_state);
			holder.total_cost = (TextView) v.findViewById(R.id.total_cost);
			holder.time = (TextView) v.findViewById(R.id.time);
			holder.start = (TextView) v.findViewById(R.id.start);
			holder.end = (TextView) v.findViewById(R.id.end);
			holder.company_user = (TextView) v.findViewById(R.id.company_user);
			holder.lin_cost = (LinearLayout) v.findViewById(R.id.lin_cost);
			holder.rel_state = (RelativeLayout) v.findViewById(R.id.rel_state);
			v.setTag(holder);
		}else {
			holder = (ViewHolder) v.getTag();
		}
		
		MyTripDetail data = datas.get(position);
		// Both branches hide the cost row first, since a recycled row could otherwise keep the
		// cost of an earlier completed trip. Only status 6 with type 1 turns it back on below.
		if(type==2)
		{
			//代下单
			holder.lin_cost.setVisibility(View.GONE);
			holder.company_user.setVisibility(View.VISIBLE);
			// The tag text marks an order placed on someone else's behalf.
			holder.company_user.setText("代下单");
		}else {
			holder.lin_cost.setVisibility(View.GONE);
			holder.company_user.setVisibility(View.GONE);
		}
		
		// Statuses 1, 2, 3 and 6 get a gray background with gray text; any other status gets
		// colorMain with white text.
		if(data.getStatus()==1||data.getStatus()==2||data.getStatus()==3
				||data.getStatus()==6){
			holder.rel_state.setBackgroundResource(R.color.gray_bg);
			holder.trip_state.setTextColor(context.getResources().getColor(R.color.gray_text));
		}else{
			holder.trip_state.setTextColor(context.getResources().getColor(R.color.white));
			holder.rel_state.setBackgroundResource(R.color.colorMain);
		}
		
		// Codes map to labels: 0 booked, 1 cancelled by user, 2 cancelled by driver, 3 force
		// closed, 4 in service, 5 awaiting payment, 6 completed.
		switch(data.getStatus())
		{
		case 0:
			holder.trip_state.setText("已预订");
			break;
			
		case 1:
			holder.trip_state.setText("用户取消");
			break;
			
		case 2:
			holder.trip_state.setText("司机取消");
			break;
			
		case 3:
			holder.trip_state.setText("强制关闭");
			break;
			
		case 4:
			holder.trip_state.setText("服务中");
			break;
			
		case 5:
			holder.trip_state.setText("待付款");
			break;
			
		case 6:
			holder.trip_state.setText("已完成");
			if(type==1)
			{
				holder.lin_cost.setVisibility(View.VISIBLE);
				// Concatenating with an empty string turns the paid amount into its string form
				// before it is shown.
				holder.total_cost.setText(""+data.getPayMoney());
			}
			
			break;
		}
		// The order start date goes through Util.msToDate2 to produce the text in the time field.
		holder.time.setText(Util.msToDate2(data.getOrderStartDate()));
		holder.start.setText(data.getFrom());
		holder.end.setText(data.getTo());
		
		return v;
	}
	
	class ViewHolder{
		TextView trip_state;
		TextView total_cost;
		TextView time;
		TextView start;
		TextView end;
		TextView company_user;
		RelativeLayout rel_state;
		LinearLayout lin_cost;
	}

}
