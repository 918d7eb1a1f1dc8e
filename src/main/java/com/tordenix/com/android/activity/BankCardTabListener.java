/*
 * Bottom-tab click handler for ProductAndService that switches among three fragments (indices 0,
 * 1, 2) and restyles the tab bar to match. It reads and writes the screen's icon, text and
 * fragment fields directly. It compares against currentIndex to tell whether the tapped tab is
 * already shown. Each branch refreshes its fragment only when coming from another tab, then calls
 * switchFragment with that tab's index.
 */
package com.tordenix.com.android.activity;

import android.view.View;

import com.tordenix.com.R;

/**
 * 导航的监听事件
 *
 */
public final class BankCardTabListener implements View.OnClickListener {
	/**
	 * The owning screen; every view, fragment and index this listener touches is read through it.
	 */
	final ProductAndService service;

	public BankCardTabListener(ProductAndService productAndService) {
		super();
		service = productAndService;
	}

	/**
	 * Handles the three tabs: after clearBackStack, the chosen tab gets its active icon and
	 * main_bottom_down color, and the others get inactive icons and main_bottom_up.
	 */
	@Override
	public void onClick(View v) {
		// Runs before any id check, so the back stack is emptied even when the tab already shown
		// is tapped again.
		service.clearBackStack();
		// Ids are tested with separate ifs, so a view that matches none only gets clearBackStack.
		if (v.getId() == R.id.activity_bank_card_main_lin_new) {
			service.newImage
					.setImageResource(R.drawable.newest_img);
			service.hotImage
			.setImageResource(R.drawable.hotest2_img);
			service.registImage
					.setImageResource(R.drawable.regeist2_img);
			service.newText.setTextColor(service.getResources().getColor(
					R.color.main_bottom_down));
			service.hotText.setTextColor(service.getResources().getColor(
					R.color.main_bottom_up));
			service.registText.setTextColor(service.getResources().getColor(
					R.color.main_bottom_up));
			// currentIndex still holds the old tab here because switchFragment runs after; e.g.
			// tapping this tab while at index 1 calls newFragment.onResume, tapping it again at 0
			// skips it.
			if(service.currentIndex!=0){
				service.newFragment.onResume();
			}
			service.switchFragment(0);
		}
		if (v.getId() == R.id.activity_bank_card_main_lin_hot) {
			service.newImage
					.setImageResource(R.drawable.newest2_img);
			service.hotImage
					.setImageResource(R.drawable.hotest_img);
			service.registImage
					.setImageResource(R.drawable.regeist2_img);
			service.newText.setTextColor(service.getResources().getColor(
					R.color.main_bottom_up));
			service.hotText.setTextColor(service.getResources().getColor(
					R.color.main_bottom_down));
			service.registText.setTextColor(service.getResources().getColor(
					R.color.main_bottom_up));
			// Same rule for index 1: hotFragment is resumed only when arriving from tab 0 or 2.
			if(service.currentIndex!=1){
				service.hotFragment.onResume();
			}
			service.switchFragment(1);
		}

		if (v.getId() == R.id.activity_bank_card_main_lin_regeist) {
			service.newImage
					.setImageResource(R.drawable.newest2_img);
			service.hotImage
			        .setImageResource(R.drawable.hotest2_img);
			service.registImage
					.setImageResource(R.drawable.regeist_img);
			service.newText.setTextColor(service.getResources().getColor(
					R.color.main_bottom_up));
			service.hotText.setTextColor(service.getResources().getColor(
					R.color.main_bottom_up));
			service.registText.setTextColor(service.getResources().getColor(
					R.color.main_bottom_down));
			if(service.currentIndex!=2){
				// The third tab refreshes through refreshCareList rather than onResume, again only
				// when switching in from another tab.
				service.favoriteFragment.refreshCareList();
			}
			service.switchFragment(2);
		}
	}

}
