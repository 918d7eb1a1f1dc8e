/*
 * FixedDepositFragment attaches this listener to BtnDepositReset. A click opens the activity's
 * date picker for the TvDepositStartDate field under the fragment's rootView.
 */
package com.brinevik.android.activity.cacle;

import android.view.View;

import com.brinevik.R;

final class ResetClickListener implements View.OnClickListener {
    final FixedDepositFragment fragment;

    ResetClickListener(final FixedDepositFragment fixedDepositFragment) {
        fragment = fixedDepositFragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.activity.showDatePicker(R.id.TvDepositStartDate, fragment.rootView,
                fragment.activity);
    }
}
