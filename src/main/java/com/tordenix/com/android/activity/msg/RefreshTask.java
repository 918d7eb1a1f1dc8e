/*
 * Ends a pull-up on the last page. doInBackground sleeps half a second off the UI thread;
 * onPostExecute then runs on the UI thread, shows the no-data toast and completes the list's
 * refresh.
 */
package com.tordenix.com.android.activity.msg;

import android.os.AsyncTask;

import com.tordenix.com.R;

final class RefreshTask extends AsyncTask {
	final MsgListFragment fragment;

	private RefreshTask(MsgListFragment msgListFragment) {
		fragment = msgListFragment;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor.
	 */
	RefreshTask(MsgListFragment msgListFragment, byte paramByte) {
		this(msgListFragment);
	}

	// short pause so the pull-up animation is visible before the refresh ends
	private static String delayForResult() {
		try {
			Thread.sleep(500L);
		} catch (InterruptedException localInterruptedException) {
		}
		return "Added after refresh...I add";
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return delayForResult();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		String str = (String) obj;
		fragment.showToast(fragment.getResources().getString(R.string.yinhangka_chanpin_no_data));
		fragment.finishRefresh();
		super.onPostExecute(str);
	}
}
