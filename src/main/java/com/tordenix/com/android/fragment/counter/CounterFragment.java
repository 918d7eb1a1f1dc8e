/*
 * Runs a two-mode savings calculator in which three seek bars and three text fields hold an
 * amount, a term in months and a yearly rate, and each change ends in calculate(), which writes
 * the result text. The bars start at zero, so each field value is its bar progress plus moneyBase,
 * timeBase or percentBase. The helper listeners in this package read and write these fields
 * directly. Tab clicks set mode and call applyMode to load defaults. Focus loss, background taps,
 * scroll touches and layout passes call validateInput, which pulls a field's text into its range
 * and moves the matching bar.
 */
package com.tordenix.com.android.fragment.counter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.fragment.nodelist.NodeSearchFragment;
import com.tordenix.com.android.widget.MyScrollView;

import java.text.DecimalFormat;

import org.apache.commons.lang.StringUtils;

/**
 * 线上计算器
 * 
 */
public final class CounterFragment extends BaseFragment implements
		View.OnClickListener {
	
	private MyScrollView scrollView;
	private SeekBar seekMoney, seekTime, seekPercent;
	/**
	 * Package-visible so the tab listener can restyle the tabs and relabel the amount and result
	 * captions.
	 */
	TextView tabBenqi, tabMonth, moneyLabel, changeLabel;
	private TextView resultText;
	private Button btnQinlin,resetButton;
	private LinearLayout layoutBackground;
	private TextView titleText;
	private ImageButton backButton;
	/**
	 * 0 after the txt_benqi tab, 1 after the txt_month tab; it picks the amount range in
	 * validateInput and the formula in calculate.
	 */
	int mode;
	/**
	 * currentEdit is the field that last gained focus and stays null until one does; callers pass
	 * it to hideKeyboard and validateInput, which both return early on null.
	 */
	EditText moneyInput, timeInput, percentInput, currentEdit;
	
	/**
	 * Offsets between bar progress and field value: the amount spans 200..50000 in mode 0 or
	 * 1000..100000 in mode 1, the term 12..36 months, and the rate 100..1000 hundredths of a
	 * percent.
	 */
	int moneyBase = 200;
	int timeBase = 12;
	int percentBase = 100;
	
	private View.OnFocusChangeListener focusListener = new CounterFocusListener2(this);
	private View.OnClickListener tabListener = new CounterTabListener(this);
	
	/**
	 * 重设／还原
	 */
	void applyMode(int type) {
		String typeText = "type="+type;
		// Bases are assigned before any setProgress because onProgressChanged adds the current
		// base to the progress it gets; each max is set before its progress so the new progress
		// fits, since SeekBar clamps progress to its max.
		if(type==0){
			moneyBase = 200;
			timeBase = 12;
			percentBase = 100;
			
			seekMoney.setMax(50000-moneyBase);
			seekMoney.setProgress(200-moneyBase);
			seekTime.setMax(36-timeBase);
			seekTime.setProgress(12-timeBase);
			seekPercent.setMax(1000-percentBase);
			// The bar listener fills the rate field only when the progress changes, so it is set
			// here as well: 400 + 100 = 500, shown as "5.00".
			seekPercent.setProgress(500-percentBase);
			moneyInput.setText("200");
			timeInput.setText("12");
			percentInput.setText("5.00");
		}else if(type==1){
			moneyBase = 1000;
			timeBase = 12;
			percentBase = 100;
			
			seekMoney.setMax(100000-moneyBase);
			seekMoney.setProgress(10000-moneyBase);
			seekTime.setMax(36-timeBase);
			seekTime.setProgress(12-timeBase);
			seekPercent.setMax(1000-percentBase);
			seekPercent.setProgress(500-percentBase);
			// The texts are set after the bars, whose listener also writes these fields, so the
			// literal defaults are what remain.
			moneyInput.setText("10,000");
			timeInput.setText("12");
			percentInput.setText("5.00");
		}
		calculate();
	}

	/**
	 * 验证／设置Edittext输入
	 *
	 */
	void validateInput(final EditText input) {
		// currentEdit is null until a field gains focus, so the background and seek-bar callers
		// can pass it unchecked.
		if (input == null) {
			return;
		}

		int inputId = input.getId();
		if (inputId == R.id.edt_money) {
			// Grouping commas from formatMoney are stripped; empty or unparseable text leaves
			// money at 0, which is below either mode's minimum.
			String mEditStr = input.getText().toString().replace(",", "");
			int money = 0;

			try {
				money = Integer.parseInt(mEditStr);
			} catch (NumberFormatException e) {
			}

			// Out-of-range amounts rewrite the text to the mode's bound and return before the
			// final calculate call; the bar is set from the raw amount, which SeekBar limits to
			// 0..max.
			if (money < 200 && mode == 0) {
				String formatted = CounterUtils.formatMoney("200");
				input.setText(formatted);
				input.setSelection(formatted.length());
				seekMoney.setProgress(money - moneyBase);
				return;
			} else if (money > 50000 && mode == 0) {
				String formatted = CounterUtils.formatMoney("50000");
				input.setText(formatted);
				input.setSelection(formatted.length());
				seekMoney.setProgress(money - moneyBase);
				return;
			}else if (money < 1000 && mode == 1) {
				String formatted = CounterUtils.formatMoney("1000");
				input.setText(formatted);
				input.setSelection(formatted.length());
				seekMoney.setProgress(money - moneyBase);
				return;
			} else if (money > 100000 && mode == 1) {
				String formatted = CounterUtils.formatMoney("100000");
				input.setText(formatted);
				input.setSelection(formatted.length());
				seekMoney.setProgress(money - moneyBase);
				return;
			}else {
				// In range, e.g. "1,500" in mode 0 gives progress 1300; a changed progress makes
				// onProgressChanged rewrite the text as "1,500" and recalculate.
				seekMoney.setProgress(money - moneyBase);
			}

		} else if (inputId == R.id.edt_time) {
			String mEditStr = input.getText().toString();
			int months = 0;

			try {
				months = Integer.parseInt(mEditStr);
			} catch (NumberFormatException e) {
			}

			// Unlike the amount, the term is clamped before the bar is set and still reaches
			// calculate, e.g. "40" becomes "36" with progress 24, and empty text becomes "12".
			if (months < 12) {
				months = 12;
				input.setText("12");
				input.setSelection("12".length());
			} else if (months > 36) {
				months = 36;
				input.setText("36");
				input.setSelection("36".length());
			}
			seekTime.setProgress(months - timeBase);
		} else if (inputId == R.id.edt_percent) {
			String mEditStr = input.getText().toString();
			double percent = 0;

			try {
				percent = Double.parseDouble(mEditStr);
			} catch (NumberFormatException e) {
			}

			// The rate is checked in percent, 1..10; empty or unparseable text parses as 0 and is
			// reset to "1.00".
			if (percent < 1) {// 验证
				input.setText("1" + "." + "00");
				input.setSelection(("1" + "." + "00").length());				
				seekPercent.setProgress((int)(percent*100) - percentBase);
				return;
			} else if (percent > 10) {
				input.setText("10" + "." + "00");
				input.setSelection(("10" + "." + "00").length());
				seekPercent.setProgress((int)(percent*100) - percentBase);
				return;
			}else {
				// Rounding to hundredths turns "5.25" into 525 and progress 425; Math.round keeps
				// a product that lands just below a whole number in double arithmetic on that
				// number.
				seekPercent.setProgress((int)Math.round(percent*100) - percentBase);
			}
		}
		calculate();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_counter_lingcun;
	}

	@SuppressLint("NewApi")
	@Override
	public final void initViews() {
		tabBenqi = (TextView) rootView.findViewById(R.id.txt_benqi);
		tabMonth = (TextView) rootView.findViewById(R.id.txt_month);
		moneyLabel = (TextView) rootView.findViewById(R.id.txt_counter_money);
		resultText = (TextView) rootView.findViewById(R.id.txt_show_money);
		changeLabel = (TextView) rootView.findViewById(R.id.txt_money_change);
		titleText = (TextView) rootView.findViewById(R.id.counter_title);
		scrollView = (MyScrollView) rootView.findViewById(R.id.fragment_counter_scroll);
		
		// Titles of seven or more characters get the smaller 15sp size.
		if(this.getString(R.string.fragment_counter_firstpage_lingcunzhengfujisuanqi).length()>=7){
			titleText.setTextSize(15);
		}
		titleText.setText(R.string.fragment_counter_firstpage_lingcunzhengfujisuanqi);

		seekMoney = (SeekBar) rootView.findViewById(R.id.sek_gongkuan);
		seekTime = (SeekBar) rootView.findViewById(R.id.sek_gongkuan2);
		seekPercent = (SeekBar) rootView.findViewById(R.id.sek_gongkuan3);
		// Each bar has its own listener instance, but all of them share the fragment's fields and
		// branch on the bar's id.
		seekMoney.setOnSeekBarChangeListener(new CounterSeekBarListener(this));
		seekTime.setOnSeekBarChangeListener(new CounterSeekBarListener(this));
		seekPercent.setOnSeekBarChangeListener(new CounterSeekBarListener(this));

		moneyInput = (EditText) rootView.findViewById(R.id.edt_money);
		timeInput = (EditText) rootView.findViewById(R.id.edt_time);
		percentInput = (EditText) rootView.findViewById(R.id.edt_percent);

		resetButton = (Button) rootView.findViewById(R.id.btn_reset_all);
		backButton = (ImageButton) rootView.findViewById(R.id.imgbtn_goback_handbank_first);

		moneyInput.setOnFocusChangeListener(focusListener);
		timeInput.setOnFocusChangeListener(focusListener);
		percentInput.setOnFocusChangeListener(focusListener);
		moneyInput.setLongClickable(false);
		timeInput.setLongClickable(false);
		percentInput.setLongClickable(false);
		
		resetButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		tabBenqi.setOnClickListener(tabListener);
		tabMonth.setOnClickListener(tabListener);
		
		// 年利率两位小数
		CounterUtils.attachDecimalWatcher(percentInput);

		layoutBackground = (LinearLayout) rootView.findViewById(R.id.lLayoutBackground);
		layoutBackground.setOnClickListener(this);

		btnQinlin = (Button) rootView.findViewById(R.id.btn_counter_qinlin);
		btnQinlin.setOnClickListener(this);
		
	}

	@Override
	public final void initListeners() {
		// 往下滑，校验金额。
		scrollView.setOnTouchListener(new CounterTouchListener2(this));

		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new CounterLayoutListener2(this));
	}

	@Override
	public final void initData() {
		// A simulated click on the first tab sets mode 0, styles the tabs and loads that mode's
		// defaults through applyMode.
		tabListener.onClick(tabBenqi);
	}

	/**
	 * 返回事件监听
	 */
	@Override
	public final boolean handleBack() {
		popFragment();
		return false;
	}

	/**
	 * 计算
	 */
	public final void calculate() {
		double money = 0.0D;
		double months = 0.0D;

		String strMoney = this.moneyInput.getText().toString().replace(",", "");
		String strMonths = this.timeInput.getText().toString();
		String strYearRate = this.percentInput.getText().toString();

		// If any field is empty, the calculation is skipped and the previous result text stays.
		if ((StringUtils.isNotEmpty(strMoney))
				&& (StringUtils.isNotEmpty(strMonths))
				&& (StringUtils.isNotEmpty(strYearRate))) {
			// The pattern needs no integer digit, so a result below one prints like ".50".
			DecimalFormat decimal = new DecimalFormat(",###.00");
			money = Double.parseDouble(strMoney);
			months = Double.parseDouble(strMonths);
			// The field holds percent, so 5.00 becomes 0.05; monthRate carries the same value.
			double yearRate = Double.parseDouble(strYearRate) / 100;
			// 个月利率
			double monthRate = yearRate / 1;
			// With the mode 0 defaults (amount 200, 12 months, 5%): (1.05^1 - 1) * 200 / 0.05 =
			// 200, and 200 * (12 + 13*0.05/2) = 200 * 12.325 gives "2,465.00"; months / 12 is the
			// term in years.
			if (mode == 0) {// 本期
				// Amounts below the mode's minimum leave the result text unchanged.
				if (money >= 200) {
					// PV×[(1+r)^N-1]/r×（12+13r/2）
					double result = (Math.pow(1 + monthRate, months / 12 * 1) - 1)
							* money / monthRate
							* (12 + 13 * monthRate / 2);
					this.resultText.setText(decimal.format(result) + "");
				}
			} else if (mode == 1) {// 月打
				// PV×r/{[(1+r)^N-1]×（12+13r/2）}
				if (money >= 1000) {
					// Mode 1 divides by the same growth factor; with its defaults 10000 * 0.05 /
					// (0.05 * 12.325) gives "811.36".
					double result = money
							* monthRate
							/ ((Math.pow(1 + monthRate, months / 12 * 1) - 1) * (12 + 13
									* monthRate / 2));
					this.resultText.setText(decimal.format(result) + "");
				}
			}
		}
	}

	/**
	 * 点击事件监听
	 */
	@Override
	public final void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		// A background tap hides the keyboard and validates whichever field last had focus.
		case R.id.lLayoutBackground:
			CounterUtils.hideKeyboard(activity, currentEdit);
			validateInput(currentEdit);
			break;

		case R.id.btn_reset_all:// 重设
			applyMode(mode);
			break;

		case R.id.btn_counter_qinlin:
			switchFragment(new NodeSearchFragment());
			break;

		case R.id.imgbtn_goback_handbank_first:// 返回
			// The focus listeners are detached first, so later focus changes as the fragment is
			// popped no longer reach the blanking and validation in CounterFocusListener2.
			moneyInput.setOnFocusChangeListener(null);
			timeInput.setOnFocusChangeListener(null);
			percentInput.setOnFocusChangeListener(null);
			CounterUtils.hideKeyboard(activity, currentEdit);
			popFragment();
			break;

		default:
			break;
		}
	}

}
