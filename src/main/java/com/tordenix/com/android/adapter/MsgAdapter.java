/*
 * Lists push messages as title and time rows. Each row's background is picked from its position
 * and the list size, so the rows read as one grouped block. The list is kept by reference, so
 * changes to it show after the next refresh.
 */
package com.tordenix.com.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.gopush.MsgVo;

import java.util.List;

/**
 * 推送消息的适配器
 */
public final class MsgAdapter extends BaseAdapter {

	private Context context;
	private List<MsgVo> msgs;

	public MsgAdapter(Context context, List<MsgVo> msgs) {
		this.context = context;
		this.msgs = msgs;
	}

	public final int getCount() {
		return msgs.size();
	}

	public final Object getItem(int position) {
		return msgs.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// The holder is built once per inflated view and stored as its tag; recycled views
			// reuse it.
			viewHolder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.anoounce_list_adapter, null);
			viewHolder.background = (LinearLayout) convertView.findViewById(R.id.msg_list_adapter_bg);
			viewHolder.title = (TextView) convertView.findViewById(R.id.msg_list_adapter_title);
			viewHolder.time = (TextView) convertView.findViewById(R.id.msg_list_adapter_time);
			viewHolder.arrow = (ImageView) convertView.findViewById(R.id.msg_list_adapter_time_rightArrow);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A single message gets the all-corners background. Otherwise the first row uses the top
		// image, and inner rows alternate between middle (even index) and popwindow_item2 (odd
		// index). The image for the last row depends on whether the size is even or odd.
		if (msgs.size() == 1) {
			viewHolder.background.setBackgroundResource(R.drawable.img_corners);
		} else if (msgs.size() % 2 == 0) {
			if (position == 0) {
				viewHolder.background.setBackgroundResource(R.drawable.img_about_us_top);
			} else if (position == msgs.size() - 1) {
				viewHolder.background.setBackgroundResource(R.drawable.popwindow_item3);
			} else if (position % 2 == 0) {
				viewHolder.background.setBackgroundResource(R.drawable.img_about_us_middle);
			} else if (position % 2 == 1) {
				viewHolder.background.setBackgroundResource(R.drawable.popwindow_item2);
			}
		} else {
			// Odd size, e.g. 5: rows 0 to 4 get top, popwindow_item2, middle, popwindow_item2,
			// bottom.
			if (position == 0) {
				viewHolder.background.setBackgroundResource(R.drawable.img_about_us_top);
			} else if (position == msgs.size() - 1) {
				viewHolder.background.setBackgroundResource(R.drawable.img_about_us_bottom);
			} else if (position % 2 == 0) {
				viewHolder.background.setBackgroundResource(R.drawable.img_about_us_middle);
			} else if (position % 2 == 1) {
				viewHolder.background.setBackgroundResource(R.drawable.popwindow_item2);
			}
		}
		viewHolder.title.setText(msgs.get(position).getMSGTITLE());
		viewHolder.time.setText(msgs.get(position).getMSGTIME());
		return convertView;
	}
}
