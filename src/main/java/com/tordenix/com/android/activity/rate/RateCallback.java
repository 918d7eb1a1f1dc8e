/*
 * Receives the exchange-rate reply for RateActvity, parsed into the class given to the
 * constructor. On success it stores the RateVo; on the first success it also builds both
 * fragments, points the MOP and HKD icons at the premium fragment and shows it. Later successes
 * refresh that fragment instead. onFinish closes the progress dialog that requestRate opened, and
 * a failure shows the server message as a toast.
 */
package com.tordenix.com.android.activity.rate;

import android.os.Bundle;
import android.widget.Toast;

import com.tordenix.com.android.entity.rate.RateVo;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.fragment.rate.RateCalculatorFragment;
import com.tordenix.com.android.fragment.rate.RatePremiumFragment;
import com.tordenix.com.net.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

final class RateCallback extends JsonResponseHandler {
	final RateActvity activity;

	RateCallback(RateActvity activity, Class clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		activity.dismissProgressDialog();
	}

	@Override
	public final void onSuccess(Object obj) {
		RateVo rateVo = (RateVo) obj;
		// A null result changes nothing, so the screen keeps its earlier rates and fragments.
		if (rateVo != null) {
			this.activity.setRateVo(rateVo);

			// Created here but shown only when the calculator icon is tapped.
			if (activity.exchangeFragment == null) {
				activity.exchangeFragment = new RateCalculatorFragment();
			}

			if (activity.currencyFragment == null) {
				activity.currencyFragment = new RatePremiumFragment(activity);
				activity.mopView.setOnClickListener(activity.currencyFragment);
				activity.hkdView.setOnClickListener(activity.currencyFragment);
				// The first success sets CurrencyType to MOP, adds the premium fragment and
				// switches to index 0.
				Bundle bundle = new Bundle();
				bundle.putString("CurrencyType", "MOP");
				activity.currencyFragment.setArguments(bundle);
				List<BaseFragment> fragments = new ArrayList<BaseFragment>();
				fragments.add(activity.currencyFragment);
				activity.addFragments(fragments);
				activity.switchFragment(0);
			} else {
				// A later success (the refresh icon) shows the new rates in the fragment already
				// added.
				activity.currencyFragment.refreshRates();
			}
		}
	}

	@Override
	public final void onFailure(String errorCode, String errorMsg) {
		String tip = "errorCode=" + errorCode + ",errorMsg=" + errorMsg;
		// Only errorMsg is shown to the user.
		Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
	}
}
