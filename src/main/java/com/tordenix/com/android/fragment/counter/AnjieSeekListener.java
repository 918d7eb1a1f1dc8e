/*
 * Keeps the mortgage calculator's three SeekBars in step with their text fields on
 * MortgageCounterFragment. Each bar holds its value minus a base from the fragment, so every
 * callback adds that base back before writing the field. While a bar is dragged its field follows
 * it, and on release the value is snapped to a step and written to both bar and field. Each
 * callback ends with recalculate.
 */
package com.tordenix.com.android.fragment.counter;

import android.widget.SeekBar;

import com.tordenix.com.R;

import java.math.BigDecimal;

public final class AnjieSeekListener implements SeekBar.OnSeekBarChangeListener {

	final MortgageCounterFragment counterFragment;
	
	public AnjieSeekListener(MortgageCounterFragment counterFragment) {
		this.counterFragment = counterFragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The branches test the bar id, so one instance can serve all three bars.
		if(seekBar.getId() == R.id.sek_money_anjie) {
			progress = counterFragment.baseAmount + progress;
			String amount = CounterUtils.formatMoney(progress + "");
			counterFragment.moneyInput.setText(amount);
			counterFragment.moneyInput.setSelection(amount.length());
		}
		if(seekBar.getId() == R.id.sek_year_anjie) {
			progress = counterFragment.baseYears + progress;
			counterFragment.yearInput.setText(progress+"");
		}
		if(seekBar.getId() == R.id.sek_percent_anjie) {
			progress = counterFragment.baseRate + progress;
			// The rate bar counts hundredths of a percent: a total of 525 becomes 5.25.
			BigDecimal bigDecimal =  new BigDecimal(progress).divide(new BigDecimal(100));
			counterFragment.rateInput.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
		}
		counterFragment.recalculate();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Hides the keyboard and validates the field being edited before the drag rewrites it.
		CounterUtils.hideKeyboard(counterFragment.activity, counterFragment.focusedField);
		counterFragment.validateInput(counterFragment.focusedField);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		if(seekBar.getId() == R.id.sek_money_anjie) {
			progress = counterFragment.baseAmount + progress;
			int div = 0;
			// The amount step depends on the fragment's mode: 50000 in mode 0, 5000 in mode 1.
			if(counterFragment.mode == 0) {
				div = 50000;
			} else if(counterFragment.mode == 1) {
				div = 5000;
			}
			
			if(progress%div!=0){//停留在两个值中间
				// Keeps the lower multiple of div and adds the remainder passed through
				// CounterUtils.clamp(0, div, ...). With div 5000 and a total of 23000, that is
				// 20000 plus clamp(0, 5000, 3000).
				progress = (progress/div) * div + CounterUtils.clamp(0, div, progress%div);
			}
			seekBar.setProgress(progress-counterFragment.baseAmount);
			counterFragment.moneyInput.setText(CounterUtils.formatMoney(progress + ""));
		}
		if(seekBar.getId() == R.id.sek_year_anjie) {
			progress = counterFragment.baseYears + progress;
			int div = 5;
			if(progress%div!=0){//停留在两个值中间
				progress = (progress/div) * div + CounterUtils.clamp(0, div, progress%div);
			}
			seekBar.setProgress(progress-counterFragment.baseYears);
			counterFragment.yearInput.setText(progress+"");
		}
		if(seekBar.getId() == R.id.sek_percent_anjie) {
			progress = counterFragment.baseRate + progress;
			// A step of 100 hundredths is one whole percent.
			int div = 100;
			if(progress%div!=0){//停留在两个值中间
				progress = (progress/div) * div + CounterUtils.clamp(0, div, progress%div);
			}
			seekBar.setProgress(progress-counterFragment.baseRate);
			BigDecimal bigDecimal =  new BigDecimal(progress).divide(new BigDecimal(100));
			counterFragment.rateInput.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
		}
		counterFragment.recalculate();
	}

}
