/*
 * Background task for BankCardSortFragment. doInBackground sleeps about half a second off the UI
 * thread, then onPostExecute shows a no-data toast and calls stopRefresh on the owner.
 */
package com.tordenix.com.android.fragment.bankcard;

import android.os.AsyncTask;

import com.tordenix.com.R;

final class CareRefreshTask extends AsyncTask {

	final BankCardSortFragment owner;

	private CareRefreshTask(BankCardSortFragment fragment) {
		owner = fragment;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor.
	 */
	CareRefreshTask(BankCardSortFragment fragment, byte marker) {
		this(fragment);
	}

	private static String fetchData() {
		try {
			Thread.sleep(500L);
		} catch (InterruptedException e) {
		}
		return "Added after refresh...I add";
	}

	protected final Object doInBackground(Object[] arg0) {
		return fetchData();
	}

	protected final void onPostExecute(Object string) {
		owner.showToast(owner.getResources().getString(
				R.string.yinhangka_chanpin_no_data));
		owner.stopRefresh();
		super.onPostExecute((String) string);
	}
}
