/*
 * Binds OnlineNumberInfo items into rows that show a branch name, a queue count and a distance,
 * reusing row views through an OnlineNumberViewHolder kept in the view tag. Backgrounds are chosen
 * by position so the rows stack into one grouped block.
 */
package com.tordenix.com.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.OnlineNumberInfo;

import java.util.List;

/**
 * @详细描述: Adapter
 *
 */
public final class OnlineNumberAdapter extends BaseAdapter {
	Activity activity;
	List<OnlineNumberInfo> items = null;

	public OnlineNumberAdapter(Activity activity, List<OnlineNumberInfo> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OnlineNumberViewHolder viewHolder = null;
		if (convertView == null) {

			viewHolder = new OnlineNumberViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.list_item_online_number,
					null);
			viewHolder.areaNameView = (TextView) convertView
					.findViewById(R.id.txt_area_name);
			viewHolder.queueCountView = (TextView) convertView
					.findViewById(R.id.txt_aere_number);
			viewHolder.distanceView = (TextView) convertView
					.findViewById(R.id.txt_kms);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OnlineNumberViewHolder) convertView.getTag();

		}

		//设置背景
		if (position == 0) {
			if (items.size() == 1) {
				convertView.setBackgroundResource(R.drawable.bg_edit);
			} else {
				convertView
						.setBackgroundResource(R.drawable.img_about_us_top);
			}
		} else if (position == items.size() - 1 && items.size() > 1) {
			convertView.setBackgroundResource(R.drawable.img_about_us_bottom);
		} else {
			convertView.setBackgroundResource(R.drawable.img_about_us_middle);
		}
		
		// All three texts are rebound on every call because the row may be a recycled one.
		viewHolder.areaNameView.setText(items.get(position).getBrName());
		viewHolder.queueCountView.setText(items.get(position).getQueueCount());
		viewHolder.distanceView.setText(items.get(position).getDistence());

		return convertView;
	}

}
