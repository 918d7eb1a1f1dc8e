/*
 * Fills one list row per SearchItemInfo: name, distance, address, phone, fax and a strip of
 * service-type icons. A new row is inflated and its views are stored in a ViewHolder set as the
 * row's tag; a recycled row gets that holder back from its tag, so getView only rebinds data. Each
 * icon comes from MyApplication.getGuiyuanjiIcon for one type value.
 */
package com.tordenix.com.android.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.application.MyApplication;
import com.tordenix.com.android.entity.guiyuanji.SearchItemInfo;

import java.util.List;

public final class GuiyuanjiAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<SearchItemInfo> items;
	private LinearLayout.LayoutParams itemParams;

	public GuiyuanjiAdapter(Context context, List<SearchItemInfo> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
		// -2 is WRAP_CONTENT for both sides; the 10-pixel right margin spaces the icons.
		this.itemParams = new LinearLayout.LayoutParams(-2, -2);
		this.itemParams.rightMargin = 10;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is the position, so it is stable only while the list is unchanged.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Object viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder(this);
			convertView = this.inflater.inflate(R.layout.listview_item_guiyuanji, null);
			((ViewHolder) viewHolder).bankName = ((TextView) convertView.findViewById(R.id.bankNameTv));
			((ViewHolder) viewHolder).distance = ((TextView) convertView.findViewById(R.id.distenceTv));
			((ViewHolder) viewHolder).address = ((TextView) convertView.findViewById(R.id.addressTv));
			((ViewHolder) viewHolder).phone = ((TextView) convertView.findViewById(R.id.phoneTv));
			((ViewHolder) viewHolder).fax = ((TextView) convertView.findViewById(R.id.faxTv));
			((ViewHolder) viewHolder).typeLayout = ((LinearLayout) convertView.findViewById(R.id.typeLLayout));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		SearchItemInfo info = this.items.get(position);
		info.getBR_NAME();
		((ViewHolder) viewHolder).bankName.setText(info.getBR_NAME());
		// An empty or "0" distance is shown as "0KM"; any other value gets "KM" appended, so "1.5"
		// shows as "1.5KM".
		if ((info.getDistance().equals("")) || (info.getDistance().equals("0"))) {
			((ViewHolder) viewHolder).distance.setText("0KM");
		} else {
			((ViewHolder) viewHolder).distance.setText(info.getDistance() + "KM");
		}
		((ViewHolder) viewHolder).address.setText(info.getADDR());
		((ViewHolder) viewHolder).phone.setText(info.getTEL());
		((ViewHolder) viewHolder).fax.setText(info.getFAX());
		((ViewHolder) viewHolder).typeLayout.removeAllViews();
		// The icon strip was cleared just before, because a recycled row still holds the previous
		// item's icons.
		String serviceTypes = info.getBR_SER();
		// Service types are separated by "|", one icon per type
		if (serviceTypes.contains("|")) {
			// Example: "1|3" gives two icons, for "1" and "3"; split drops trailing empty parts,
			// so "1|" gives one.
			String[] typeValues = serviceTypes.split("\\|");
			for (String typeValue : typeValues) {
				ImageView iconView = new ImageView(this.context);
				iconView.setImageResource(MyApplication.getGuiyuanjiIcon(typeValue));
				((ViewHolder) viewHolder).typeLayout.addView(iconView, this.itemParams);
			}
		} else {
			// A single type is added without itemParams, so it gets no right margin.
			ImageView iconView = new ImageView(this.context);
			iconView.setImageResource(MyApplication.getGuiyuanjiIcon(serviceTypes));
			((ViewHolder) viewHolder).typeLayout.addView(iconView);
		}
		return convertView;
	}
}
