/*
 * Switches the mortgage calculator between its two modes when either tab is clicked. The chosen
 * tab is highlighted, the three labels are relabelled and owner.mode is set; applyMode then resets
 * ranges, inputs and result for that mode.
 */
package com.tordenix.com.android.fragment.counter;

import android.graphics.Color;
import android.view.View;

import com.tordenix.com.R;

final class CounterTabClickListener implements View.OnClickListener {

	final MortgageCounterFragment owner;

	CounterTabClickListener(MortgageCounterFragment mortgagecounterfragment) {
		owner = mortgagecounterfragment;
	}

	public final void onClick(View view) {
		int id = view.getId();
		if (id == R.id.txt_gongkuan) {
			owner.gongkuanTab.setTextColor(Color.WHITE);
			owner.gongkuanTab.setBackgroundResource(R.drawable.counter_lingcun_text_bg);
			owner.daikuanTab.setTextColor(Color.BLACK);
			owner.daikuanTab.setBackgroundResource(android.R.color.transparent);
			owner.moneyLabel.setText(R.string.counter_anjie_money);
			owner.yearLabel.setText(R.string.counter_anjie_year);
			owner.monthlyLabel.setText(R.string.counter_anjie_meiyuegongkuan);
			// Mode 0 computes the monthly payment from a loan amount; mode 1 computes the largest
			// loan from a monthly payment.
			owner.mode = 0;
		} else if (id == R.id.txt_daikuan) {
			owner.daikuanTab.setTextColor(Color.WHITE);
			owner.daikuanTab.setBackgroundResource(R.drawable.counter_lingcun_text_bg);
			owner.gongkuanTab.setTextColor(Color.BLACK);
			owner.gongkuanTab.setBackgroundResource(android.R.color.transparent);
			owner.moneyLabel.setText(R.string.counter_anjie_jihuadaomeiyuegongkaune);
			owner.monthlyLabel.setText(R.string.counter_anjie_zuigaodaikuane);
			owner.yearLabel.setText(R.string.counter_anjie_huankuanqi);
			owner.mode = 1;
		}
		// Any other view id leaves mode unchanged but still resets the current mode.
		owner.applyMode(owner.mode);

	}
}
