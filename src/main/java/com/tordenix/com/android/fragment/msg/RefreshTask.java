/*
 * Ends a pull-up when no pages remain. The background step waits half a second, then
 * onPostExecute, on the main thread, shows a no-data toast and stops the list's refresh animation.
 */
package com.tordenix.com.android.fragment.msg;

import android.os.AsyncTask;

import com.tordenix.com.R;

final class RefreshTask extends AsyncTask<Object, Object, Object> {
    private final MsgListFragment fragment;

    RefreshTask(MsgListFragment msgListFragment) {
        fragment = msgListFragment;
    }

    private static String fetchData() {
        try {
            // An interrupt only cuts the 500 ms wait short; the task still finishes normally.
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }

        return "Added after refresh...I add";
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchData();
    }

    @Override
    protected final void onPostExecute(Object result) {
        fragment.showToast(fragment.getResources().getString(R.string.yinhangka_chanpin_no_data));
        fragment.stopRefresh();
        super.onPostExecute(result);
    }
}
