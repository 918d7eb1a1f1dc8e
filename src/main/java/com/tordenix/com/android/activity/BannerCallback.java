/*
 * Handles the banner-list response. On success it stores the BannerList in the AppSession
 * singleton and passes it to the main activity's pager fragment for display, and onFailure changes
 * no state.
 */
package com.tordenix.com.android.activity;

import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.bankcard.BannerList;
import com.tordenix.com.net.JsonResponseHandler;

/**
 * 广告回调
 * 
 */
final class BannerCallback extends JsonResponseHandler {
	final MainActivity activity;
	
	BannerCallback(MainActivity act, Class clazz) {
		super(clazz);
		this.activity = act;
	}
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(Object t) {
		BannerList bannerList = (BannerList) t;
		if (bannerList.getList() != null) {
			String message = ">>>>>init广告页成功，广告页长度："
					+ bannerList.getList().size();
		}
		// The list is stored in the session before it is shown, so later session readers see the
		// same list as the pager, and a BannerList whose getList() is null is still stored and
		// shown.
		AppSession.getInstance().setBanners(bannerList);
		activity.pagerFragment.showBanners(bannerList);
	}

	@Override
	public void onFailure(String arg1, String arg2) {
		String message = ">>>>>init广告页失败，失败原因： " + arg2;
	}
}
