/*
 * Binds account rows for the shake screen. The constructor copies only items whose AcctStatus is
 * "0" or "2" into a new list, leaving the caller's list unchanged. Rows with IsCCYS "0" show a
 * masked balance, a detail icon and a click listener that opens the detail screen through
 * ShakeItemClickListener. Other rows show a type label, currency and balances from their first
 * detail entry. setFragment must be called before such a row is tapped, because the listener calls
 * the fragment.
 */
package com.tordenix.com.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.shake.ShakeItem;
import com.tordenix.com.android.entity.shake.ShakeItemVo;
import com.tordenix.com.android.fragment.ShakeFragment2;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public final class ShakeAdapter extends BaseAdapter {
	List<ShakeItem> items;

	/**
	 * Used to inflate rows, to read string resources and as the context of the detail Intent.
	 */
	Activity activity;
	ShakeFragment2 fragment;

	/**
	 * One flag per position recording that the entry animation has run; only positions 0 to 29 are
	 * tracked.
	 */
	private Boolean[] animated;

	public ShakeAdapter(List<ShakeItem> items, Activity activity) {
		this.activity = activity;
		animated = new Boolean[30];
		this.items = items;
		// The Boolean slots start as null, so each is set to false before getView unboxes it in
		// !animated[index].
		for (int i = 0; i < 30; i++) {
			animated[i] = false;
		}

		// Replaces the reference assigned above with a new filtered list, so getCount counts kept
		// items only.
		this.items = new ArrayList<ShakeItem>();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getAcctStatus().equals("0") || items.get(i).getAcctStatus().equals("2")) {
				this.items.add(items.get(i));
			}
		}
	}

	public List<ShakeItem> getItems() {
		return this.items;
	}

	public void setFragment(ShakeFragment2 fragment) {
		this.fragment = fragment;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int id) {
		return id;
	}

	public final View getView(int index, View convertView, ViewGroup parent) {
		ShakeViewHolder holder;
		if (convertView == null) {
			holder = new ShakeViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.listview_item_shake, null);

			holder.accountText = (TextView) convertView.findViewById(R.id.txt_shake_account);
			holder.coinText = (TextView) convertView.findViewById(R.id.txt_shake_coin);
			holder.leftText = (TextView) convertView.findViewById(R.id.txt_shake_left);
			holder.leftsText = (TextView) convertView.findViewById(R.id.txt_shake_lefts);
			holder.detailIcon = (ImageView) convertView.findViewById(R.id.img_detail_info);
			convertView.setTag(holder);
		} else {
			holder = (ShakeViewHolder) convertView.getTag();
		}

		if (StringUtils.equals(items.get(index).getIsCCYS(), "0")) {

			// Masked row: the account number is shown, but both balances are replaced by
			// asterisks.
			holder.accountText.setText(R.string.kuaijie_account);
			holder.coinText.setText(items.get(index).getAcctNo());
			holder.leftText.setText("******");
			holder.leftsText.setText("******");
			holder.detailIcon.setVisibility(View.VISIBLE);

		} else {
			// For account types other than SA and CA, accountText is cleared.
			if (StringUtils.equals(items.get(index).getAcctType(), "SA")) {
				// Reads getDetaList().get(0), so the list must hold at least one ShakeItemVo; an
				// empty list throws when the row is bound.
				holder.accountText.setText(activity.getResources()
						.getString(R.string.ListViewShakeAdapter_chuxuhu)
						+ "(" + ((ShakeItemVo) items.get(index).getDetaList().get(0)).getCcy() + ")");
			} else if (StringUtils.equals(items.get(index).getAcctType(), "CA")) {
				holder.accountText.setText(activity.getResources().getString(R.string.ListViewShakeAdapter_zhipiaohu) + "("
						+ ((ShakeItemVo) items.get(index).getDetaList().get(0)).getCcy() + ")");

			} else {
				holder.accountText.setText("");
			}

			holder.coinText.setText(items.get(index).getAcctNo());
			// Current and available balance both come from that same first detail entry.
			holder.leftText.setText(((ShakeItemVo) items.get(index).getDetaList().get(0)).getCurrBal());
			holder.leftsText.setText(((ShakeItemVo) items.get(index).getDetaList().get(0)).getAvalBal());
			holder.detailIcon.setVisibility(View.GONE);
		}
		// Each of the first 30 indices animates only on its first display; scrolling back to it
		// does not replay the animation.
		if (index < animated.length && !animated[index]) {

			// 首次顯示時同時淡入並由下往上滑入
			AnimationSet set2 = new AnimationSet(true);
			// The fade runs 5800 ms while the 500 px upward slide ends after 2000 ms, so the row
			// is in place before it is fully opaque.
			AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
			anim.setDuration(5800);
			TranslateAnimation trans = new TranslateAnimation(0, 0, 500, 0);
			trans.setDuration(2000);
			set2.addAnimation(trans);
			set2.addAnimation(anim);
			convertView.startAnimation(set2);
			animated[index] = true;
		}

		// Other rows have their listener cleared, so a recycled view does not keep another row's
		// listener.
		if (StringUtils.equals(items.get(index).getIsCCYS(), "0")) {
			convertView.setOnClickListener(new ShakeItemClickListener(this, index));
		} else {
			convertView.setOnClickListener(null);
		}
		return convertView;
	}
}
