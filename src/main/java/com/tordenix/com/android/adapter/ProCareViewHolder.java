/*
 * Caches the image and three text views of a followed-product row so ProCareAdapter can rebind
 * recycled rows without repeated lookups.
 */
package com.tordenix.com.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @详细描述: ProCareAdapter ViewHolder
 *
 */
public final class ProCareViewHolder {

	ImageView imageView;
	TextView nameView;
	TextView shopNameView;
	TextView detailView;
	final ProCareAdapter adapter;

	/**
	 * 构造
	 *
	 * @param adapter
	 */
	public ProCareViewHolder(ProCareAdapter adapter) {
		super();
		this.adapter = adapter;
	}



}
