/*
 * Currency-conversion screen. On start it requests rates for CCY "1" through HttpHelper, and
 * RateCallback stores the RateVo, builds both fragments and wires the MOP and HKD icons to the
 * premium fragment. The calculator icon pushes RateCalculatorFragment unless it is already in the
 * back stack. switchMode posts messages to RateMessageHandler, which swaps the MOP and HKD icons
 * and flips currentMode between 1 and 2. On back, the selected fragment handles the event first;
 * then the stack is popped or the activity finishes.
 */
package com.tordenix.com.android.activity.rate;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.tordenix.com.R;
import com.tordenix.com.android.activity.BaseActivity;
import com.tordenix.com.android.entity.rate.RateVo;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.fragment.rate.RateCalculatorFragment;
import com.tordenix.com.android.fragment.rate.RatePremiumFragment;
import com.tordenix.com.android.plugin.BackHandledInterface;
import com.tordenix.com.net.HttpHelper;
import com.brinevik.core.HttpTools;
import org.apache.commons.lang.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 汇率换算
 */
public class RateActvity extends BaseActivity
		implements
			View.OnClickListener,
			BackHandledInterface {
	/**
	 * Starts at 1. RateMessageHandler sets it to 2 on message 1 and back to 1 on message 2.
	 */
	int currentMode = 1;
	private ImageView exchangeRateView;
	ImageView mopView;
	ImageView hkdView;

	/**
	 * Latest rates, set by RateCallback on success. It is null until the first request succeeds.
	 */
	private RateVo rateVo;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_rate;
	}

	public final void setRateVo(RateVo rateVo) {
		this.rateVo = rateVo;
	}

	@Override
	protected final void initViews() {
		this.exchangeRateView = (ImageView) findViewById(R.id.exchangeRateIv);
		this.mopView = (ImageView) findViewById(R.id.rateMOPIv);
		this.hkdView = (ImageView) findViewById(R.id.rateHKPIv);
	}

	/**
	 * Messages are handled later on the main loop, and the handler reads mopView and hkdView, so
	 * it relies on initViews having run.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new RateMessageHandler(this);

	/**
	 * A null or empty type does nothing. Any other type resets the calculator icon, but only "1"
	 * or "2" posts a message; for example, "1" ends with currentMode 2.
	 */
	public final void switchMode(String type) {
		if (StringUtils.isNotEmpty(type)) {
			exchangeRateView.setImageResource(R.drawable.rate_calculator_noselect);
			if ("1".equals(type)) {
				handler.sendEmptyMessage(1);
			} else if ("2".equals(type)) {
				handler.sendEmptyMessage(2);
			}
		}
	}

	@Override
	protected final void initData() {
		this.exchangeRateView.setOnClickListener(this);
	}

	/**
	 * Shows the progress dialog first. RateCallback.onFinish dismisses it, and onSuccess or
	 * onFailure handles the reply.
	 */
	public final void requestRate(String ccy) {
		showProgressDialog();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("CCY", ccy);
		HttpHelper.post(HttpTools.getClient(activity), "client/excRate.do", params, new RateCallback(this,
				RateVo.class));
	}

	@Override
	protected final void initListeners() {
		// Rates are requested on start. The fragments are built only once this request succeeds.
		this.requestRate("1");
	}

	public final RateVo getRateVo() {
		return this.rateVo;
	}

	/**
	 * Both are created lazily by RateCallback on the first successful response and kept for later
	 * ones.
	 */
	RateCalculatorFragment exchangeFragment;
	RatePremiumFragment currencyFragment;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.exchangeRateIv : {
				mopView.setImageResource(R.drawable.exchange_rate_mop3);
				hkdView.setImageResource(R.drawable.exchange_rate_hkd2);
				exchangeRateView.setImageResource(R.drawable.rate_calculator_yesselect);
				// only push the calculator when it is not already in the back stack
				boolean flag = false;
				for (BaseFragment fragment : backStack) {
					if (fragment instanceof RateCalculatorFragment) {
						flag = true;
						break;
					}
				}
				if (!flag) {
					pushFragment(exchangeFragment);
				}
				break;
			}
		}
	}


	/**
	 * Called before popping the back stack so the calculator icon stops showing as selected.
	 */
	public final void resetExchangeIcon() {
		exchangeRateView.setImageResource(R.drawable.rate_calculator_noselect);
	}

	@Override
	public void onBackPressed() {
		// The selected fragment gets the back event first. The stack is then popped if it has
		// entries; otherwise the activity closes.
		if (selectedFragment != null) {
			selectedFragment.handleBack();
		}
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			resetExchangeIcon();
			super.onBackPressed();
		} else {
			finish();
		}
	}

	private BaseFragment selectedFragment;

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		// Takes the fragment from getCurrentFragment(); onBackPressed calls handleBack on it.
		this.selectedFragment = getCurrentFragment();
	}

}
