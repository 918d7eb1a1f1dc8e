/*
 * Ends a pull-up on the last product page. It waits 500 ms in the background, then shows a no-data
 * toast and stops the refresh indicator on the main thread.
 */
package com.tordenix.com.android.fragment;

import android.os.AsyncTask;

import com.tordenix.com.R;

final class RefreshDataTask2 extends AsyncTask<Object, Object, String> {

	final ProductServiceFragment2 fragment;

	RefreshDataTask2(ProductServiceFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	protected String doInBackground(Object... params) {
		return loadMoreData();
	}

	@Override
	protected void onPostExecute(String result) {

		fragment.showToast(fragment.getResources().getString(R.string.yinhangka_chanpin_no_data));
		fragment.stopRefresh();
		super.onPostExecute(result);
	}

	private static String loadMoreData() {

		try {
			// An interrupt only cuts the delay short, and the result is returned either way.
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
		return "Added after refresh...I add";
	}

}
