/*
 * Runs when a discount-list pull-up finds pageNo at or past totalPages. The 500 ms sleep happens
 * in doInBackground, off the main thread. onPostExecute runs on the main thread, where it can
 * safely show the toast and call stopRefresh.
 */
package com.tordenix.com.android.fragment.bankcard;

import android.os.AsyncTask;

import com.tordenix.com.R;

// Waits briefly, then reports that there is no more data and ends the pull-up refresh.
final class RefreshDataTask extends AsyncTask {
    final BankCardDiscountFragment fragment;

    private RefreshDataTask(BankCardDiscountFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    RefreshDataTask(BankCardDiscountFragment fragment, byte accessMarker)
    {
        this(fragment);
    }

    private static String loadNewItems()
    {
        try
        {
            // An interrupt ends the wait early and is swallowed, and the fixed text is still
            // returned.
            Thread.sleep(500L);
        }
        catch(InterruptedException e) { }
        return "Added after refresh...I add";
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        return loadNewItems();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        String s = (String)obj;
        fragment.showToast(fragment.getResources().getString(R.string.yinhangka_chanpin_no_data));
        fragment.stopRefresh();
        super.onPostExecute(s);
    }
}
