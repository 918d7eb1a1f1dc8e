/*
 * Keeps the three fields in step with the bars and snaps a bar to a set step when a drag ends.
 * While a bar moves, its progress plus the matching base is written to the field and the result is
 * recalculated. Starting a drag first hides the keyboard and validates the field being typed in.
 * Releasing rounds the value, sets both bar and field to it and recalculates.
 */
package com.tordenix.com.android.fragment.counter;

import android.widget.SeekBar;

import com.tordenix.com.R;

import java.math.BigDecimal;

/**
 * 计算器seek bar 监听器
 */
public final class CounterSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
	
	final CounterFragment counter;
	
	public CounterSeekBarListener(CounterFragment counterFragment) {
		counter = counterFragment;
	}

	/**
	 * 拖动滚动条，内容变化实现。
	 */
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar.getId() == R.id.sek_gongkuan) {
			progress += counter.moneyBase;
			String moneyStr = progress + "";
			String strResult = "arg1=" + progress;
			counter.moneyInput.setText(CounterUtils.formatMoney(moneyStr) + "");
		}

		if (seekBar.getId() == R.id.sek_gongkuan2) {
			progress += counter.timeBase;
			counter.timeInput.setText(progress + "");
		}

		if (seekBar.getId()  == R.id.sek_gongkuan3) {
			progress += counter.percentBase;
			// Progress 400 plus base 100 gives 500, divided exactly by 100 and scaled to two
			// places as "5.00".
			BigDecimal bigNum = new BigDecimal(progress).divide(new BigDecimal(100));
			counter.percentInput.setText(bigNum.setScale(2, BigDecimal.ROUND_HALF_UP) + "");
		}
		
		counter.calculate();
	}

	/**
	 * 开始拖动滚动条。
	 */
	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {
		//隐藏键盘
		CounterUtils.hideKeyboard(counter.activity, counter.currentEdit);
        counter.validateInput(counter.currentEdit);
	}

	/**
	 * 停止拖动滚动条。
	 */
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		int clamp,value = seekBar.getProgress();

		if (seekBar.getId() == R.id.sek_gongkuan) {
			// 最小整数
			value+=counter.moneyBase;
			// The step is the mode's minimum amount; e.g. mode 0 with progress 530 gives 730,
			// floor 600, and clamp(0, 200, 130) adds 200 for 800, while a remainder of exactly 100
			// rounds down.
			int min = (counter.mode==0) ? 200:((counter.mode==1) ? 1000:0);
			if ((value % min) != 0) {
				clamp = (value / min) * min;
				int temp = value % min;
				clamp += CounterUtils.clamp(0, min, temp);
			} else {
				clamp = value;
			}
			seekBar.setProgress(clamp-counter.moneyBase);
			counter.moneyInput.setText(CounterUtils.formatMoney(String.valueOf(clamp)) + "");
		}
		
		if (seekBar.getId() == R.id.sek_gongkuan2) {
			clamp = value+counter.timeBase;
			
			// Terms snap to 12, 24 or 36: 18 ties down to 12 and 19 goes up to 24.
			if (clamp > 0 && clamp <= 12) {
				clamp = CounterUtils.clamp(0, 12, clamp);
			} else if (clamp > 12 && clamp <= 24) {
				clamp = CounterUtils.clamp(12, 24, clamp);
			} else if (clamp > 24 && clamp <= 36) {
				clamp = CounterUtils.clamp(24, 36, clamp);
			}
			seekBar.setProgress(clamp-counter.timeBase);
			counter.timeInput.setText(clamp + "");
		}
		
		// 年利率
		if (seekBar.getId() == R.id.sek_gongkuan3) {
			value += counter.percentBase;
			// Rates snap to whole percents: 550 hundredths ties down to 500, shown as "5.00".
			if ((value % 100) != 0) {
				clamp = (value / 100) * 100;
				int temp = value % 100;
				clamp += CounterUtils.clamp(0, 100, temp);
			} else {
				clamp = value;
			}
			
			seekBar.setProgress(clamp-counter.percentBase);
			BigDecimal bigNum = new BigDecimal(clamp).divide(new BigDecimal(100));
			counter.percentInput.setText(bigNum.setScale(2, BigDecimal.ROUND_HALF_UP) + "");
		}
		
		counter.calculate();
	}

}
