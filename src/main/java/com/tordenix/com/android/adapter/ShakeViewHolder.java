/*
 * Holds the five views of one shake row, so a recycled row can be rebound from its tag without new
 * lookups.
 */
package com.tordenix.com.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ShakeViewHolder {
	public TextView accountText;
	public TextView coinText;
	public TextView leftText;
	public TextView leftsText;
	public ImageView detailIcon;

	final ShakeAdapter adapter;

	public ShakeViewHolder(ShakeAdapter adapter) {
		this.adapter = adapter;
	}
}
