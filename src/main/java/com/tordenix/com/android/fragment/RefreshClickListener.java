/*
 * Forwards clicks to ShakeFragment2.handleBack and discards its boolean result; the listener keeps
 * no state of its own.
 */
package com.tordenix.com.android.fragment;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
    final ShakeFragment2 fragment;

    public RefreshClickListener(ShakeFragment2 shakefragment2){
        fragment = shakefragment2;
    }

    @Override
    public final void onClick(View view) {
        fragment.handleBack();
    }
}
