/*
 * Caches the text view of one currency list row for RateSpinnerAdapter's view recycling.
 */
package com.tordenix.com.android.adapter;

import android.widget.TextView;

final class RateSpinnerHolder {
	final RateSpinnerAdapter owner;
	
	RateSpinnerHolder(RateSpinnerAdapter rateSpinnerAdapter) {
		this.owner = rateSpinnerAdapter;
	}

	TextView rateText;
}
