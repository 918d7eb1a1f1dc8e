/*
 * Listens to the three fixed-deposit SeekBars and writes each bar's value into
 * DingqiCounterFragment's matching field, adding the fragment's minimum back to the progress.
 * While a bar is dragged, the field and total follow it. On release, the value is snapped and
 * written to both bar and field.
 */
package com.tordenix.com.android.fragment.counter;

import android.widget.SeekBar;

import com.tordenix.com.R;

import java.math.BigDecimal;

public final class DingqiSeekListener implements SeekBar.OnSeekBarChangeListener {

	final DingqiCounterFragment fragment;
	
	public DingqiSeekListener(DingqiCounterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// A single instance can handle any of the three bars, because each branch checks the id.
		if (seekBar.getId() == R.id.sek_money_dingqi) {
			progress = fragment.minMoney + progress;
			fragment.moneyEdit.setText(CounterUtils.formatMoney(progress + ""));
		}
		if (seekBar.getId() == R.id.sek_month_dingqi) {
			progress = fragment.minMonth + progress;
			fragment.monthEdit.setText(progress + "");
		}
		if (seekBar.getId() == R.id.sek_percent_dingqi) {
			progress = fragment.minPercent + progress;
			// The rate bar counts hundredths: a total of 750 shows as "7.50".
			BigDecimal bigDecimal = new BigDecimal(progress).divide(new BigDecimal(100));
			fragment.percentEdit.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
		}
		fragment.refreshInterest();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Only hides the keyboard, and the edited field is not clamped here.
		CounterUtils.hideKeyboard(fragment.activity, fragment.focusedEdit);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The snapped value is stored with setProgress. When that moves the bar, onProgressChanged
		// runs again and refreshes the total, since this method does not refresh it itself.
		int progress = seekBar.getProgress();
		if (seekBar.getId() == R.id.sek_money_dingqi) {
			progress = fragment.minMoney + progress;
			int div = 5000;
			if (progress % div != 0) {
				// Keeps the lower multiple of 5000 and adds the remainder passed through
				// CounterUtils.clamp(0, 5000, ...).
				progress = (progress / div) * div + CounterUtils.clamp(0, div, progress % div);
			}
			seekBar.setProgress(progress - fragment.minMoney);
			fragment.moneyEdit.setText(CounterUtils.formatMoney(progress + ""));
		}
		if (seekBar.getId() == R.id.sek_month_dingqi) {
			progress = fragment.minMonth + progress;
			// Months fall into bands with ends 1, 2, 3, 6, 12, 18 and 24, and each band's ends are
			// passed to clamp. The total is at least minMonth, so the first band only ever sees 1.
			if (progress >= 0 && progress <= 1)
				progress = CounterUtils.clamp(0, 1, progress);
			else if (progress > 1 && progress <= 2)
				progress = CounterUtils.clamp(1, 2, progress);
			else if (progress > 2 && progress <= 3)
				progress = CounterUtils.clamp(2, 3, progress);
			else if (progress > 3 && progress <= 6)
				progress = CounterUtils.clamp(3, 6, progress);
			else if (progress > 6 && progress <= 12)
				progress = CounterUtils.clamp(6, 12, progress);
			else if (progress > 12 && progress <= 18)
				progress = CounterUtils.clamp(12, 18, progress);
			else if (progress > 18 && progress <= 24)
				progress = CounterUtils.clamp(18, 24, progress);
			seekBar.setProgress(progress - fragment.minMonth);
			fragment.monthEdit.setText(progress + "");
		}
		if (seekBar.getId() == R.id.sek_percent_dingqi) {
			progress = fragment.minPercent + progress;
			// A step of 100 hundredths is one whole percent.
			int div = 100;
			if (progress % div != 0) {
				progress = (progress / div) * div + CounterUtils.clamp(0, div, progress % div);
			}
			seekBar.setProgress(progress - fragment.minPercent);
			BigDecimal bigDecimal = new BigDecimal(progress).divide(new BigDecimal(100));
			fragment.percentEdit.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
		}
	}

}
