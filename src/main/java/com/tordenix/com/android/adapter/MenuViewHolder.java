/*
 * Caches the four views of one menu row, so getView can rebind a recycled row from its tag without
 * new lookups.
 */
package com.tordenix.com.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class MenuViewHolder {
	ImageView icon;
	TextView name;
	ImageView check;
	LinearLayout container;

	final MenuAdapter adapter;

	public MenuViewHolder(MenuAdapter adapter) {
		this.adapter = adapter;
	}
}
