/*
 * Binds a list of MsgVo messages into rows that show a title and a time, reusing row views through
 * a MsgListViewHolder stored as the view tag. Each row's background drawable is picked from the
 * list size and the row position, so the first row, the last row and the alternating middle rows
 * get different shapes.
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

public final class MsgListAdapter extends BaseAdapter {
	private Context context;
	private List<MsgVo> msgs;

	public MsgListAdapter(Context context, List<MsgVo> msgs) {
		this.context = context;
		this.msgs = msgs;
	}

	@Override
	public int getCount() {

		return msgs.size();
	}

	@Override
	public Object getItem(int position) {

		return msgs.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MsgListViewHolder holder;

		// A new row is inflated and its child views are looked up once. A recycled row reuses the
		// holder kept in its tag and skips findViewById.
		if (convertView == null) {

			holder = new MsgListViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.msg_list_adapter, null);

			holder.background = (LinearLayout) convertView
					.findViewById(R.id.msg_list_adapter_bg);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.msg_list_adapter_title);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.msg_list_adapter_time);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.msg_list_adapter_time_rightArrow);
			convertView.setTag(holder);

		} else {
			holder = (MsgListViewHolder) convertView.getTag();

		}
		// A single message gets the fully rounded img_corners. Otherwise position 0 gets the top
		// piece, the last row gets a bottom piece, and middle rows alternate by parity. With 4
		// messages: 0 top, 1 popwindow_item2, 2 img_about_us_middle, 3 popwindow_item3.
		if (this.msgs.size() == 1) {
			holder.background.setBackgroundResource(R.drawable.img_corners);
		}

		else {
			// Even and odd sizes differ only in the last row's drawable: even sizes use
			// popwindow_item3, odd sizes use img_about_us_bottom. For example, 3 messages give
			// top, popwindow_item2, img_about_us_bottom.
			if (this.msgs.size() % 2 == 0) {
				if (position == 0) {
					holder.background
							.setBackgroundResource(R.drawable.img_about_us_top);
				} else if (position == this.msgs.size() - 1) {
					holder.background
							.setBackgroundResource(R.drawable.popwindow_item3);
				} else {
					if (position % 2 == 0) {
						holder.background
								.setBackgroundResource(R.drawable.img_about_us_middle);
					} else if (position % 2 == 1) {
						holder.background
								.setBackgroundResource(R.drawable.popwindow_item2);
					}
				}

			} else {
				if (position == 0) {
					holder.background
							.setBackgroundResource(R.drawable.img_about_us_top);
				} else if (position == this.msgs.size() - 1) {
					holder.background
							.setBackgroundResource(R.drawable.img_about_us_bottom);
				} else {
					if (position % 2 == 0) {
						holder.background
								.setBackgroundResource(R.drawable.img_about_us_middle);
					} else if (position % 2 == 1) {
						holder.background
								.setBackgroundResource(R.drawable.popwindow_item2);
					}
				}
			}

		}

		// Both texts are set on every call because a recycled row still shows the previous
		// message.
		holder.titleView.setText(this.msgs.get(position).getMSGTITLE());
		holder.timeView.setText(this.msgs.get(position).getMSGTIME());

		return convertView;
	}

}
