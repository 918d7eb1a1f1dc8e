/*
 * Caches the image and five text views of a product row so ProVoAdapter can rebind a recycled view
 * without repeated lookups.
 */
package com.tordenix.com.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @详细描述: ViewHolder
 *
 */
public final class ProVoViewHolder {

	ImageView imageView;
	TextView nameView;
	TextView shopNameView;
	TextView detailView;
	TextView goodsNumView;
	TextView timeView;
	final ProVoAdapter adapter;

	/**
	 * 构造
	 */
	public ProVoViewHolder(ProVoAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
