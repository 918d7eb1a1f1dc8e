/*
 * Runs when pull-up paging has no further page. It sleeps 500 ms off the UI thread, then on the UI
 * thread shows a no-more-data toast and ends the refresh through
 * ProductServiceFragment.onRefreshComplete.
 */
package com.tordenix.com.android.fragment;

import android.os.AsyncTask;

import com.tordenix.com.R;

/**
 * 上拉加载已无更多数据时，延迟后提示并结束刷新的异步任务类
 */
final class RefreshDataTask extends AsyncTask<Object, Void, Object> {
	
	final ProductServiceFragment fragment;

	RefreshDataTask(ProductServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected String doInBackground(Object... params) {
		return loadData();
	}

	//callback function，mainly for UI thread
	@Override
	protected void onPostExecute(Object result) {
		fragment.showToast(fragment.getResources().getString(R.string.yinhangka_chanpin_no_data));
		fragment.onRefreshComplete();
		super.onPostExecute((String)result);
	}

	//the data for pull to refresh
	private static String loadData(){
		try {
			// An interrupted sleep only ends the delay early; the toast still follows.
			Thread.sleep(500);
		} catch (InterruptedException ignored) {
		}
		return "Added after refresh...I add";
	}

}
