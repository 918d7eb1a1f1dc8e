/*
 * Handles the two tab labels: the clicked tab turns white on its highlight background, the other
 * turns black on a transparent one, the captions change and mode becomes 0 or 1. applyMode runs
 * after either branch, so a click from any other view just reloads the current mode's defaults.
 * initData fires it once so the screen starts in mode 0.
 */
package com.tordenix.com.android.fragment.counter;

import android.graphics.Color;
import android.view.View;

import com.tordenix.com.R;

final class CounterTabListener implements View.OnClickListener {
	
	final CounterFragment counter;

	CounterTabListener(CounterFragment counter) {
		this.counter = counter;
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		if (id == R.id.txt_benqi) {
			counter.tabBenqi.setTextColor(Color.WHITE);
			counter.tabBenqi.setBackgroundResource(R.drawable.counter_lingcun_text_bg);
			counter.tabMonth.setTextColor(Color.BLACK);
			counter.tabMonth.setBackgroundResource(android.R.color.transparent);
			counter.moneyLabel.setText(R.string.counter_lingcun_plan);
			counter.changeLabel.setText(R.string.counter_anjie_month);
			counter.mode = 0;
		} else if (id == R.id.txt_month) {
			counter.tabMonth.setTextColor(Color.WHITE);
			counter.tabMonth.setBackgroundResource(R.drawable.counter_lingcun_text_bg);
			counter.tabBenqi.setTextColor(Color.BLACK);
			counter.tabBenqi.setBackgroundResource(android.R.color.transparent);
			counter.moneyLabel.setText(R.string.counter_lingcun_total);
			counter.changeLabel.setText(R.string.counter_lingcun_month_02);
			counter.mode = 1;
		}
		counter.applyMode(counter.mode);
	}
}
