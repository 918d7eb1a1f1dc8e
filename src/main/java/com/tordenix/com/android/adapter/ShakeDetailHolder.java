/*
 * Caches the three text views of a shake detail row so ShakeDetailAdapter can rebind recycled rows
 * without new lookups.
 */
package com.tordenix.com.android.adapter;

import android.widget.TextView;

public final class ShakeDetailHolder {//摇一摇详情
	final ShakeDetailAdapter owner;
	
	TextView ccyText;//币种
	TextView currBalText;//账面金额
	TextView availBalText;//可用金额
	
	public ShakeDetailHolder(ShakeDetailAdapter shakeDetailAdapter) {
		this.owner = shakeDetailAdapter;
	}
}
