/*
 * Runs the fixed-deposit interest calculator: three SeekBar and EditText pairs hold the amount,
 * the term in months and the yearly rate, and refreshInterest shows principal plus interest. Bars
 * store each value minus a minimum field, and DingqiSeekListener adds it back when writing the
 * fields. Edits are brought into range by clampInput, which runs when a field loses focus, on
 * background taps, on scroll touches and on layout passes. The online button either validates the
 * device through DeviceBindCallback or opens the account web page directly, depending on the
 * session's retryCount.
 */
package com.tordenix.com.android.fragment.counter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.fragment.nodelist.NodeSearchFragment;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.tordenix.com.android.plugin.CustomDialog;
import com.tordenix.com.android.widget.MyScrollView;
import com.tordenix.com.net.HttpHelper;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;
import com.brinevik.util.device.DeviceUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 利息计算器
 */
public final class DingqiCounterFragment extends BaseFragment implements View.OnClickListener {

	private MyScrollView scrollView; // ScrollView
	private TextView titleText; // 标题
	private ImageButton backButton; // 返回键
	private Button resetButton; // 恢复全部初始值键
	private Button onlineButton; // 在线开户
	private Button qinlinButton; // 亲临网点
	private LinearLayout background; // 隐藏键盘

	private SeekBar moneySeekBar; // 金额进度条
	private SeekBar monthSeekBar; // 期数进度条
	private SeekBar percentSeekBar; // 利率进度条

	EditText moneyEdit; // 金额输入框
	EditText monthEdit; // 时间输入框
	EditText percentEdit; // 利率输入框
	private TextView showMoneyText; // 本息合计
	private TextView timeText; // 时间
	private TextView moneyText; // 金额
	EditText focusedEdit; // 已选中可编辑的editText

	private CustomDialog dialog; // 提示框

	/**
	 * Offsets between bar progress and shown value. A SeekBar starts at 0, so an amount of 10000
	 * is stored as progress 0.
	 */
	int minMoney = 10000; // 金额最小值
	int minMonth = 1; // 月份最小值
	/**
	 * Counted in hundredths of a percent, so 100 means 1.00%.
	 */
	int minPercent = 100; // 利率（分）最小值

	/**
	 * A single listener is shared by all three fields. It records the focused field in
	 * focusedEdit.
	 */
	private View.OnFocusChangeListener focusListener = new EditTextFocusListener(this);

	@Override
	public int getLayoutId() {
		return R.layout.fragment_counter_dingqi;
	}

	@Override
	public void initViews() {
		// 计算显示信息
		moneyText = (TextView) rootView.findViewById(R.id.txt_counter_money_dingqi);
		timeText = (TextView) rootView.findViewById(R.id.txt_counter_time_dingqi);
		showMoneyText = (TextView) rootView.findViewById(R.id.txt_show_money_dingqi);

		// 页面抬头
		titleText = (TextView) rootView.findViewById(R.id.counter_title);
		// 获取scrollview
		scrollView = (MyScrollView) rootView.findViewById(R.id.fragment_counter_scroll);
		// 如果国家语言为繁体或者简体，则设置字体的大小为15;英文不改变字体
		if (getString(R.string.fragment_counter_firstpage_lingcunzhengfujisuanqi).length() >= 7) {
			titleText.setTextSize(15);
		}
		titleText.setText(R.string.fragment_counter_firstpage_dingqicunkuanjisuanqi);

		// 初始化SeekBar
		moneySeekBar = (SeekBar) rootView.findViewById(R.id.sek_money_dingqi);
		monthSeekBar = (SeekBar) rootView.findViewById(R.id.sek_month_dingqi);
		percentSeekBar = (SeekBar) rootView.findViewById(R.id.sek_percent_dingqi);

		// Each bar gets its own listener, and each listener picks its branch by bar id.
		moneySeekBar.setOnSeekBarChangeListener(new DingqiSeekListener(this));
		monthSeekBar.setOnSeekBarChangeListener(new DingqiSeekListener(this));
		percentSeekBar.setOnSeekBarChangeListener(new DingqiSeekListener(this));

		moneyEdit = (EditText) rootView.findViewById(R.id.edt_money_dingqi);
		monthEdit = (EditText) rootView.findViewById(R.id.edt_month_dingqi);
		percentEdit = (EditText) rootView.findViewById(R.id.edt_percent_dingqi);

		moneyEdit.setOnFocusChangeListener(focusListener);
		monthEdit.setOnFocusChangeListener(focusListener);
		percentEdit.setOnFocusChangeListener(focusListener);

		CounterUtils.attachDecimalWatcher(percentEdit);

		resetButton = (Button) rootView.findViewById(R.id.btn_reset_all_dingqi);
		backButton = (ImageButton) rootView.findViewById(R.id.imgbtn_goback_handbank_first);
		resetButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		background = (LinearLayout) rootView.findViewById(R.id.lLayoutBackground);
		background.setOnClickListener(this);
		dialog = new CustomDialog(getActivity(), 240, 110, 1, "");

		onlineButton = (Button) rootView.findViewById(R.id.btn_online_dingqi);
		onlineButton.setOnClickListener(this);

		qinlinButton = (Button) rootView.findViewById(R.id.btn_counter_dingqi_qinlin);
		qinlinButton.setOnClickListener(this);
	}
	
	@Override
	public void initListeners() {
		// Scroll touches clamp the amount and the rate and hide the keyboard.
		scrollView.setOnTouchListener(new KeyboardHideTouchListener(this));

		// 监听软键盘显示事件
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
	}

	@Override
	public void initData() {
		resetDefaults();
	}

	@Override
	public boolean handleBack() {
		popFragment();
		// The page is popped here before false is returned.
		return false;
	}

	private void resetDefaults() {
		minMoney = 10000;
		minMonth = 1;
		// This evaluates to 100, the same as the field's starting value.
		minPercent = 500 - 400;
		
		// Ranges are: amount 10000 to 100000 (max 90000), months 1 to 24 (max 23), rate 1.00% to
		// 10.00% (max 900). Each bar starts at its minimum, except the rate bar, which starts at
		// progress 400 (5.00%).
		moneySeekBar.setMax(100000 - minMoney);
		moneySeekBar.setProgress(10000 - minMoney);

		monthSeekBar.setMax(24 - minMonth);
		monthSeekBar.setProgress(1 - minMonth);

		percentSeekBar.setMax(1000 - minPercent);
		percentSeekBar.setProgress(500 - minPercent);

		// 初始化输入框
		moneyEdit.setText("10,000");
		// The rate field is set here as well, since the rate bar's listener only runs when
		// setProgress changes the progress.
		percentEdit.setText("5.00");
		monthEdit.setText("1");

		// 刷新预计到期本息合计额
		refreshInterest();
	}

	/**
	 * Total is months × amount × rate/100 × 30/365 + amount. For example, 10000 at 5.00% for 1
	 * month gives 500 × 30/365 ≈ 41.10, which is shown as "10,041.10".
	 */
	public void refreshInterest() {
		String money = moneyEdit.getText().toString().replace(",", "");
		String month = monthEdit.getText().toString();
		String percent = percentEdit.getText().toString();

		// If any field is empty, nothing is computed and the shown total is left as it was.
		if (StringUtils.isNotEmpty(money) && StringUtils.isNotEmpty(month) && StringUtils.isNotEmpty(percent)) {
			DecimalFormat df = new DecimalFormat(",###.00");
			double dMoney = Double.parseDouble(money);
			double dMonth = Double.parseDouble(month);
			double dPercent = Double.parseDouble(percent);

			dPercent = dPercent / 100;

			// Amounts under 10000 leave the previous total on screen.
			if (dMoney >= 10000) {
				showMoneyText.setText(df.format(dMonth * (dMoney * dPercent) * 30 / 365 + dMoney).toString());
			}
		}
	}

	// 点击事件监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_goback_handbank_first: // 返回键
			// 解除监听
			moneyEdit.setOnFocusChangeListener(null);
			monthEdit.setOnFocusChangeListener(null);
			percentEdit.setOnFocusChangeListener(null);
			CounterUtils.hideKeyboard(activity, focusedEdit);
			popFragment();
			break;
		case R.id.btn_reset_all_dingqi: // 恢复初始值
			resetDefaults(); // 恢复默认值
			break;
		case R.id.lLayoutBackground: // 隐藏键盘
			CounterUtils.hideKeyboard(activity, focusedEdit);
			clampInput(focusedEdit);
			break;
		case R.id.btn_online_dingqi: // 在线开户
			// With a retryCount of 0, the device is validated on the server first, and
			// DeviceBindCallback then picks the next step. Otherwise the account page opens at
			// once.
			if (AppSession.getInstance().retryCount == 0) {
				Map<String, Object> paramsMap = new HashMap<String, Object>();
				paramsMap.put("DEVICE_ID", DeviceUtils.getDeviceId(activity));
				paramsMap.put("WEB_ID", AppSession.getInstance().getUsername());
				// DeviceBindCallback dismisses the progress dialog on both success and failure.
				showProgressDialog();
				// The reply is parsed into a Login, which DeviceBindCallback reads for its binding
				// mark.
				HttpHelper.post(HttpTools.getClient(activity), "login/deviceVaildation.do", paramsMap, new DeviceBindCallback(this, Login.class));
			} else {
				parentPage = new WebViewFragment();
				Bundle b = new Bundle();
				if (StringUtils.equals(AppConfig.language, "1")) {// 英文
					b.putString("PageURL", "https://mbs.bank.example/m?language=en&transName=GoLoginApp&mid=" + AppSession.getInstance().getUsername() + "&direct=Fixopen");
				} else {// 中文
					b.putString("PageURL", "https://mbs.bank.example/m?language=big5&transName=GoLoginApp&mid=" + AppSession.getInstance().getUsername() + "&direct=Fixopen");
				}
				b.putString("Title", getResources().getString(R.string.liudongyinhang));
				b.putBoolean("ldyh", true);
				parentPage.setArguments(b);
				switchFragment(parentPage);
			}
			break;
		case R.id.btn_counter_dingqi_qinlin: // 亲临网点
			switchFragment(new NodeSearchFragment());
			break;
		}
	}

	/**
	 * Brings one field back into range and moves its bar to match. A null field, which is the case
	 * before any field has had focus, is ignored.
	 */
	void clampInput(final EditText e) {
		if (e != null) {
			switch (e.getId()) {
			case R.id.edt_money_dingqi: // 金额
				String moneyStr = e.getText().toString().replace(",", "");
				int money;
				try {
					// Text that is not a whole number, including an empty field, counts as 0 and
					// is then raised to the minimum.
					money = Integer.parseInt(moneyStr);
				} catch (NumberFormatException nfe) {
					money = 0;
				}
				if (money < 10000) {
					String moneyMin = "10000";
					moneyMin = CounterUtils.formatMoney(moneyMin);
					e.setText(moneyMin);
					e.setSelection(moneyMin.length());
					// The progress here is negative, and SeekBar raises it to 0. A value of 150000
					// is likewise capped at the bar's max of 90000.
					moneySeekBar.setProgress(money - minMoney);
					// These early returns skip refreshInterest below. An update then depends on
					// the bar's listener firing.
					return;
				} else if (money > 100000) {
					String moneyMax = "100000";
					moneyMax = CounterUtils.formatMoney(moneyMax);
					e.setText(moneyMax);
					e.setSelection(moneyMax.length());
					moneySeekBar.setProgress(money - minMoney);
					return;
				} else {
					moneySeekBar.setProgress(money - minMoney);
				}
				break;
			case R.id.edt_percent_dingqi: // 利率（分）
				String percentStr = e.getText().toString();
				double percent;
				try {
					percent = Double.parseDouble(percentStr);
				} catch (NumberFormatException nfe) {
					percent = 0.0;
				}
				if (percent < 1) {
					String percentMin = "1.00";
					e.setText(percentMin);
					e.setSelection(percentMin.length());
					percentSeekBar.setProgress((int) (percent * 100) - minPercent);
					return;
				} else if (percent > 10) {
					String percentMax = "10.00";
					e.setText(percentMax);
					e.setSelection(percentMax.length());
					percentSeekBar.setProgress((int) (percent * 100) - minPercent);
					return;
				} else {
					// Rounding turns a rate of 3.456 into 346 hundredths, which is progress 246.
					percentSeekBar.setProgress((int) Math.round(percent * 100) - minPercent);
				}
				break;
			case R.id.edt_month_dingqi: // 时间（月）
				// An emptied or out-of-range term is brought back into 1 to 24 months.
				int months;
				try {
					months = Integer.parseInt(e.getText().toString());
				} catch (NumberFormatException nfe) {
					months = 0;
				}
				if (months < minMonth || months > 24) {
					// For example, "30" becomes 24 with progress 23, and an empty field becomes 1
					// with progress 0.
					months = months < minMonth ? minMonth : 24;
					e.setText(months + "");
					e.setSelection(e.getText().length());
				}
				monthSeekBar.setProgress(months - minMonth);
				break;
			}
			// Only reached through the breaks, so out-of-range amounts and rates do not reach it.
			refreshInterest();
		}
	}

}
