/*
 * Handles the visitor button of the login prompt from StockInfoLoginCallback. It dismisses the
 * dialog, then opens a new StockInformationFragment as not logged in, writing the title and
 * isLogin false into the owner fragment's shared fragmentArgs before switching to it.
 */
package com.tordenix.com.android.fragment.favourite;

import android.content.DialogInterface;

import com.tordenix.com.R;
import com.tordenix.com.android.fragment.StockInformationFragment;

final class VisitorAccessClickListener implements DialogInterface.OnClickListener {
	final StockInfoLoginCallback owner;

	VisitorAccessClickListener(StockInfoLoginCallback owner) { this.owner = owner; }

	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		// 以访客身份打开股票资讯
		owner.fragment.currentFragment = new StockInformationFragment();
		owner.fragment.fragmentArgs.putString("Title", owner.fragment.getResources().getString(R.string.stock_information_fragment_gupiaozixun));
		// isLogin is set every time because fragmentArgs may still hold true from an earlier
		// logged-in opening.
		owner.fragment.fragmentArgs.putBoolean("isLogin", false);
		owner.fragment.currentFragment.setArguments(owner.fragment.fragmentArgs);
		owner.fragment.switchFragment(owner.fragment.currentFragment);
	}
}
