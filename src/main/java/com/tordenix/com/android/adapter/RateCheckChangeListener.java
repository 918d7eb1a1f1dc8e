/*
 * Mirrors a checkbox from RateSelectAdapter into that adapter's checkedStates list, at the
 * position bound with the listener, so the choice survives when the row is rebuilt.
 */
package com.tordenix.com.android.adapter;

import android.widget.CompoundButton;

final class RateCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final int position;
    final RateSelectAdapter adapter;

    RateCheckChangeListener(RateSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {

        if (isChecked) {
            adapter.checkedStates.set(position, true);

        } else {
            adapter.checkedStates.set(position, false);
        }
    }
}
