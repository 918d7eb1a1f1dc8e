/*
 * Applies a currency picked in the selector to the RateCalculatorFragment. For payType "1" it
 * updates the sell-side flag, rate and code views, and for "2" the buy-side ones. It then
 * reconverts the amounts and stores the chosen code as that side's default. Any other payType is
 * ignored.
 */
package com.tordenix.com.android.fragment.rate;

import com.tordenix.com.android.entity.rate.RateLocalListVo;
import com.tordenix.com.utils.RateSelectCallback;

/**
 * 监听：切換幣種
 * 
 */
final class RateSelectListener implements RateSelectCallback {
	final RateCalculatorFragment owner;

	RateSelectListener(RateCalculatorFragment ratecalculatorfragment) {
		owner = ratecalculatorfragment;
	}

	@Override
	public final void onRateSelected(String payType, RateLocalListVo trVo) {
		if ("1".equals(payType)) {// 切换卖出币种
			RateCalculatorFragment.onCurrencySelected(owner, payType, owner.sellOutFlagView,
					owner.sellOutRateView, owner.sellOutCodeView, trVo);
			owner.convertAmount(owner.currentPrice, owner.buyInInput,
					owner.sellOutInput);
			// The default code is stored only after convertAmount has run with the newly shown
			// currency.
			owner.defaultSellCurrency = trVo.getRateCode();
		} else if ("2".equals(payType)) {// 切换买入币种
			RateCalculatorFragment.onCurrencySelected(owner, payType, owner.buyInFlagView,
					owner.buyInRateView, owner.buyInCodeView, trVo);
			owner.convertAmount(owner.currentPrice, owner.buyInInput,
					owner.sellOutInput);
			owner.defaultBuyCurrency = trVo.getRateCode();
		}
	}
}
