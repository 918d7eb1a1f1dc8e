/*
 * Click listener that sends every click to the owning NodeMapFragment's handleBack; the map uses
 * it on its right image.
 */
package com.tordenix.com.android.fragment.nodemap;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final NodeMapFragment owner;

    BackClickListener(final NodeMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.handleBack();
    }
}
