/*
 * On every layout pass, a gap of at most 100 pixels between the window root's height and the
 * fragment root's height is taken to mean the soft keyboard is closed, and all three inputs are
 * then validated.
 */
package com.tordenix.com.android.fragment.counter;

import android.view.ViewTreeObserver;

final class CounterLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {

    final MortgageCounterFragment owner;

    CounterLayoutListener(MortgageCounterFragment mortgagecounterfragment) {
        owner = mortgagecounterfragment;
    }

    @Override
    public final void onGlobalLayout() {
        if (owner.rootView.getRootView().getHeight() - owner.rootView.getHeight() <= 100) {
            owner.validateInput(owner.moneyInput);
            owner.validateInput(owner.rateInput);
            owner.validateInput(owner.yearInput);
        }
    }

}
