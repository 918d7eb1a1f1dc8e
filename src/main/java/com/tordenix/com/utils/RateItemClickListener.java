/*
 * Handles a tap in RateSelectDialog's list: the tapped rate is stored on the dialog, the dialog is
 * closed, and the callback receives the rate with the dialog's key.
 */
package com.tordenix.com.utils;

import android.view.View;
import android.widget.AdapterView;

import com.tordenix.com.android.entity.rate.RateLocalListVo;

final class RateItemClickListener implements AdapterView.OnItemClickListener
{
	private final RateSelectCallback callback;
	
	private final String key;

	final RateSelectDialog dialog;

	RateItemClickListener(RateSelectDialog dialog, RateSelectCallback callback, String key)
	{
		this.dialog = dialog;
		this.callback= callback;
		this.key = key;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Read before rates is cleared, since position indexes that list.
		dialog.selectedRate = (RateLocalListVo) dialog.rates.get(position);
		dialog.rates = null;
		dialog.dismiss();
		dialog.cancel();
		
		callback.onRateSelected(key, dialog.selectedRate);
	}
}
