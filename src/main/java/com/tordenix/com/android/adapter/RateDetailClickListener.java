/*
 * Opens the rate detail page for one row: a WebViewFragment gets a localized title and a relative
 * page URL in its arguments and is handed to the adapter's RatePremiumFragment via switchFragment.
 */
package com.tordenix.com.android.adapter;

import android.os.Bundle;
import android.view.View;

import com.tordenix.com.R;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.brinevik.config.AppConfig;

import org.apache.commons.lang.StringUtils;

/**
 * 汇率详情事件
 */
final class RateDetailClickListener implements View.OnClickListener {
	private final int position;
	final RateMainAdapter owner;

	RateDetailClickListener(RateMainAdapter rateMainAdapter, int position) {
		this.owner = rateMainAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		WebViewFragment web = new WebViewFragment();
		
		Bundle bundle = new Bundle();
		bundle.putString("Title", owner.context.getResources().getString(R.string.RateActvity_waihuipaijiashitu));//外汇牌价示图
		
		// rateType "1" reads hkdList with base HKD; any other value reads mopList with base MOP.
		// For example, language "0", rateType "1" and currency USD give
		// page/forex_his/forex.html?CCYS=USD&CCY=HKD&lang=0.
		if("1".equals(owner.rateType)){//显示香港汇率详情
			// Only language values "0", "1" and "2" add a PageURL; for any other value the bundle
			// holds just the title.
			if(StringUtils.equals(AppConfig.language, "1")){
				// The modulo keeps the index in range, e.g. position 7 in a 5-item list reads
				// index 2.
				bundle.putString("PageURL", "page/forex_his/forex.html?CCYS=" + owner.hkdList.get(position % owner.hkdList.size()).getCurrency() + "&CCY=HKD&lang=1");
			}else if(StringUtils.equals(AppConfig.language, "0")){
				bundle.putString("PageURL", "page/forex_his/forex.html?CCYS=" + owner.hkdList.get(position % owner.hkdList.size()).getCurrency() + "&CCY=HKD&lang=0");
			}else if(StringUtils.equals(AppConfig.language, "2")){
				bundle.putString("PageURL", "page/forex_his/forex.html?CCYS=" + owner.hkdList.get(position % owner.hkdList.size()).getCurrency() + "&CCY=HKD&lang=2");
			}
		}else{//显示澳门汇率详情
			if(StringUtils.equals(AppConfig.language, "1")){
				bundle.putString("PageURL", "page/forex_his/forex.html?CCYS=" + owner.mopList.get(position % owner.mopList.size()).getCurrency() + "&CCY=MOP&lang=1");
			}else if(StringUtils.equals(AppConfig.language, "0")){
				bundle.putString("PageURL", "page/forex_his/forex.html?CCYS=" + owner.mopList.get(position % owner.mopList.size()).getCurrency() + "&CCY=MOP&lang=0");
			}else if(StringUtils.equals(AppConfig.language, "2")){
				bundle.putString("PageURL", "page/forex_his/forex.html?CCYS=" + owner.mopList.get(position % owner.mopList.size()).getCurrency() + "&CCY=MOP&lang=2");
			}
		}
		web.setArguments(bundle);
		// The fragment is passed on even when no PageURL was set.
		owner.listener.switchFragment(web);
		
		if("1".equals(owner.rateType)){
			
		} else if("2".equals(owner.rateType)){
			
		}
	}
}
