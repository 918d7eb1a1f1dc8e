/*
 * List adapter for the code's transaction history. Each row shows the date, time, amount with the
 * fragment's currency, and payer name from one TwoDimensionalCodeListVo. getView inflates a row
 * and its HistoryItemHolder only when no recycled view is offered, then refills the holder's text
 * views on every call.
 */
package com.tordenix.com.android.fragment.web;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.two.dimensional.code.TwoDimensionalCodeListVo;

import java.util.List;

/**
 * @title 收支记录适配器
 */
public final class TwoDimensionalCodeHistoryAdapter extends BaseAdapter {
	/** 自定义适配器的数据 **/
	private List<TwoDimensionalCodeListVo> items;

	/**
	 * Owning fragment; it supplies the activity used for inflation and codeVo, whose currency
	 * prefixes every amount.
	 */
	final WebViewFragment fragment;

	public TwoDimensionalCodeHistoryAdapter(final WebViewFragment fragment,
			List items) {
		super();
		this.fragment = fragment;
		this.items = items;
	}

	/* 框架自动调用得到当前项， 返回内容应为对应于position项项的唯一标识长整型数据 */
	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable when the list changes.
		return position;
	}

	/* 指定position项上要显示的数据 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/* 用来获得要在列表框中显示项的数目 */
	@Override
	public int getCount() {
		return items.size();
	}

	/*
	 * 框架自动调用得到对应于position项的视图(View).<br>
	 * 功能：得到一项在界面中显示的视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView already carries its holder as the tag, so the findViewById
		// lookups run only once per inflated row.
		HistoryItemHolder holder = null;
		if (convertView == null) {
			/** 表示自定义适配器的所有控件 **/
			holder = new HistoryItemHolder(this);
			/** 返回从资源文件描述的当前视图 **/
			LayoutInflater inflater = LayoutInflater.from(fragment.activity);
			convertView = inflater.inflate(
					R.layout.two_dimensional_code_history_item, null);
			/** 存储自定义适配器的相应参数值设置 **/
			holder.dateText = (TextView) convertView
					.findViewById(R.id.two_dimensional_code_history_item_date);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.two_dimensional_code_history_item_time);
			holder.moneyText = (TextView) convertView
					.findViewById(R.id.two_dimensional_code_history_item_money);
			holder.peopleText = (TextView) convertView
					.findViewById(R.id.two_dimensional_code_history_item_people);
			/** 设置Tag **/
			convertView.setTag(holder);
		} else {
			holder = (HistoryItemHolder) convertView.getTag();
		}
		holder.dateText.setText(items.get(position).getTran_date());
		holder.timeText.setText(items.get(position).getTran_time());
		// Currency and amount are joined by one space: currency "USD" and amount "25.00" give "USD
		// 25.00".
		holder.moneyText.setText(this.fragment.codeVo.getCurr() + " "
				+ items.get(position).getTran_amt());
		holder.peopleText.setText(items.get(position).getP_user_name_cn());

		return convertView;
	}
}
