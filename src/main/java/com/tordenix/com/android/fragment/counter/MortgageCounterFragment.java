/*
 * Mortgage calculator with two modes: a loan amount, term and annual rate give a monthly payment,
 * or a monthly payment, term and rate give the largest loan. Each value has an EditText and a
 * SeekBar whose progress is the value minus a per-mode base. recalculate reads only the texts.
 * Tabs set the mode through applyMode, while focus loss, background taps, keyboard closing and
 * reset clamp inputs before recomputing.
 */
package com.tordenix.com.android.fragment.counter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.fragment.nodelist.NodeSearchFragment;
import com.tordenix.com.android.plugin.CustomDialog;

import java.text.DecimalFormat;

import org.apache.commons.lang.StringUtils;

public final class MortgageCounterFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Slider offsets: progress equals value minus base, so each slider reads 0 at its minimum.
	 * baseRate is in hundredths of a percent, with 100 meaning 1.00%.
	 */
	int baseAmount;
	int baseYears;
	int baseRate;
	/**
	 * 0 for payment from amount, 1 for amount from payment; set by CounterTabClickListener.
	 */
	int mode;
	TextView gongkuanTab;
	TextView daikuanTab;
	TextView moneyLabel;
	TextView yearLabel;
	TextView monthlyLabel;
	EditText moneyInput;
	EditText yearInput;
	EditText rateInput;
	private TextView resultText;
	private TextView titleText;
	private CustomDialog dialog;
	private SeekBar moneySeek;
	private SeekBar yearSeek;
	private SeekBar rateSeek;
	private Button resetButton;
	private ScrollView scrollView;
	/**
	 * The last input to gain focus, or null before any has; the background tap validates it.
	 */
	EditText focusedField;
	private Button qinlinButton;
	private LinearLayout background;
	private ImageButton backButton;
	private View.OnClickListener clickListener = new CounterTabClickListener(this);

	private View.OnFocusChangeListener focusListener = new CounterFocusListener(
			this);

	/**
	 * These starting values are replaced by applyMode once initListeners selects the first tab.
	 */
	public MortgageCounterFragment() {
		baseAmount = 100000;
		baseYears = 10;
		baseRate = 100;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_counter_anjie;
	}

	@Override
	public final void initViews() {
		gongkuanTab = (TextView) rootView.findViewById(R.id.txt_gongkuan);
		daikuanTab = (TextView) rootView.findViewById(R.id.txt_daikuan);
		moneyLabel = (TextView) rootView
				.findViewById(R.id.txt_counter_money_anjie);
		yearLabel = (TextView) rootView
				.findViewById(R.id.txt_counter_time_anjie);
		monthlyLabel = (TextView) rootView
				.findViewById(R.id.txt_money_change_anjie);
		resultText = (TextView) rootView.findViewById(R.id.txt_show_money_anjie);
		titleText = (TextView) rootView.findViewById(R.id.counter_title);
		scrollView = (ScrollView) rootView
				.findViewById(R.id.fragment_counter_scroll);
		// The title shrinks when the string resource checked here, not the one set below, has
		// seven or more characters.
		if (getString(R.string.fragment_counter_firstpage_lingcunzhengfujisuanqi)
				.length() >= 7) {
			titleText.setTextSize(15F);
		}
		titleText.setText(R.string.fragment_counter_firstpage_anjiejisuanqi);
		moneySeek = (SeekBar) rootView.findViewById(R.id.sek_money_anjie);
		yearSeek = (SeekBar) rootView.findViewById(R.id.sek_year_anjie);
		rateSeek = (SeekBar) rootView.findViewById(R.id.sek_percent_anjie);
		moneyInput = (EditText) rootView.findViewById(R.id.edt_money_anjie);
		yearInput = (EditText) rootView.findViewById(R.id.edt_time_anjie);
		rateInput = (EditText) rootView.findViewById(R.id.edt_percent_anjie);
		resetButton = (Button) rootView.findViewById(R.id.btn_reset_all_anjie);
		backButton = (ImageButton) rootView
				.findViewById(R.id.imgbtn_goback_handbank_first);
		background = (LinearLayout) rootView.findViewById(R.id.lLayoutBackground);
		background.setOnClickListener(this);
		dialog = new CustomDialog(activity, 250, 120, 1, "");
		qinlinButton = (Button) rootView.findViewById(R.id.btn_counter_anjie_qinlin);
		qinlinButton.setOnClickListener(this);
	}

	@Override
	public final void initListeners() {
		gongkuanTab.setOnClickListener(clickListener);
		daikuanTab.setOnClickListener(clickListener);
		resetButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		moneyInput.setOnFocusChangeListener(focusListener);
		yearInput.setOnFocusChangeListener(focusListener);
		rateInput.setOnFocusChangeListener(focusListener);
		moneySeek.setOnSeekBarChangeListener(new AnjieSeekListener(this));
		rateSeek.setOnSeekBarChangeListener(new AnjieSeekListener(this));
		yearSeek.setOnSeekBarChangeListener(new AnjieSeekListener(this));
		CounterUtils.attachDecimalWatcher(rateInput);
		// A simulated tab click selects mode 0 and fills the defaults before the user sees the
		// form.
		clickListener.onClick(gongkuanTab);
		scrollView.setOnTouchListener(new CounterTouchListener(this));
		// Revalidates the inputs each time the keyboard is judged closed.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new CounterLayoutListener(this));
	}

	@Override
	public final void initData() {
	}

	@Override
	public final boolean handleBack() {
		popFragment();
		return false;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		default:
			break;

		case R.id.lLayoutBackground:
			// focusedField may be null if no input has had focus; validateInput returns at once
			// for null.
			CounterUtils.hideKeyboard(activity, focusedField);
			validateInput(focusedField);
			break;
		case R.id.btn_reset_all_anjie:
			// Reset restores the current mode's defaults.
			applyMode(mode);
			break;
		case R.id.btn_counter_anjie_qinlin:
			switchFragment(new NodeSearchFragment());
			break;
		case R.id.imgbtn_goback_handbank_first:
			// Focus listeners are removed first, so focus changes during teardown don't clear or
			// validate fields.
			moneyInput.setOnFocusChangeListener(null);
			yearInput.setOnFocusChangeListener(null);
			rateInput.setOnFocusChangeListener(null);
			CounterUtils.hideKeyboard(activity, focusedField);
			popFragment();
			break;
		}

	}

	/**
	 * Sets bases, slider ranges and default texts for mode i, then recomputes; any other i only
	 * recomputes. Mode 0 example: the money slider spans 0–29,000,000 at 0 for 1,000,000, the rate
	 * slider spans 0–900 at 400 for 5.00%, and the year slider spans 0–20 at 0 for 10 years.
	 */
	void applyMode(int i) {
		if (i == 0) {
			baseAmount = 1000000;
			baseYears = 10;
			baseRate = 100;
			moneySeek.setMax(30000000 - baseAmount);
			moneySeek.setProgress(1000000 - baseAmount);
			rateSeek.setMax(1000 - baseRate);
			rateSeek.setProgress(500 - baseRate);
			yearSeek.setMax(30 - baseYears);
			yearSeek.setProgress(10 - baseYears);
			moneyInput.setText("1,000,000");
			yearInput.setText("10");
			rateInput.setText("5.00");
		} else if (i == 1) {
			baseAmount = 5000;
			baseYears = 10;
			baseRate = 100;
			// Mode 1: the money slider spans 0–45,000, at 5,000 for the 10,000 default.
			moneySeek.setMax(50000 - baseAmount);
			moneySeek.setProgress(10000 - baseAmount);
			rateSeek.setMax(1000 - baseRate);
			rateSeek.setProgress(500 - baseRate);
			yearSeek.setMax(30 - baseYears);
			yearSeek.setProgress(10 - baseYears);
			moneyInput.setText("10,000");
			yearInput.setText("10");
			rateInput.setText("5.00");
		}
		recalculate();
	}

	// Clamps the edited value into range; only an in-range value triggers a recalculation
	void validateInput(EditText editText) {
		if (editText != null) {
			int id = editText.getId();
			double d1;
			int i = 0;
			String s1;
			int j = 0;
			String s2;
			if (id == R.id.edt_money_anjie) {
				String s = editText.getText().toString();
				s = s.replace(",", "");
				try {
					// Unparseable text leaves i at 0, so it is clamped to the mode's minimum.
					i = Integer.parseInt(s);
				} catch (NumberFormatException e) {

				}
				if (i < 1000000 && mode == 0) {
					s1 = CounterUtils.formatMoney("1000000");
					editText.setText(s1);
					editText.setSelection(s1.length());
					moneySeek.setProgress(baseAmount - baseAmount);
					return;
				} else if (i > 30000000 && mode == 0) {
					s1 = CounterUtils.formatMoney("30000000");
					editText.setText(s1);
					editText.setSelection(s1.length());
					moneySeek.setProgress(30000000 - baseAmount);
					return;
				} else if (i < 5000 && mode == 1) {
					s1 = CounterUtils.formatMoney("5000");
					editText.setText(s1);
					editText.setSelection(s1.length());
					moneySeek.setProgress(0);
					return;
				} else if (i > 50000 && mode == 1) {
					s1 = CounterUtils.formatMoney("50000");
					editText.setText(s1);
					editText.setSelection(s1.length());
					// 45,000 is 50,000 minus the mode-1 base of 5,000.
					moneySeek.setProgress(45000);
					return;
				} else if (mode == 1) {
					// Example: 20,000 in mode 1 gives progress 15,000.
					moneySeek.setProgress(i - 5000);
				} else {
					moneySeek.setProgress(i - baseAmount);
				}
			} else if (id == R.id.edt_percent_anjie) {
				String s = editText.getText().toString();
				try {
					d1 = Double.parseDouble(s);
				} catch (NumberFormatException e) {
					// An unparseable rate counts as 0 and is clamped to 1.00.
					d1 = 0;
				}

				if (d1 < 1) {
					s2 = "1.00";
					editText.setText(s2);
					editText.setSelection(s2.length());
					rateSeek.setProgress(100 - baseRate);
					return;
				} else if (d1 > 10) {
					s2 = "10.00";
					editText.setText(s2);
					editText.setSelection(s2.length());
					rateSeek.setProgress(1000 - baseRate);
					return;
				} else {
					// Example: 3.456 rounds to 346 hundredths, giving progress 246. The text keeps
					// 3.456, and recalculate uses it as typed.
					rateSeek.setProgress((int) Math.round(d1 * 100) - baseRate);
				}
			} else if (id == R.id.edt_time_anjie) {
				String s = editText.getText().toString();
				try {
					j = Integer.parseInt(s);
				} catch (NumberFormatException e) {

				}

				// Unparseable years leave j at 0 and clamp to 10.
				if (j < 10) {
					s = "10";
					editText.setText(s);
					editText.setSelection(s.length());
					yearSeek.setProgress(10 - baseYears);
					return;
				} else if (j > 30) {
					s = "30";
					editText.setText(s);
					editText.setSelection(s.length());
					yearSeek.setProgress(30 - baseYears);
					return;
				} else {
					yearSeek.setProgress(j - baseYears);
				}
			}
			// Only reached when no branch clamped, and for any other field id.
			recalculate();
		}
	}

	/**
	 * Does nothing if any input text is empty. Otherwise each text must parse as a number once
	 * commas are stripped from the amount, or parseDouble throws. r is the monthly rate and n is
	 * the term in months.
	 */
	public final void recalculate() {
		String s1 = moneyInput.getText().toString().replace(",", "");
		String s2 = yearInput.getText().toString();
		String s3 = rateInput.getText().toString();
		DecimalFormat decimalformat;
		if (StringUtils.isNotEmpty(s1) && StringUtils.isNotEmpty(s2)
				&& StringUtils.isNotEmpty(s3)) {
			double d1 = Double.parseDouble(s1);
			double d2 = Double.parseDouble(s2);
			double d3 = Double.parseDouble(s3);
			double d = d3 / 100D / 12D;
			if (mode == 0) {
				// Annuity payment P·r·(1+r)^n/((1+r)^n−1). For example, 1,000,000 at 5.00% for 10
				// years gives r≈0.004167, n=120 and about 10,607 a month.
				d3 = (d1 * d * Math.pow(1.0D + d, d2 * 12D)) / (Math.pow(
						1.0D + d, d2 * 12D) - 1.0D);
				decimalformat = new DecimalFormat(",###");
				resultText.setText(decimalformat.format(d3));
			} else if (mode == 1) { 
				// Present value M·(1−(1+r)^−n)/r: 10,000 a month at 5.00% over 10 years gives
				// about 942,814.
				d3 = (d1 * (1.0D - Math.pow(1.0D + d, -d2 * 12D)))
						/ d;
				decimalformat = new DecimalFormat(",###.00");
				resultText.setText(decimalformat.format(d3));
			}
		}

	}
}
