/*
 * Lists contacts in rows that show a phone number, a name and a button. Pressing the button hands
 * that contact's phone and name to SelectListener. The adapter has no methods to change its list,
 * so it shows whatever the caller's list holds when the view redraws. Rows reuse their views
 * through a holder stored as the view tag.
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
import com.norvoro.avis.specialcar.utils.ContactsInfo;

import java.util.List;

public class DirectoryAdapter extends BaseAdapter {

	private Context mContext;
	private List<ContactsInfo> infos;
	private ViewHodler holder;
	private SelectListener listener;

	public DirectoryAdapter(Context mContext, List<ContactsInfo> infos) {
		super();
		this.mContext = mContext;
		this.infos = infos;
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
					R.layout.directory_item, null);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.button = (Button) convertView.findViewById(R.id.button);
			convertView.setTag(holder);
		} else {
			holder = (ViewHodler) convertView.getTag();
		}
		// contacts are shown in reverse order
		int realPos = this.getCount() - position - 1;
		// Positions count from the end of the list: with five contacts, row 0 reads index 4 and
		// row 4 reads index 0.
		ContactsInfo data = infos.get(realPos);
		holder.number.setText(data.phone);
		holder.name.setText(data.name);
		// Phone and name are copied into final locals so the click handler sends the values of the
		// contact bound at this moment, even after the row is recycled for another contact.
		final String phoneNumber = data.phone;
		final String name = data.name;
		holder.button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.click(phoneNumber,name);
			}
		});
		return convertView;
	}

	class ViewHodler {
		TextView number;
		TextView name;
		Button button;
	}
	
	public SelectListener getListener() {
		return listener;
	}

	public void setListener(SelectListener listener) {
		this.listener = listener;
	}

	public interface SelectListener {
		public void click(String phone,String name);
	}

}
