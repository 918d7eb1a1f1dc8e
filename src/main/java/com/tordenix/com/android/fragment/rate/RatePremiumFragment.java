/*
 * Shows the rate price list from the RateVo held by the hosting RateActvity. Its rate type and
 * price type select what a RateMainAdapter lists. Every refresh, mode switch or price tab click
 * rebuilds that adapter from the stored RateVo. The update time is posted as a message to
 * UpdateTimeHandler, which writes it into updateTimeText.
 */
package com.tordenix.com.android.fragment.rate;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.adapter.RateMainAdapter;
import com.tordenix.com.android.activity.rate.RateActvity;
import com.tordenix.com.android.entity.rate.RateVo;
import com.tordenix.com.android.fragment.BaseFragment;

/**
 * 汇率牌价
 * 
 */
public final class RatePremiumFragment extends BaseFragment implements View.OnClickListener {
	private String rateType;//1:港币汇率,2:澳门汇率
	private String priceType;//1:现汇汇率,2:现钞汇率
	private ListView rateListView;
	private RateMainAdapter rateAdapter;
	private TextView mainPriceBtn;
	private TextView mainCashPriceBtn;
	/**
	 * Package-visible so UpdateTimeHandler can set the update time on it.
	 */
	TextView updateTimeText;
	private ColorStateList selectedColor;
	private ColorStateList unselectedColor;
	/**
	 * Last data read from the activity; it stays null until refreshRates finds data and is cleared
	 * by back or the left button, which turns the tab clicks into pure highlight changes.
	 */
	private RateVo rateVo = null;
	/**
	 * Null when the no-argument constructor is used, so the MOP and HKD cases then only pop the
	 * fragment.
	 */
	private RateActvity rateActivity;
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new UpdateTimeHandler(this);

	public RatePremiumFragment() {
		this(null);
	}

	public RatePremiumFragment(RateActvity rateActivity) {
		super();
		this.rateActivity = rateActivity;
	}

	/**
	 * 载入汇率
	 */
	public void refreshRates() {
		// Casts the host to RateActvity, so the fragment must be attached to that activity; the
		// list view from initViews must already exist.
		rateVo = ((RateActvity) getActivity()).getRateVo();
		if (rateVo != null) {
			Message msg = new Message();
			msg.what = 0;
			Bundle bundle = new Bundle();
			bundle.putString("updateTime", rateVo.getUP_DATE() + " " + rateVo.getUP_TIME());
			msg.setData(bundle);
			uiHandler.sendMessage(msg);
			// The adapter receives both currency lists and reads the current rateType and
			// priceType, so it is rebuilt whenever either changes.
			rateAdapter = new RateMainAdapter(rateVo.getHKD_LIST(), rateVo.getMOP_LIST(), activity, this, rateType, priceType);
			rateListView.setAdapter(rateAdapter);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_rate_premium;
	}

	@Override
	public void initViews() {
		button = (Button) rootView.findViewById(R.id.leftBtn);
		titleView = (TextView) rootView.findViewById(R.id.topTitle);
		titleView.setText(R.string.RatePremiumFragment_huilvpaijia);
		imageView = (ImageView) rootView.findViewById(R.id.rightBtn);
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageResource(R.drawable.rate_update);
		mainPriceBtn = (TextView) rootView.findViewById(R.id.mainRatePriceBtn);
		mainCashPriceBtn = (TextView) rootView.findViewById(R.id.mainRateCashPriceBtn);
		rateListView = (ListView) rootView.findViewById(R.id.mainRateRateListView);
		updateTimeText = (TextView) rootView.findViewById(R.id.rate_currency_updateTimeTV);
	}

	@Override
	public void initListeners() {
		button.setOnClickListener(this);
		imageView.setOnClickListener(this);
		mainPriceBtn.setOnClickListener(this);
		mainCashPriceBtn.setOnClickListener(this);
	}

	@Override
	public void initData() {
		selectedColor = getResources().getColorStateList(R.color.online_number_tab);
		unselectedColor = getResources().getColorStateList(R.color.online_number_tabs);
		// Defaults are set before refreshRates because the adapter it builds reads them.
		rateType = "2";// 设置默认值(澳门汇率)
		priceType = "2";// 设置默认值(现钞汇率)
		refreshRates();
	}

	@Override
	public boolean handleBack() {
		rateVo = null;
		popFragment();
		// Drops the cached data and pops this fragment; false is returned to the caller.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			rateVo = null;
			activity.finish();
			break;
		case R.id.rightBtn:// 汇率更新
			// Debounced by isDoubleClick; a new request is sent with "1", then the list is rebuilt
			// from whatever RateVo the activity holds now.
			if (!isDoubleClick()) {
				((RateActvity) getActivity()).requestRate("1");
				refreshRates();
			}
			break;
		case R.id.rateMOPIv:
			// The page is left even when no switch happens because rateActivity or rateVo is null.
			popFragment();
			if (rateActivity != null && rateVo != null) {
				rateActivity.switchMode("2");
				rateType = "2";
				rateAdapter = new RateMainAdapter(rateVo.getHKD_LIST(), rateVo.getMOP_LIST(), activity, this, rateType, priceType);
				rateListView.setAdapter(rateAdapter);
			}
			break;
		case R.id.rateHKPIv:
			// Same as the MOP case, but with mode and rate type "1".
			popFragment();
			if (rateActivity != null && rateVo != null) {
				rateActivity.switchMode("1");
				rateType = "1";
				rateAdapter = new RateMainAdapter(rateVo.getHKD_LIST(), rateVo.getMOP_LIST(), activity, this, rateType, priceType);
				rateListView.setAdapter(rateAdapter);
			}
			break;
		case R.id.mainRatePriceBtn://1
			// The remittance tab gets the highlight background and colour, and the cash tab is
			// cleared by setBackgroundResource(0).
			mainPriceBtn.setBackgroundResource(R.drawable.counter_lingcun_text_bg);
			mainPriceBtn.setTextColor(selectedColor);
			mainCashPriceBtn.setBackgroundResource(0);
			mainCashPriceBtn.setTextColor(unselectedColor);
			priceType = "1";
			if (rateVo != null) {
				rateAdapter = new RateMainAdapter(rateVo.getHKD_LIST(), rateVo.getMOP_LIST(), activity, this, rateType, priceType);
				rateListView.setAdapter(rateAdapter);
			}
			break;
		case R.id.mainRateCashPriceBtn://2
			// Mirror of the remittance tab: the highlight moves to the cash tab and priceType
			// becomes "2".
			mainPriceBtn.setBackgroundResource(0);
			mainPriceBtn.setTextColor(unselectedColor);
			mainCashPriceBtn.setBackgroundResource(R.drawable.counter_lingcun_text_bg);
			mainCashPriceBtn.setTextColor(selectedColor);
			priceType = "2";
			if (rateVo != null) {
				rateAdapter = new RateMainAdapter(rateVo.getHKD_LIST(), rateVo.getMOP_LIST(), activity, this, rateType, priceType);
				rateListView.setAdapter(rateAdapter);
			}
			break;
		default:
			break;
		}
	}

}
